/*
 * Runs the example analysis through the host Workbench on DEMO, then checks its model graph. The
 * graph must have nodes Node 1 to Node 6 in the order the graph lists them and six edges. The
 * first edge must point to Node 2 and carry the label "Edge Label". The printed output must hold
 * the edge line from Node 3 to Node 6.
 */
package com.ez.graphs.viewer.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class TestGraphAnalysisTest {

    @Test
    void theExampleAnalysisBuildsItsSixNodeGraph() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.example", "--exit");
        TestGraphJob job = (TestGraphJob) wb.start();
        // The workbench is closed before the graph and printed output are read.
        wb.close();

        TSEGraph graph = job.getGraphModel().getGraph();
        List<String> names = new ArrayList<String>();
        for (Object n : graph.nodes()) {
            names.add(((TSENode) n).getText());
        }
        assertEquals(List.of("Node 1", "Node 2", "Node 3", "Node 4", "Node 5", "Node 6"), names);
        assertEquals(6, graph.numberOfEdges());
        TSEEdge first = (TSEEdge) graph.edges().get(0);
        assertEquals("Node 2", first.getTargetNode().getText());
        assertEquals("Edge Label", ((TSEEdgeLabel) first.getLabels().get(0)).getText());
        assertTrue(wb.printed().contains("edge \"Node 3\" -> \"Node 6\""));
    }
}
