/*
 * Builds small flowchart IR documents as XML strings, parses them with XMLParser and draws them
 * through FlowchartGraphModel, then checks how the drawn nodes are joined. The para, stmt, then
 * and at helpers compose the XML. load writes the COBOL source and the IR file into the temporary
 * directory, parses and draws them, and stores the graph that node, target, targets, sources and
 * texts then read, so every test must call load before it looks up any node. A statement node's
 * text is the SOURCE line that its Row names. Join, loop and case points are nodes with empty
 * text, so they are reached by walking edges rather than by node.
 */
package com.ez.graphs.flowchart.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

/** The IR file rules of the flowchart: how its parser reads it and how its layout joins the nodes. */
class FlowChartLayoutTest {

    /** The source the IR names: statement n is on line n. */
    private static final List<String> SOURCE = List.of("S SECTION.", "P.", "IF A > 1", "DISPLAY 'T'",
            "DISPLAY 'E'", "MOVE 1 TO B", "PERFORM UNTIL A > 9", "ADD 1 TO A", "EVALUATE A", "WHEN 1", "OTHER",
            "GO TO L1", "L1.", "STOP RUN", "PERFORM 3 TIMES");

    /**
     * JUnit gives each test a fresh directory. write always uses the same IR file name there, so a
     * second call would overwrite the first file.
     */
    @TempDir
    Path dir;

    /**
     * Set only by load. The lookup helpers fail with a NullPointerException if a test queries
     * before loading.
     */
    private TSEGraph graph;

    @Test
    void theBranchesOfAnIfMeetAtOnePointThatLeadsOn() throws Exception {
        // The IF is on row 3, its then branch on row 4 and its else on row 5, and MOVE on row 6
        // follows the whole IF.
        load(para("P1", stmt("IfStatement", 3, then(stmt("Statement", 4)) + "<Else>" + stmt("Statement", 5) + "</Else>")
                + stmt("Statement", 6)));
        TSENode join = target(node("DISPLAY 'T'"));
        // The IF node's text is "IF", not its full source line "IF A > 1", and it is the only
        // predecessor of each branch.
        assertEquals(List.of("IF", "IF"), sources(node("DISPLAY 'T'"), node("DISPLAY 'E'")));
        assertSame(join, target(node("DISPLAY 'E'")));
        assertEquals("", join.getText());
        assertSame(node("MOVE 1 TO B"), target(join));
    }

    @Test
    void aLoopBodyLeadsBackToAPointAboveItsCondition() throws Exception {
        load(para("P1", stmt("WhileState", 7, stmt("Statement", 8)) + stmt("Statement", 6)));
        TSENode loop = node("PERFORM UNTIL A > 9");
        // The loop node's first in-edge comes from the point above its condition, which is where
        // the body must lead back.
        TSENode start = (TSENode) ((TSEdge) loop.inEdges().get(0)).getSourceNode();
        TSENode out = target(node("ADD 1 TO A"));
        assertSame(start, target(out));
        // The out-edges of the loop are in order: the body first, then an empty exit point.
        assertEquals(List.of("ADD 1 TO A", ""), texts(targets(loop)));
        TSENode end = targets(loop).get(targets(loop).size() - 1);
        assertSame(node("MOVE 1 TO B"), target(end));
    }

    @Test
    void aLoopWithoutBodyLeavesNoStrayPoint() throws Exception {
        // Both loops have empty bodies. Every node, loop points included, must still have at least
        // one edge.
        load(para("P1", stmt("WhileState", 7, "") + stmt("PerformVarTimesState", 15, "") + stmt("Statement", 6)));
        for (Object n : graph.nodes()) {
            TSENode node = (TSENode) n;
            assertTrue(node.inEdges().size() + node.outEdges().size() > 0, "isolated node \"" + node.getText() + "\"");
        }
    }

