/*
 * Fills FlowGraphModel's row arrays directly for a program P in project PRJ: paragraphs, jumps,
 * resources, calls and transactions. It then calls loadGraph and checks the nodes and edges by
 * text, along with their colour, direction and input attributes. model sets up the common fields.
 * The row helpers fix every column except the ones the tests vary. edge asserts that exactly one
 * edge joins two nodes. node returns null when no node matches, which the tests use to show that a
 * row was left out.
 */
package com.ez.graphs.programflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ez.cobol.callgraph.CallgraphEdgeLegendInfo;
import com.ez.cobol.callgraph.nodes.CobolProgramNode;
import com.ez.cobol.callgraph.nodes.UnknownProgramNode;
import com.ez.graphs.viewer.utils.ProgFlowEdgeLegendInfo;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

class FlowGraphModelTest {

    /**
     * Every row names this same source path.
     */
    private static final String SRC = "src/P.cbl";

    /** A program P of the given paragraph rows. */
    private static FlowGraphModel model(String[]... paragraphs) {
        FlowGraphModel model = new FlowGraphModel(new AnalysisGraphManager());
        model.projectIdSg = new EZSourceProjectIDSg(new ProjectInfo("PRJ", null));
        model.inputPrgName = "P";
        model.paragraphs = paragraphs;
        return model;
    }

    /** A COBOL paragraph with its fall-through type to the next one. */
    private static String[] paragraph(String name, int fallThrough) {
        // The fourth column is the fall-through kind. The tests show that 1 draws a plain
        // fall-through edge, 2 a conditional one and 0 none.
        return new String[] {"1", name, "1", String.valueOf(fallThrough), null, "0", "1", "8", "2", "20", SRC, "1",
            "0", "0", "1", "2"};
    }

    private static String[] jump(String from, String to, int stmtType, int conditional) {
        // The fifth column is the statement type and the sixth the conditional flag. The colours
        // asserted show type 21 drawn as a perform and type 22 as a goto, with 1 marking the
        // conditional form.
        return new String[] {"1", from, null, to, String.valueOf(stmtType), String.valueOf(conditional), "5", "12",
            "5", "30", SRC};
    }

    /** A call row: paragraph, called program, its id and type (null: unknown), the call key. */
    private static String[] call(String paragraph, String called, String id, String type, String key) {
        // The called program's id and type are left null for a program the repository does not
        // know. Rows with the same key describe the same call.
        return new String[] {"1", paragraph, "70", null, null, called, id, type, key, "6", "12", "6", "30", SRC,
            null, null};
    }

    private static TSENode node(FlowGraphModel model, String name) {
        for (Object n : model.getGraph().nodes()) {
            if (name.equals(((TSENode) n).getText())) {
                return (TSENode) n;
            }
        }
        return null;
    }

    /** The edges from one node to another, by their statement type. */
    private static List<TSEEdge> edges(FlowGraphModel model, String from, String to) {
        List<TSEEdge> found = new ArrayList<TSEEdge>();
        for (Object e : model.getGraph().edges()) {
            TSEEdge edge = (TSEEdge) e;
            if (from.equals(edge.getSourceNode().getText()) && to.equals(edge.getTargetNode().getText())) {
                found.add(edge);
            }
        }
        return found;
    }

    private static TSEEdge edge(FlowGraphModel model, String from, String to) {
        List<TSEEdge> found = edges(model, from, to);
        assertEquals(1, found.size(), from + " -> " + to);
        return found.get(0);
    }

