/*
 * Checks the mainframe system graph in two ways. One runs the headless Workbench on sample
 * projects and takes the job it returns. The other fills MainframeModel's result arrays directly
 * and calls loadGraph. edges lists each edge as "source -> target" in the graph's edge order, with
 * line breaks in node text turned into spaces. node finds a node by its exact text, line breaks
 * included, and fails if there is none.
 */
package com.ez.graphs.mainframe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.junit.jupiter.api.Test;

import com.ez.cobol.callgraph.nodes.CICSNode;
import com.ez.cobol.callgraph.nodes.CPUNode;
import com.ez.cobol.callgraph.nodes.DB2Node;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class MainframeAnalysisTest {

    private static final String ID = "com.ez.graphs.mainframe";

    @Test
    void theSystemGraphShowsEachSysplexWithItsSystemsAndTheirResources() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", ID, "--exit");
        // start returns the analysis job it ran, and that job gives the graph model.
        MainframeAnalysisJob job = (MainframeAnalysisJob) wb.start();
        wb.close();

        TSEGraph graph = job.getGraphModel().getGraph();
        // List equality depends on order, so this also fixes the order in which the graph holds
        // its edges.
        assertEquals(List.of("Sysplex PLEX1 -> LPAR1", "LPAR1 -> System SYSA", "Sysplex PLEX2 -> System SYSB",
                "2964 0A1B -> System SYSA", "3906 0C2D -> System SYSB", "System SYSA -> CICSA",
                "System SYSB -> CICSB", "System SYSB -> NATLIB", "System SYSB -> (ADABAS)",
                "System SYSA -> DASD (2)", "System SYSA -> QMA", "System SYSA -> DB2 DB2A",
                "System SYSB -> DB2 ADAB"), edges(graph));
        assertEquals(15, graph.numberOfNodes());
        // The CPU node's text puts the model and serial on two lines, unlike the flattened form
        // used in the edge list.
        CPUNode cpu = (CPUNode) node(graph, "2964\n0A1B").getAttributeValue("Node_Mainframe");
        assertEquals(Map.of("0", "Active", "1", "Active (zIIP)", "2", "Active (zAAP)", "3", "Inactive"),
                new TreeMap<String, String>(cpu.getStatusMap()));
        CICSNode cics = (CICSNode) node(graph, "CICSA").getAttributeValue("Node_Mainframe");
        assertEquals(List.of("LISTA"), cics.getList());
        assertEquals(List.of("CICSA.DFHCSD"), cics.getFiles());
        DB2Node db2 = (DB2Node) node(graph, "DB2 DB2A").getAttributeValue("Node_Mainframe");
        assertEquals(List.of("EMP", "DEPT"), db2.getDbTablesForDb("PAYDB"));
    }

    @Test
    void aSystemOutsideEverySysplexIsLeftOutWithItsDisksAndTables() {
        MainframeModel model = new MainframeModel(new AnalysisGraphManager());
        // Only SYSA has a sysplex row. The SYSC rows for disks, databases and tables have no
        // system to attach to.
        model.sysplexRes = new String[][] {{"1", "SYSA", "PLEX1", "CPC1", "1", "0A1B", "LPAR1"}};
        model.disksRes = new String[][] {{"1", "SYSA", "DASD", "100"}, {"3", "SYSC", "DASD", "104"}};
        model.dbRes = new String[][] {{"1", "SYSA", "PAYDB", "7", "DB2A"}, {"3", "SYSC", "INVDB", "9", "DB2C"}};
        model.db2TRes = new String[][] {{"7", "EMP", "SYSA"}, {"9", "STOCK", "SYSC"}};
        model.loadGraph(new NullProgressMonitor());

        // Only SYSA's disk is counted, so two disk rows give "DASD (1)". The first test shows
        // "DASD (2)" for two disks of one system.
        assertEquals(List.of("Sysplex PLEX1 -> LPAR1", "LPAR1 -> System SYSA", "System SYSA -> DASD (1)",
                "System SYSA -> DB2 DB2A"), edges(model.getGraph()));
        assertEquals(5, model.getGraph().numberOfNodes());
        DB2Node db2 = (DB2Node) node(model.getGraph(), "DB2 DB2A").getAttributeValue("Node_Mainframe");
        // The DB2 node keeps only PAYDB. SYSC's INVDB and its STOCK table are dropped with their
        // system.
        assertEquals(List.of("PAYDB"), new ArrayList<String>(db2.getDatabases()));
    }

    @Test
    void aProjectWithNoSystemsGivesTheNoResultsNodeAndTakesAStyleChange() throws Exception {
        Workbench wb = new Workbench("--project", "MFEMPTY", "--analysis", ID, "--exit");
        MainframeAnalysisJob job = (MainframeAnalysisJob) wb.start();
        // close runs even when an assertion fails, so the workbench is always shut down.
        try {
            TSEGraph graph = job.getGraphModel().getGraph();
            assertEquals(1, graph.numberOfNodes());
            assertEquals("No results", ((TSENode) graph.nodes().get(0)).getText());
            boolean restyled = false;
            // Every menu item is an ActionContributionItem. The loop finds the action labelled
            // "Show icons".
            for (Object item : job.getMenuItems()) {
                IAction action = ((ActionContributionItem) item).getAction();
                if ("Show icons".equals(action.getText())) {
                    action.setChecked(false); // the user unticks it
                    action.run(); // restyles the no-results graph: must not throw
                    restyled = true;
                }
            }
            // Fails if the menu offered no "Show icons" action, because then no restyle was tried.
            assertTrue(restyled);
        } finally {
            wb.close();
        }
    }

    @Test
    void aJavaProjectRunOffTheMainframeIsNotOffered() throws Exception {
        // Project WAZI is refused: start returns no job, and the workbench prints "not accepted".
        Workbench wb = new Workbench("--project", "WAZI", "--analysis", ID, "--exit");
        assertNull(wb.start());
        wb.close();
        assertTrue(wb.printed().contains("not accepted"));
    }

    private static List<String> edges(TSEGraph graph) {
        List<String> edges = new ArrayList<String>();
        for (Object e : graph.edges()) {
            TSEEdge edge = (TSEEdge) e;
            edges.add((edge.getSourceNode().getText() + " -> " + edge.getTargetNode().getText()).replace('\n', ' '));
        }
        return edges;
    }

    private static TSENode node(TSEGraph graph, String name) {
        for (Object n : graph.nodes()) {
            if (name.equals(((TSENode) n).getText())) {
                return (TSENode) n;
            }
        }
        throw new AssertionError("no node " + name);
    }
}
