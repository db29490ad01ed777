/*
 * Runs the dataset flow analysis on project DEMO and checks the graph built from datasets, steps,
 * programs and jobs. The tests cover excluded picks, node menus that start further analyses,
 * duplicate inputs merged, refused load libraries, a refresh after a dataset row is deleted from
 * the project database, and the tab text and tooltip with their direction and level limit. Every
 * test closes the workbench in finally, and the deleting test also reloads the sample database so
 * later tests see the deleted row again.
 */
package com.ez.graphs.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class DatasetGraphAnalysisTest {

    /**
     * Analysis id shared by all tests here.
     */
    private static final String ID = "com.ez.graphs.datasetFlow";

    /**
     * Texts of the main graph's nodes in graph order; duplicates are kept, so the checks use
     * contains rather than equality.
     */
    private static List<String> nodes(DatasetFlowGraphJob job) {
        List<String> names = new ArrayList<String>();
        for (Object n : job.getGraphModel().getGraph().nodes()) {
            names.add(((TSENode) n).getText());
        }
        return names;
    }

    @Test
    void theFlowGoesBackFromADatasetThroughStepsAndProgramsLeavingOutTheExcludedOne() throws Exception {
        // A pick starting with "-" excludes that dataset.
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--pick",
                "PROD.PAY.REPORT,-PROD.PAY.PARMLIB(RATES)", "--set", "directed=BACKWARD", "--exit");
        try {
            DatasetFlowGraphJob job = (DatasetFlowGraphJob) wb.start();
            List<String> nodes = nodes(job);
            assertTrue(nodes.containsAll(List.of("PROD.PAY.REPORT", "PROD.PAY.RESULTS", "&&PAYEXT", "PROD.PAY.INPUT",
                    "PRINT", "CALC", "EXTRACT", "PAYLIST", "PAYCALC", "PAYEXTR")), nodes.toString());
            // Excluding PROD.PAY.PARMLIB(RATES) also leaves out LOAD, which the RATES test below
            // reaches from that dataset.
            assertTrue(!nodes.contains("PROD.PAY.PARMLIB(RATES)") && !nodes.contains("LOAD"), nodes.toString());
            // Edges carry the statement type of the dataset access, here Write.
            assertTrue(wb.printed().contains("edge \"PAYOUT\" -> \"PROD.PAY.RESULTS\" {STMT_TYPE=Write}"));
            // The tooltip adds the direction to the tab text.
            assertEquals("Dataset flow: PROD.PAY.REPORT [DEMO] (direction: BACKWARD)", job.getGraphInfo().getTooltip());
        } finally {
            wb.close();
        }
    }

    @Test
    void theNodesOfferTheAnalysesOfTheirResourcesAndTheInputDatasetNotItsOwn() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--pick", "PROD.PAY.REPORT", "--set",
                "directed=BACKWARD", "--node", "PAYCALC", "--node", "PAYDAILY", "--node", "PROD.PAY.REPORT", "--node",
                "PROD.PAY.RESULTS", "--action", "Dataset flow", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // A program node offers the program analyses, and the job node PAYDAILY the job analyses.
        assertTrue(printed.contains("menu of \"PAYCALC\":\n  Program call graph\n  Program flow\n  Program flowchart\n"),
                printed);
        assertTrue(printed.contains("menu of \"PAYDAILY\":\n  Job call graph\n  Job flow\n"), printed);
        // The input dataset's menu has no analysis items, so the printed menu goes straight to its
        // properties.
        assertTrue(printed.contains("menu of \"PROD.PAY.REPORT\":\nproperties of"), printed);
        // Choosing Dataset flow on another dataset starts a new analysis with that dataset as
        // input; its graph is printed right after the menu.
        assertTrue(printed.contains("menu of \"PROD.PAY.RESULTS\":\n  Dataset flow\n== Dataset flow: PROD.PAY.RESULTS [DEMO]\n"
                + "graph 1 (main): 20 nodes, 20 edges\n  node \"PROD.PAY.RESULTS\""), printed);
    }

    @Test
    void selectedDatasetsBecomeTheInputsOnceEach() throws Exception {
        // The same dataset is given twice and both directions are followed.
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--input", "dataset:PROD.PAY.PARMLIB(RATES)",
                "--input", "dataset:PROD.PAY.PARMLIB(RATES)", "--pick", "-", "--set", "directed=BOTH", "--exit");
        try {
            DatasetFlowGraphJob job = (DatasetFlowGraphJob) wb.start();
            AbstractAnalysis analysis = job.getAnalysis();
            // The two inputs become a single selected resource, split into data set name and
            // member.
            assertEquals(List.of(new MultipleVSAMInput("PROD.PAY.PARMLIB", "RATES", 503, 0)),
                    analysis.getContextListValue("selected resources"));
            assertEquals(1, analysis.getContextListValue("input_list").size());
            assertEquals("Dataset flow: PROD.PAY.PARMLIB(RATES) [DEMO]", job.getGraphInfo().getText());
            assertTrue(nodes(job).containsAll(List.of("LOAD", "CALC")));
        } finally {
            wb.close();
        }
    }

    @Test
    void aLoadLibraryIsRefused() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--input", "dataset:PROD.PAY.LOADLIB",
                "--pick", "-", "--exit");
        try {
            assertNull(wb.start());
            assertTrue(wb.printed().contains("not accepted"));
        } finally {
            wb.close();
        }
    }

    /**
     * The refresh drops the input dataset whose row was deleted and keeps the other.
     */
    @Test
    void aRefreshDropsTheInputDatasetThatIsGone() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--input", "dataset:PROD.PAY.INPUT",
                "--input", "dataset:PROD.PAY.REPORT", "--pick", "-", "--exit");
        try {
            DatasetFlowGraphJob job = (DatasetFlowGraphJob) wb.start();
            assertTrue(nodes(job).contains("PROD.PAY.REPORT"));
            // try-with-resources closes the connection before the job runs again.
            try (EZSourceConnection conn = EZSourceConnection.open("DEMO")) {
                conn.executeSQL("DELETE FROM JCLPhysicalDataSet WHERE DataSetID = ?", List.of(EZSourceDataType.Integer),
                        List.of(506));
            }
            // Runs the analysis again on the same job, which rebuilds the selected resources and
            // the graph from the database as it now is.
            job.runInHost(new NullProgressMonitor());
            assertEquals(List.of(new MultipleVSAMInput("PROD.PAY.INPUT", null, 501, 0)),
                    job.getAnalysis().getContextListValue("selected resources"));
            assertTrue(!nodes(job).contains("PROD.PAY.REPORT") && nodes(job).contains("PROD.PAY.INPUT"));
        } finally {
            wb.close();
            EZSourceConnection.load(EZSourceConnection.SAMPLE);
        }
    }

    @Test
    void theTabNamesTheFirstTenInputsAndTheTooltipTheDirectionAndLimit() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--pick", "PROD.PAY.INPUT", "--set",
                "datesetflow is limited=true", "--set", "datasetflow threshold=2", "--exit");
        try {
            DatasetFlowGraphJob job = (DatasetFlowGraphJob) wb.start();
            // Two levels reach CALC from PROD.PAY.INPUT but not PRINT.
            assertTrue(nodes(job).contains("CALC") && !nodes(job).contains("PRINT"));
            assertEquals("Dataset flow: PROD.PAY.INPUT [DEMO] (direction: FORWARD, levels: 2)",
                    job.getGraphInfo().getTooltip());
            AbstractAnalysis analysis = job.getAnalysis();
            // Removing the direction drops it from the tooltip, leaving only the levels.
            analysis.addContextValue("directed", null);
            List<EZEntityID> inputs = new ArrayList<EZEntityID>();
            for (int i = 1; i <= 12; i++) {
                EZEntityID id = new EZEntityID();
                // Only D2 gets a member, so it alone is shown as D2(M).
                id.addSegment(new EZSourceDatasetIDSg("D" + i, i, i == 2 ? "M" : null, 0));
                inputs.add(id);
            }
            analysis.addContextValue("input_list", inputs);
            // Ten inputs are named and the other 12 - 10 are counted as "2 more", without the
            // "and" the call graph tabs use.
            assertEquals("Dataset flow: D1, D2(M), D3, D4, D5, D6, D7, D8, D9, D10, 2 more [DEMO]",
                    job.getGraphInfo().getText());
            assertEquals("Dataset flow: D1, D2(M), D3, D4, D5, D6, D7, D8, D9, D10, 2 more [DEMO] (levels: 2)",
                    job.getGraphInfo().getTooltip());
        } finally {
            wb.close();
        }
    }
}