    @Test
    void paragraphEdgesShowTheKindOfFallThroughOrJump() {
        // A falls plainly to B and B falls conditionally to C. C and D have no fall-through edge.
        FlowGraphModel model = model(paragraph("A", 1), paragraph("B", 2), paragraph("C", 0), paragraph("D", 0));
        // X is not a paragraph of P, so its jump is not drawn.
        model.gotoStmts = new String[][] {jump("A", "C", 21, 0), jump("B", "D", 22, 1), jump("C", "D", 21, 1),
            jump("A", "D", 22, 0), jump("X", "D", 22, 0)};
        model.loadGraph(new NullProgressMonitor());

        assertEquals(ProgFlowEdgeLegendInfo.FALLTHROUGH.getTSEColor(), edge(model, "A", "B").getAttributeValue("Color"));
        assertEquals(ProgFlowEdgeLegendInfo.COND_FALLTHROUGH.getTSEColor(),
                edge(model, "B", "C").getAttributeValue("Color"));
        TSEEdge perform = edge(model, "A", "C");
        assertEquals(ProgFlowEdgeLegendInfo.PERFORM.getTSEColor(), perform.getAttributeValue("Color"));
        // Performs leave and enter on the left side, while gotos use the right side.
        assertEquals(FlowGraphModel.DIRECTION.LEFT_TO_LEFT, perform.getAttributeValue("edge direction"));
        TSEEdge condGoto = edge(model, "B", "D");
        assertEquals(ProgFlowEdgeLegendInfo.COND_GOTO.getTSEColor(), condGoto.getAttributeValue("Color"));
        assertEquals(FlowGraphModel.DIRECTION.RIGHT_TO_RIGHT, condGoto.getAttributeValue("edge direction"));
        assertEquals(ProgFlowEdgeLegendInfo.COND_PERFORM.getTSEColor(), edge(model, "C", "D").getAttributeValue("Color"));
        // An unconditional goto takes its colour from the call-graph legend rather than the
        // program-flow one.
        assertEquals(CallgraphEdgeLegendInfo.GOTO.getTSEColor(), edge(model, "A", "D").getAttributeValue("Color"));
        // no fall-through after C, no jump from X (not a paragraph of the program)
        assertEquals(6, model.getGraph().numberOfEdges());
        // Six edges of six different kinds give six legend entries: plain and conditional
        // fall-through, perform, conditional perform, goto and conditional goto.
        assertEquals(6, model.getEdgeTypesForLegend().size());
    }

    @Test
    void eachResourceHangsOnTheParagraphsThatUseIt() {
        FlowGraphModel model = model(paragraph("A", 1), paragraph("B", 0));
        // Type 31 draws the file into the paragraph and type 33 draws the paragraph into the file.
        // Both A and B use PROD.IN, which gives one node named as the dataset plus the fourth
        // column in parentheses. Z is not a paragraph, so PROD.OUT gets no node.
        model.files = new String[][] {
            {"1", "A", "31", "IN", null, "3", "12", "3", "30", SRC, null, "9", null, "PROD.IN"},
            {"1", "B", "33", "IN", null, "4", "12", "4", "30", SRC, null, "9", null, "PROD.IN"},
            {"1", "Z", "33", "OUT", null, "4", "12", "4", "30", SRC, null, "9", null, "PROD.OUT"}};
        // B writes the printer file REPORT.
        model.printerfiles = new String[][] {{"1", "B", "33", null, null, "5", "12", "5", "30", SRC, "REPORT"}};
        // Table id 40 is resolved through tablePaths to EMP. Row 560 draws EMP into A, and row 561
        // draws B into EMP.
        model.sqltables = Set.<String[]>of(
            new String[] {"1", "A", null, "560", "7", "12", "7", "30", SRC, "1", "P", "40", "1", "1"},
            new String[] {"1", "B", null, "561", "8", "12", "8", "30", SRC, "1", "P", "40", "1", "2"});
        model.tablePaths = new String[][] {{"40", "EMP", null, null, null, null, null}};
        model.loadGraph(new NullProgressMonitor());

        edge(model, "PROD.IN(IN)", "A");
        edge(model, "B", "PROD.IN(IN)");
        edge(model, "B", "REPORT");
        edge(model, "EMP", "A");
        edge(model, "B", "EMP");
        assertNull(node(model, "PROD.OUT(OUT)"));
        // The five nodes are A, B, PROD.IN(IN), REPORT and EMP.
        assertEquals(5, model.getGraph().numberOfNodes());
    }

