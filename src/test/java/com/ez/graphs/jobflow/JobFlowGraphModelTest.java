/*
 * Builds step and IF rows in memory, hands them to JobFlowGraphModel for one fixed job and checks
 * the drawn graph. The expected edges are written as sorted "from -> to (label)" strings. step and
 * ifRow append rows to the two lists, and ifRow also adds a step row so the IF appears as a node.
 * load copies the lists into arrays and draws the graph. edges fails if any edge text appears
 * twice. name shows an IF's end node as "end" plus the IF's name, and type reads a step's branch
 * kind.
 */
package com.ez.graphs.jobflow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSENode;

/** The IF/THEN/ELSE rules of the job flow: each branch hangs from its IF and rejoins at its end node. */
class JobFlowGraphModelTest {

    /**
     * Each test gets fresh lists. Row columns mean only what step and ifRow put in them.
     */
    private final List<String[]> steps = new ArrayList<String[]>();
    private final List<String[]> ifs = new ArrayList<String[]>();

    @Test
    void aPlainIfSplitsIntoThenAndElseThatRejoinAtItsEnd() {
        step(1, "A");
        // IF1 has id 2, then-step 3, else-step 4 and end-step 5. D, the end-step, comes after
        // IF1's end node rather than inside a branch.
        ifRow(2, "IF1", 3, 4, 5);
        step(3, "B");
        step(4, "C");
        step(5, "D");
        JobFlowGraphModel model = load();
        assertEquals(List.of("A -> IF1", "B -> end IF1", "C -> end IF1", "IF1 -> B (then)", "IF1 -> C (else)",
                "JOB -> A", "end IF1 -> D"), edges(model));
        assertEquals("Conditional Job Step (Then)", type(model, "B"));
        assertEquals("Conditional Job Step (Else)", type(model, "C"));
    }

    @Test
    void anIfNestedInThenRejoinsItsBranchBeforeTheBranchGoesOn() {
        // IF2 is IF1's then-step. Z, row 5, is IF2's end-step, so it hangs from end IF2, leads to
        // end IF1 and stays in the then branch.
        ifRow(1, "IF1", 2, 6, 7);
        ifRow(2, "IF2", 3, 4, 5);
        step(3, "X");
        step(4, "Y");
        step(5, "Z");
        step(6, "W");
        step(7, "V");
        JobFlowGraphModel model = load();
        assertEquals(List.of("IF1 -> IF2 (then)", "IF1 -> W (else)", "IF2 -> X (then)", "IF2 -> Y (else)",
                "JOB -> IF1", "W -> end IF1", "X -> end IF2", "Y -> end IF2", "Z -> end IF1", "end IF1 -> V",
                "end IF2 -> Z"), edges(model));
        assertEquals("Conditional Job Step (Then)", type(model, "Z"));
    }

    @Test
    void anIfStartingTheElseBranchKeepsTheElseBranchAfterItCloses() {
        // IF2 starts IF1's else branch. E, row 6, is IF2's end-step and still counts as IF1's
        // else, before end IF1 leads to F.
        ifRow(1, "IF1", 2, 3, 7);
        step(2, "A");
        ifRow(3, "IF2", 4, 5, 6);
        step(4, "C");
        step(5, "D");
        step(6, "E");
        step(7, "F");
        JobFlowGraphModel model = load();
        assertEquals(List.of("A -> end IF1", "C -> end IF2", "D -> end IF2", "E -> end IF1", "IF1 -> A (then)",
                "IF1 -> IF2 (else)", "IF2 -> C (then)", "IF2 -> D (else)", "JOB -> IF1", "end IF1 -> F",
                "end IF2 -> E"), edges(model));
        assertEquals("Conditional Job Step (Else)", type(model, "E"));
    }

    @Test
    void anInnerIfClosingWithItsEnclosingIfEndsTheBranchItIsIn() {
        ifRow(1, "IF1", 2, 3, 6);
        step(2, "A");
        step(3, "B");
        // IF2 has no else (0) and shares IF1's end-step 6. IF2 therefore links straight to its own
        // end with no label, and end IF2 feeds end IF1.
        ifRow(4, "IF2", 5, 0, 6);
        step(5, "C");
        step(6, "D");
        assertEquals(List.of("A -> end IF1", "B -> IF2", "C -> end IF2", "IF1 -> A (then)", "IF1 -> B (else)",
                "IF2 -> C (then)", "IF2 -> end IF2", "JOB -> IF1", "end IF1 -> D", "end IF2 -> end IF1"),
                edges(load()));
    }

    private void step(int id, String name) {
        // A plain step row: id, name, the id again, then three zeros.
        steps.add(new String[] {String.valueOf(id), name, String.valueOf(id), "0", "0", "0"});
    }

    private void ifRow(int id, String name, int thenId, int elseId, int endIfId) {
        // An IF also fills the fourth step column with its id. Its IF row carries the condition
        // "RC = 0" and the then, else and end-IF step ids.
        steps.add(new String[] {String.valueOf(id), name, String.valueOf(id), String.valueOf(id), "0", "0"});
        ifs.add(new String[] {String.valueOf(id), name, String.valueOf(id), "RC = 0", String.valueOf(thenId),
                String.valueOf(elseId), String.valueOf(endIfId)});
    }

    private JobFlowGraphModel load() {
        JobFlowGraphModel model = new JobFlowGraphModel(new AnalysisGraphManager());
        model.setEzsourcePrj(new ProjectInfo("DEMO", "DEMO"));
        // Every graph hangs from a job node named JOB, which is the first source in each expected
        // edge list.
        model.setJobInfo(new EZSourceJobIDSg("JOB", 1, 22, "JOB", null, null),
                new TextSelectionInFile("JOB.jcl", "22", "1", "1", "2", "1"));
        model.setIfs(ifs.toArray(new String[0][]));
        model.setSteps(steps.toArray(new String[0][]));
        model.loadGraph(new NullProgressMonitor());
        return model;
    }

    /** The edges as "from -> to (label)", sorted; an IF's end node is "end IF". */
    private static List<String> edges(JobFlowGraphModel model) {
        TreeSet<String> edges = new TreeSet<String>();
        for (Object e : model.getGraph().edges()) {
            TSEEdge edge = (TSEEdge) e;
            String text = name((TSENode) edge.getSourceNode()) + " -> " + name((TSENode) edge.getTargetNode());
            for (Object l : edge.getLabels()) {
                text += " (" + ((TSEEdgeLabel) l).getText() + ")";
            }
            // TreeSet.add returns false for a duplicate, so an edge drawn twice fails with its
            // text.
            assertEquals(true, edges.add(text), "drawn twice: " + text);
        }
        return new ArrayList<String>(edges);
    }

    private static String name(TSENode node) {
        // A node whose "drawing" attribute equals this value is shown as "end" plus the name of
        // its Node_Mainframe object.
        return "guguloi".equals(node.getAttributeValue("drawing"))
                ? "end " + ((GenericProgramRelatedNode) node.getAttributeValue("Node_Mainframe")).getName()
                : node.getText();
    }

    /**
     * Returns the Node_Mainframe type of the first node with that text, or null if no node has it.
     */
    private static String type(JobFlowGraphModel model, String name) {
        for (Object n : model.getGraph().nodes()) {
            if (name.equals(((TSENode) n).getText())) {
                return ((GenericProgramRelatedNode) ((TSENode) n).getAttributeValue("Node_Mainframe")).getType();
            }
        }
        return null;
    }
}