    @Test
    void anElementWithoutHandlerInALoopOrCaseBodyIsLeftOut() throws Exception {
        // An unknown element comes before the handled statement in each body: loop rows 7 and 15
        // and case row 10.
        load(para("P1", stmt("WhileState", 7, "<Unknown/>" + stmt("Statement", 8))
                + stmt("PerformVarTimesState", 15, "<Unknown/>" + stmt("Statement", 4))
                + stmt("SwitchState", 9, "<Cases>" + stmt("Case", 10, "<Unknown/>" + stmt("Statement", 5)) + "</Cases>")));
        assertEquals(List.of("ADD 1 TO A", ""), texts(targets(node("PERFORM UNTIL A > 9"))));
        assertEquals(List.of("DISPLAY 'T'", ""), texts(targets(node("PERFORM 3 TIMES"))));
        // For a case the order is the reverse of a loop's: the empty no-match point comes first
        // and the body second.
        assertEquals(List.of("", "DISPLAY 'E'"), texts(targets(node("WHEN 1"))));
    }

    @Test
    void theCasesOfASwitchAreChainedAndEachExitMeetsItsEndOnce() throws Exception {
        load(para("P1", stmt("SwitchState", 9, "<Cases>" + stmt("Case", 10, stmt("Statement", 4))
                + stmt("Case", 11, stmt("Statement", 5)) + "</Cases>") + stmt("Statement", 6)));
        // EVALUATE leads only to the first case. Later cases are reached through each case's
        // no-match point.
        assertEquals(List.of("WHEN 1"), texts(targets(node("EVALUATE A"))));
        TSENode noMatch = targets(node("WHEN 1")).get(0);
        assertEquals(List.of("", "DISPLAY 'T'"), texts(targets(node("WHEN 1"))));
        assertSame(node("OTHER"), target(noMatch));
        // Each case body reaches the shared end in two steps, so the end is two targets past
        // DISPLAY 'T' and past DISPLAY 'E'.
        TSENode end = target(target(node("DISPLAY 'T'")));
        assertSame(end, target(target(node("DISPLAY 'E'"))));
        // Exactly two in-edges means each case exit meets the end once and is not drawn twice.
        assertEquals(2, end.inEdges().size());
        assertSame(node("MOVE 1 TO B"), target(end));
    }

    @Test
    void aGoToInAThenBranchJumpsToItsLabelInsteadOfTheJoin() throws Exception {
        // The GO TO on row 12 names label L1 by ParagraphRef. The label sits in a second paragraph
        // P2 on row 13, followed by an exit on row 14.
        load(para("P1", stmt("IfStatement", 3, then("<FlowControlStatement>" + at(12)
                + "<ParagraphRef IdRef=\"L1\"/></FlowControlStatement>")))
                + para("P2", "<LabelStatement id=\"L1\">" + at(13) + "</LabelStatement>" + stmt("ExitStatement", 14)));
        TSENode goTo = node("GO TO L1");
        assertEquals(List.of("L1."), texts(targets(goTo)));
        assertEquals(3, ((TSEdge) goTo.outEdges().get(0)).getAttributeValue("Edge_Style"));
    }

    @Test
    void aMalformedIrFileIsNotDrawn() throws Exception {
        // The IR stops after the opening Section tag, so the document is never closed.
        Path ir = write("<FlowChart><Files><File id=\"1\" name=\"x\"/></Files><Sections><Section id=\"S1\" Name=\"S\">");
        XMLParser parser = new XMLParser();
        // The parser returns no model and sets exception status 3, where a good file leaves 0, as
        // load requires.
        assertNull(parser.getModel(ir.toString(), "DEMO", 1, new NullProgressMonitor()));
        assertEquals(3, parser.getExceptionStatus());
    }

    /**
     * The id doubles as the paragraph Name, and every paragraph is placed on row 2, "P.".
     */
    private static String para(String id, String statements) {
        return "<Paragraph id=\"" + id + "\" Name=\"" + id + "\">" + at(2) + "<Statements>" + statements
                + "</Statements></Paragraph>";
    }