    @Test
    void aCalledProgramUnknownToTheRepositoryHasNoInput() {
        FlowGraphModel model = model(paragraph("A", 1), paragraph("B", 0));
        // KNOWN has id 7 and type 1, while DYN has neither. LATE appears twice under key 12: once
        // with type -1 and no id, and once with id 8 and type 1.
        model.links = new String[][] {call("A", "KNOWN", "7", "1", "10"), call("A", "DYN", null, null, "11"),
            call("B", "LATE", null, "-1", "12"), call("B", "LATE", "8", "1", "12")};
        model.programPaths = new String[][] {{"KNOWN", "1", "7", "1", "8", "9", "20", "src/KNOWN.cbl"}};
        // a transaction of B starting program GONE, which the repository does not know
        String[] tr = {"1", "B", null, "150", "9", "12", "9", "30", SRC, "1", "P", "50", "14", "0",
            "TRX", "GONE", null, null, null, null};
        // The fifteenth and sixteenth columns give transaction TRX and the program GONE that it
        // starts.
        model.transactions = Set.<String[]>of(tr);
        model.loadGraph(new NullProgressMonitor());

        TSENode known = node(model, "KNOWN");
        assertEquals(CobolProgramNode.class, known.getAttributeValue("class_name"));
        // The known program's input carries a program segment holding id 7, taken from the call
        // row and its programPaths row.
        EZSourceProgramIDSg sg = ((EZObjectType) known.getAttributeValue("APPLICABLE_INPUT")).getEntID()
                .getSegment(EZSourceProgramIDSg.class);
        assertEquals(Integer.valueOf(7), sg.getProgramId());
        assertEquals(Boolean.TRUE, ((EZObjectType) known.getAttributeValue("APPLICABLE_INPUT")).getProperty("program occur"));
        // DYN, which has no id, and GONE, which the repository does not know, both become
        // unknown-program nodes with no input to open.
        for (String unknown : new String[] {"DYN", "GONE"}) {
            assertEquals(UnknownProgramNode.class, node(model, unknown).getAttributeValue("class_name"), unknown);
            assertFalse(node(model, unknown).hasAttribute("APPLICABLE_INPUT"), unknown);
        }
        edge(model, "A", "DYN");
        edge(model, "B", "GONE");
        // the unknown row of a call is dropped for its known row
        assertEquals(CobolProgramNode.class, node(model, "LATE").getAttributeValue("class_name"));
        // Only one B -> LATE edge exists, and its node is the known COBOL program.
        assertEquals(1, edges(model, "B", "LATE").size());
    }

    @Test
    void aProgramWithoutParagraphsGetsAGraphOfItsOwn() {
        FlowGraphModel model = model(paragraph("A", 1), paragraph("B", 0));
        model.loadGraph(new NullProgressMonitor());
        TSEGraph first = model.getGraph();
        // After clear, loadGraph draws a new graph with a single node and no legend entries. The
        // first graph keeps its two nodes.
        model.clear();
        model.loadGraph(new NullProgressMonitor());

        assertNotSame(first, model.getGraph());
        assertEquals(2, first.numberOfNodes());
        assertEquals(1, model.getGraph().numberOfNodes());
        assertTrue(model.getEdgeTypesForLegend().isEmpty());
    }

    @Test
    void theGraphIsWrittenWithEachNodesEdgesSorted(@TempDir Path dir) throws Exception {
        FlowGraphModel model = model(paragraph("A", 0), paragraph("B", 0), paragraph("C", 0), paragraph("D", 0));
        // The three gotos from A are given in reverse order: D, C, B.
        model.gotoStmts = new String[][] {jump("A", "D", 22, 0), jump("A", "C", 22, 0), jump("A", "B", 22, 0)};
        model.links = new String[][] {call("B", "DYN", null, null, "11")};
        model.loadGraph(new NullProgressMonitor());
        // Writes the graph as P.txt in the given directory.
        model.writeGraphToFile(model.getGraph(), "P", dir.toString());

        List<String> targets = new ArrayList<String>();
        for (String line : Files.readAllLines(dir.resolve("P.txt"))) {
            // A's gotos are the first three type-22 lines. The regex keeps the word after " to ".
            if (line.startsWith("Statement Type: 22") && targets.size() < 3) { // the out edges of A
                targets.add(line.replaceAll(".* to (\\S+) with .*", "$1"));
            }
        }
        // The file lists A's targets sorted, even though the rows gave them in reverse order.
        assertEquals(List.of("B", "C", "D"), targets);
    }
}
