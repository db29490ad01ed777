/*
 * Runs the AAUTO graph analysis on project DEMO through the Workbench launcher with picked inputs
 * and option settings. It then checks the job's graph model: top level network nodes, each
 * network's child graph of jobs, edges inside a graph and between graphs, and node and edge
 * attributes. It also checks the printed structure view and the context menu actions that expand
 * and collapse networks. Each test closes the workbench in a finally block, so a failed assertion
 * still shuts it down.
 */
package com.ez.graphs.aauto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import host.ContextMenu;
import host.Workbench;

class AAutoGraphAnalysisTest {

    /**
     * Option key for the direction; the tests append BOTH or FORWARD to make the key=value form
     * that --set takes.
     */
    private static final String DIRECTION = "graph direction: forward or backward or both=";

    /** Starts the AAUTO graph from the launcher on DEMO; the caller closes the workbench. */
    private static Workbench start(String... options) throws Exception {
        // Project and analysis come first and the caller's options follow them; --exit is always
        // added last so the launcher ends after the run.
        List<String> args = new ArrayList<String>(List.of("--project", "DEMO", "--analysis", "com.ez.graphs.aauto"));
        args.addAll(List.of(options));
        args.add("--exit");
        Workbench wb = new Workbench(args.toArray(new String[0]));
        wb.start();
        return wb;
    }

    private static AAutoGraphJob job(Workbench wb) {
        return (AAutoGraphJob) wb.getJob();
    }

    /** The node of that text in any graph of the job. */
    private static TSENode node(AAutoGraphJob job, String text) {
        // Searches every graph of the model, so job nodes inside a network's child graph are found
        // too. The first node with that text is returned, and a missing one fails the test with
        // its text.
        for (TSEGraph g : job.getGraphModel().getGraphs()) {
            for (Object n : g.nodes()) {
                if (text.equals(((TSENode) n).getText())) {
                    return (TSENode) n;
                }
            }
        }
        throw new AssertionError("no node " + text);
    }

    /** The texts of the graph's nodes. */
    private static Set<String> nodes(TSEGraph graph) {
        // A TreeSet makes the check independent of node order and merges duplicate texts; it
        // compares equal to the Set.of literals because Set equality ignores the set's kind.
        Set<String> texts = new TreeSet<String>();
        for (Object n : graph.nodes()) {
            texts.add(((TSENode) n).getText());
        }
        return texts;
    }

    /** The edges of the graph, or between graphs (null): from -> to, with their labels. */
    private static List<String> edges(AAutoGraphJob job, TSEGraph graph) {
        List<String> edges = new ArrayList<String>();
        // A null graph selects the graph manager's edges between graphs, such as the flag trigger
        // from a job in NETA's child graph to the top level node NETD.
        for (Object e : graph == null ? job.getGraphModel().getGraphManager().intergraphEdges() : graph.edges()) {
            TSEEdge edge = (TSEEdge) e;
            // Each edge becomes "source -> target" followed by its label texts, for example "JOBA
            // - 1 -> NETD FLAG1".
            StringBuilder sb = new StringBuilder(((TSENode) edge.getSourceNode()).getText()).append(" -> ")
                    .append(((TSENode) edge.getTargetNode()).getText());
            for (Object l : edge.getLabels()) {
                sb.append(' ').append(((TSEEdgeLabel) l).getText());
            }
            edges.add(sb.toString());
        }
        // Natural order sorting makes the result independent of edge order, so the expected lists
        // are written in sorted order.
        edges.sort(null);
        return edges;
    }

    @Test
    void networksReachedBothWaysHoldTheirJobsAndTheFlagTriggers() throws Exception {
        // Picks network NETA and the other project DEMO2, selects by networks rather than jobs and
        // follows both directions.
        Workbench wb = start("--pick", "NETA,DEMO2", "--set", "selectionByJobs=false", "--set", DIRECTION + "BOTH");
        try {
            AAutoGraphJob job = job(wb);
            TSEGraph graph = job.getGraphModel().getGraph();

            // A network of another project is shown with its project as a prefix, here DEMO2:XNET.
            assertEquals(Set.of("NETA", "NETB", "NETC", "NETD", "NETE", "DEMO2:XNET"), nodes(graph));
            assertEquals(Set.of("JOBA - 1", "JOBB - 2"), nodes((TSEGraph) node(job, "NETA").getChildGraph()));
            assertEquals(List.of("JOBA - 1 -> JOBB - 2"), edges(job, (TSEGraph) node(job, "NETA").getChildGraph()));
            assertEquals(Set.of("XJOB-1", "XJOB2-2"), nodes((TSEGraph) node(job, "DEMO2:XNET").getChildGraph()));
            // Only the type of APPLICABLE_INPUT is checked: JOBA - 1 must carry an EZJobInputType
            // and JOBB - 2 must not.
            assertTrue(node(job, "JOBA - 1").getAttributeValue("APPLICABLE_INPUT") instanceof EZJobInputType);
            assertFalse(node(job, "JOBB - 2").getAttributeValue("APPLICABLE_INPUT") instanceof EZJobInputType);
            // the two DEMO2 jobs setting FLAG2 are found among DEMO2's JCL jobs in one call
            assertTrue(node(job, "XJOB2-2").getAttributeValue("APPLICABLE_INPUT") instanceof EZJobInputType);
            // the forward trigger of FLAG1 is not made again by the backward pass
            assertEquals(List.of("JOBA - 1 -> NETD FLAG1", "JOBE-1 -> NETB FLAG2", "XJOB-1 -> NETB FLAG2",
                    "XJOB2-2 -> NETB FLAG2"), edges(job, null));
            // The model's triggering info holds exactly one entry, true.
            assertEquals(List.of(true), ((AAutoGraphModel) job.getGraphModel()).getTriggeringInfo());
        } finally {
            wb.close();
        }
    }