    private static String stmt(String tag, int line, String children) {
        return "<" + tag + ">" + at(line) + children + "</" + tag + ">";
    }

    private static String stmt(String tag, int line) {
        return stmt(tag, line, "");
    }

    private static String then(String children) {
        return "<Then>" + children + "</Then>";
    }

    /**
     * Both ends use file id 1 and the same row, spanning columns 1 to 72. The row picks which
     * SOURCE line becomes the node text.
     */
    private static String at(int line) {
        return "<StartPos FileId=\"1\" Row=\"" + line + "\" Column=\"1\"/><EndPos FileId=\"1\" Row=\"" + line
                + "\" Column=\"72\"/>";
    }

    /** Parses an IR file of one section holding the paragraphs, then draws it. */
    private void load(String paragraphs) throws Exception {
        Path source = dir.resolve("S.cbl");
        Files.write(source, SOURCE);
        // File id 1 is bound to the source file's path, so the parser can read statement text from
        // it. The section sits on row 1.
        Path ir = write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><FlowChart><Files><File id=\"1\" name=\"" + source
                + "\"/></Files><Sections><Section id=\"S1\" Name=\"S\">" + at(1) + paragraphs
                + "</Section></Sections></FlowChart>");
        XMLParser parser = new XMLParser();
        FlowElement flow = parser.getModel(ir.toString(), "DEMO", 1, new NullProgressMonitor());
        // Drawing goes ahead only on status 0. A parse failure stops the test here instead of
        // surfacing later as a missing node.
        assertEquals(0, parser.getExceptionStatus());
        // The model takes the project name, the IR tree and the parser's file map before loadGraph
        // builds the graph from them.
        FlowchartGraphModel model = new FlowchartGraphModel(new AnalysisGraphManager());
        model.setMainframeProjectName("DEMO");
        model.setIRModel(flow);
        model.setFiles(parser.getFilesM());
        model.loadGraph(new NullProgressMonitor());
        graph = model.getGraph();
    }

    private Path write(String xml) throws Exception {
        Path ir = dir.resolve("P_1.xml");
        Files.writeString(ir, xml);
        return ir;
    }

    /**
     * Returns the first node whose text matches exactly, and fails the test if there is none.
     * Empty-text points are not told apart by this helper.
     */
    private TSENode node(String text) {
        for (Object n : graph.nodes()) {
            if (text.equals(((TSENode) n).getText())) {
                return (TSENode) n;
            }
        }
        throw new AssertionError("no node " + text);
    }

    /**
     * Successors in the node's out-edge order, which the tests rely on when they check branch
     * order.
     */
    private static List<TSENode> targets(TSENode node) {
        List<TSENode> targets = new ArrayList<TSENode>();
        for (Object e : node.outEdges()) {
            targets.add((TSENode) ((TSEdge) e).getTargetNode());
        }
        return targets;
    }

    /** The node's one successor. */
    private static TSENode target(TSENode node) {
        // Fails unless the node has exactly one out-edge, so each chained call also checks that
        // there is no extra branch.
        assertEquals(1, node.outEdges().size(), "edges out of \"" + node.getText() + "\"");
        return targets(node).get(0);
    }

    private static List<String> sources(TSENode... nodes) {
        List<String> sources = new ArrayList<String>();
        for (TSENode node : nodes) {
            // Each node must have exactly one in-edge. Its source node's text is collected in
            // argument order.
            assertEquals(1, node.inEdges().size());
            sources.add(((TSENode) ((TSEdge) node.inEdges().get(0)).getSourceNode()).getText());
        }
        return sources;
    }

    private static List<String> texts(List<TSENode> nodes) {
        List<String> texts = new ArrayList<String>();
        for (TSENode node : nodes) {
            texts.add(node.getText());
        }
        return texts;
    }
}
