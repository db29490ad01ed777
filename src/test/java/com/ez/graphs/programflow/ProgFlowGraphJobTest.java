/*
 * Drives the program-flow analysis on the DEMO project through the launcher and checks the job it
 * returns. The first test picks PAYROLL and runs the flowchart toolbar action while a workspace
 * job listener records every job started. It then checks the title, the paragraph nodes in graph
 * order and the printed edges, and confirms that the one flowchart job received PAYROLL as its
 * input. The second test passes TAXCALC as input, and the graph then holds a single node whose
 * text is the no-results message.
 */
package com.ez.graphs.programflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.junit.jupiter.api.Test;

import com.ez.graphs.flowchart.FlowchartGraphJob;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class ProgFlowGraphJobTest {

    @Test
    void startedOnTheProjectItShowsThePickedProgramsParagraphsAndResources() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programFlow",
                "--pick", "PAYROLL", "--exit");
        ProgFlowGraphJob job = (ProgFlowGraphJob) wb.start();
        List<AbstractAnalysisJob> started = new ArrayList<AbstractAnalysisJob>();
        Consumer<AbstractAnalysisJob> listener = started::add;
        // The listener is added after wb.start() returns, so it records only jobs started by the
        // flowchart action and not the program-flow job itself.
        EZWorkspace.getInstance().addJobListener(listener);
        try {
            flowchartAction(job).run();
        } finally {
            // Removing the listener and closing the launcher in finally keeps both from outliving
            // the test when the action throws.
            EZWorkspace.getInstance().removeJobListener(listener);
            wb.close();
        }

        assertEquals("Program Flow: PAYROLL (DEMO)", job.getGraphInfo().getText());
        List<String> paragraphs = new ArrayList<String>();
        for (Object n : job.getGraphModel().getGraph().nodes()) {
            // Calling equals on Boolean.TRUE makes a missing or non-Boolean "para" value count as
            // not a paragraph, with no cast and no null check.
            if (Boolean.TRUE.equals(((TSENode) n).getAttributeValue("para"))) {
                paragraphs.add(((TSENode) n).getText());
            }
        }
        // List equality also checks order, so the paragraphs must come out of nodes() as
        // MAIN-PARA, CHECK-PARA, END-LABEL.
        assertEquals(List.of("MAIN-PARA", "CHECK-PARA", "END-LABEL"), paragraphs);
        String printed = wb.printed();
        for (String edge : new String[] {"\"MAIN-PARA\" -> \"CHECK-PARA\"", "\"MAIN-PARA\" -> \"END-LABEL\"",
            "\"EMPLOYEE\" -> \"MAIN-PARA\"", "\"12 (7)\" -> \"MAIN-PARA\"", "\"PROD.EMP.DATA(EMPIN)\" -> \"MAIN-PARA\"",
            "\"CHECK-PARA\" -> \"PAYPRT\"", "\"CHECK-PARA\" -> \"PAYT\"", "\"END-LABEL\" -> \"MAIN-PARA\"",
            "\"CHECK-PARA\" -> \"TAXCALC\"", "\"CHECK-PARA\" -> \"PAYARCH\"", "\"MAIN-PARA\" -> \"DYNPGM\""}) {
            // Each edge is matched as a substring of the printed output, so neither edge order nor
            // extra edges are checked; the message names the edge that is missing.
            assertTrue(printed.contains("edge " + edge), edge);
        }
        // Exactly one job may start from the action, so started.get(0) is the flowchart job.
        assertEquals(1, started.size());
        FlowchartGraphJob flowchart = (FlowchartGraphJob) started.get(0);
        // The first entry of the flowchart analysis's "input_list" context value must be the
        // entity id carrying the picked program.
        EZEntityID input = (EZEntityID) flowchart.getAnalysis().getContextListValue("input_list").get(0);
        assertEquals("PAYROLL", input.getSegment(EZSourceProgramIDSg.class).getProgramName());
    }

    @Test
    void startedOnAProgramWithoutParagraphsItShowsTheNoResultsNode() throws Exception {
        // no wizard: a wizard would be answered with PAYROLL
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programFlow",
                "--input", "program:TAXCALC", "--pick", "PAYROLL", "--exit");
        ProgFlowGraphJob job = (ProgFlowGraphJob) wb.start();
        wb.close();

        assertEquals("Program Flow: TAXCALC (DEMO)", job.getGraphInfo().getText());
        assertEquals(1, job.getGraphModel().getGraph().numberOfNodes());
        assertEquals(Messages.getString(FlowGraphModel.class, "noresults.node.name"),
                ((TSENode) job.getGraphModel().getGraph().nodes().get(0)).getText());
    }

    /**
     * The action is found by its localized text rather than by its position among the toolbar
     * items; if no item matches, an AssertionError fails the test instead of a later
     * NullPointerException.
     */
    private static org.eclipse.jface.action.IAction flowchartAction(ProgFlowGraphJob job) {
        String text = Messages.getString(ProgFlowGraphJob.class, "flowchart.action.text");
        for (Object item : job.getToolBarItems()) {
            if (item instanceof ActionContributionItem && text.equals(((ActionContributionItem) item).getAction().getText())) {
                return ((ActionContributionItem) item).getAction();
            }
        }
        throw new AssertionError("no flowchart action");
    }
}