    @Test
    void theStructureViewHoldsEachProjectsNetworksWithTheirJobs() throws Exception {
        Workbench wb = start("--pick", "NETA,DEMO2", "--set", "selectionByJobs=false", "--set", DIRECTION + "BOTH");
        try {
            // the plug-in's provider counts the children; a network of another project by its own name
            assertTrue(wb.printed().contains("structure view:\n  DEMO (5)\n    NETA (2)\n      JOBA - 1\n      JOBB - 2\n"
                    + "    NETB (1)\n      JOBC - 1\n    NETC (1)\n      JOBD - 1\n    NETD\n    NETE (1)\n      JOBE-1\n"
                    + "  DEMO2 (1)\n    XNET (2)\n      XJOB-1\n      XJOB2-2\n"), wb.printed());
        } finally {
            wb.close();
        }
    }

    @Test
    void anInputJobAndWhatItReachesAreMarked() throws Exception {
        // Picks the job JOBA, goes forward only, stops after one level and does not group jobs by
        // networks.
        Workbench wb = start("--pick", "JOBA", "--set", "selectionByJobs=true", "--set", DIRECTION + "FORWARD",
                "--set", "is graph limited=true", "--set", "limit number for graph levels=1",
                "--set", "group jobs by networks=false");
        try {
            AAutoGraphJob job = job(wb);
            TSENode joba = node(job, "JOBA - 1");

            // With a limit of one level, NETC, which is reached only through NETB, is left out.
            assertEquals(Set.of("NETA", "NETB", "NETD"), nodes(job.getGraphModel().getGraph()));
            assertEquals(Boolean.TRUE, joba.getAttributeValue("node is input for callgraph"));
            // Blue marks the input job, what it reaches (JOBB - 2, NETD) and its outgoing edges;
            // JOBC - 1 stays black even though its network NETB is shown.
            assertEquals(TSEColor.blue, joba.getAttributeValue("Text_Color"));
            assertEquals(TSEColor.blue, node(job, "JOBB - 2").getAttributeValue("Text_Color"));
            assertEquals(TSEColor.blue, node(job, "NETD").getAttributeValue("Text_Color"));
            for (Object e : joba.outEdges()) {
                assertEquals(TSEColor.blue, ((TSEEdge) e).getAttributeValue("Color"));
            }
            assertEquals(TSEColor.black, node(job, "JOBC - 1").getAttributeValue("Text_Color"));
            // NETB, at the level limit, is flagged as expandable.
            assertEquals(Boolean.TRUE, node(job, "NETB").getAttributeValue("expandable node"));
            assertTrue(joba.isViewable() && node(job, "JOBC - 1").isViewable());
        } finally {
            wb.close();
        }
    }

    @Test
    void groupedNetworksJoinedByFlagMetaEdgesExpandAndCollapse() throws Exception {
        // NETA is preselected as a network input with "-" as the pick, and jobs are grouped by
        // networks by default.
        Workbench wb = start("--input", "network:NETA", "--pick", "-", "--set", DIRECTION + "FORWARD");
        try {
            AAutoGraphJob job = job(wb);
            TSEGraph graph = job.getGraphModel().getGraph();
            TSENode joba = node(job, "JOBA - 1");
            // While NETA is collapsed, the FLAG1 trigger from JOBA - 1 appears as the edge NETA ->
            // NETD FLAG1 in the top graph.
            List<String> grouped = List.of("NETA -> NETB", "NETA -> NETD FLAG1", "NETB -> NETC");
            assertEquals(grouped, edges(job, graph));
            assertFalse(joba.isViewable());

            // Expanding NETA shows its jobs and removes that edge from the top graph, because the
            // trigger then runs from the job node itself.
            assertTrue(ContextMenu.open(job, "NETA", "Expand NETA", s -> { }));
            assertTrue(joba.isViewable());
            assertEquals(List.of("NETA -> NETB", "NETB -> NETC"), edges(job, graph));

            // Collapse is offered from a job's menu and restores the grouped edges exactly.
            assertTrue(ContextMenu.open(job, "JOBA - 1", "Collapse NETA", s -> { }));
            assertFalse(joba.isViewable());
            assertEquals(grouped, edges(job, graph));
        } finally {
            wb.close();
        }
    }
}
