/*
 * Shows hand-built node objects in one PropertiesView that is kept for the whole test. Each test
 * therefore checks what a section prints for a node after it printed another: rows hidden or shown
 * again, fields emptied instead of left over, and table rows sorted by key. Every show clears the
 * shared printed list, lets the view print into it, and returns a copy, so each result holds only
 * that node's lines. A node is wrapped in an EZEntityID with a mainframe-node segment unless a
 * selection is passed directly.
 */
package com.ez.graphs.properties.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IMSDBSegmentNode;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.cobol.callgraph.nodes.StatementDataNode;
import com.ez.cobol.callgraph.nodes.SystemNode;
import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.graphs.sapiens.model.RuleWithinRuleset;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.gui.properties.IMSFieldPropertiesNode;
import com.ez.mainframe.gui.properties.IMSSegmentPropertiesNode;
import com.ez.mainframe.model.StatementInfo;
import com.ez.mainframe.model.StatementNode;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import host.PropertiesView;

/**
 * What a section shows for a node after it showed another: rows hidden and shown, fields cleared;
 * table rows in the order of their keys; the sections of nodes that only the host's own graphs
 * build (IMS, statements, variables).
 */
class SectionRulesTest {

    /**
     * The view's print callback appends here; the list is cleared before each show.
     */
    private final List<String> printed = new ArrayList<String>();
    private PropertiesView view;

    @BeforeEach
    void open() throws Exception {
        // A fresh view for every test keeps one test's sections from carrying over into the next;
        // close() in AfterEach disposes of it.
        view = new PropertiesView(printed::add);
    }

    @AfterEach
    void close() {
        view.close();
    }

    /** Shows the node in the view (its sections kept from the node before); the printed fields. */
    private List<String> show(Object node) throws Exception {
        EZEntityID id = new EZEntityID();
        // The node object itself is stored in the segment, so the selection holds an id rather
        // than the node.
        id.addSegment(new EZSourceMainframeNodeIdSg(node));
        return show(new StructuredSelection(id));
    }

    private List<String> show(StructuredSelection selection) throws Exception {
        // Clearing first keeps the lines of the node shown before out of this result.
        printed.clear();
        view.show(selection, null);
        // A copy is returned because the next show clears the shared list.
        return new ArrayList<String>(printed);
    }

    @Test
    void sapiensRulesShowByRuleNumberThenSequence() throws Exception {
        SapiensRulesetNode ruleset = new SapiensRulesetNode(1, "VALCUST", "400");
        // The rules are added out of order. The expected order is by rule number, compared as a
        // number (2 before 10, whereas string order would put "10" before "2"), and then by
        // sequence (rule 1 with 5 before rule 1 with 20).
        for (String[] r : new String[][] {{"2", "10", "B"}, {"10", "5", "D"}, {"1", "20", "A2"}, {"1", "5", "A1"}}) {
            ruleset.addRuleWithinRuleset(new RuleWithinRuleset(r[0], r[1], r[2], "L" + r[2]));
        }
        List<String> fields = show(ruleset);
        // The four rows after the table header are the rules, so their order is compared directly.
        int rules = fields.indexOf("    [Rule | Name | Sequence | Source line]");
        assertEquals(List.of("    1 | A1 | 5 | LA1", "    1 | A2 | 20 | LA2", "    2 | B | 10 | LB", "    10 | D | 5 | LD"),
                fields.subList(rules + 1, rules + 5));
    }

    @Test
    void paragraphRowsHiddenForOneParagraphAreShownForTheNext() throws Exception {
        // With every value after the ordinal null, only the name and ordinal rows print.
        ParagraphNode bare = new ParagraphNode("EXIT-P", "4", null, null, null, null, null, null);
        bare.setParagraphTypeLbl("Paragraph");
        assertEquals(List.of("  tab Properties", "    Paragraph: EXIT-P", "    Ordinal number: 4"), show(bare));
        ParagraphNode main = new ParagraphNode("MAIN", "1", "-1", "2", "0", "2", "5", "7");
        main.setParagraphTypeLbl("Paragraph");
        // The next paragraph has all its values, and every row hidden for EXIT-P is shown again.
        assertEquals(List.of("  tab Properties", "    Paragraph: MAIN", "    Ordinal number: 1", "    Exit paragraph: true",
                "    References: 2", "    Program exit: false", "    Statements: 5", "    Conditional fall through: true",
                "    Lines: 7"), show(main));
    }

    @Test
    void ddRowsHiddenOutsideTheJobAreShownForTheNextDD() throws Exception {
        // With the third argument false only the DD name row prints; the next DD, with it true,
        // shows all five rows again, including Dummy: true.
        assertEquals(List.of("  tab Properties", "    DD name: SYSIN"),
                show(new DDNameNode("DD name", "SYSIN", false, null, null, false, false)));
        assertEquals(List.of("  tab Properties", "    DD name: REPORT", "    Disposition: CATLG", "    Status: NEW",
                "    Dummy: true", "    Overridden: false"),
                show(new DDNameNode("DD name", "REPORT", true, "CATLG", "NEW", true, false)));
    }

    @Test
    void aSystemWithoutValuesKeepsNoneOfThePreviousSystem() throws Exception {
        show(new SystemNode("SYSA", "0A1B"));
        // Null values print as empty fields rather than keeping SYSA's values.
        assertEquals(List.of("  tab Properties", "    System name: ", "    CPU id: "), show(new SystemNode(null, null)));
    }

    @Test
    void programEntriesOfOneLabelEachHaveARowGoneWithTheNextProgram() throws Exception {
        // Two entries with the same label "Member" each get their own row.
        MainframeSourceNode job = new MainframeSourceNode("JCL Job", "jcl/NIGHTLY.jcl");
        job.getEntries().add(new Pair<String, String>("Member", "NIGHTLY"));
        job.getEntries().add(new Pair<String, String>("Member", "NIGHTLY2"));
        List<String> fields = show(job);
        assertEquals(List.of("  tab Properties", "    Path: jcl/NIGHTLY.jcl", "    Type: JCL Job"), fields.subList(0, 3));
        // The two Member rows are sorted before comparing because their order is not fixed.
        assertEquals(List.of("    Member: NIGHTLY", "    Member: NIGHTLY2"), fields.subList(3, 5).stream().sorted().toList());
        // The next program has no entries, and neither Member row remains.
        assertEquals(List.of("  tab Properties", "    Path: src/PAYROLL.cbl", "    Type: COBOL"),
                show(new MainframeSourceNode("COBOL", "src/PAYROLL.cbl")));
    }

    @Test
    void imsNodesShowTheirValuesAndHideTheRowsTheyLack() throws Exception {
        IMSDBNode db = new IMSDBNode("PAYDB", "HDAM", "1", "DFSHDC40", null, null, null, "payroll");
        // The null arguments (PSB name, password, fast path index) hide their rows.
        assertEquals(List.of("  tab Properties", "    Name: PAYDB", "    Type: HDAM", "    Version: 1",
                "    Randomizing module: DFSHDC40", "    Remarks: payroll"), show(db));
        // A segment node shows the rows of its database followed by a Fields table with the given
        // field names.
        assertEquals(List.of("  tab Properties", "    Name: PAYDB", "    Type: HDAM", "    Version: 1",
                "    Randomizing module: DFSHDC40", "    Remarks: payroll", "    [Fields]", "    EMPNO"),
                show(new IMSDBSegmentNode(db, List.of("EMPNO"))));
        assertEquals(List.of("  tab Properties", "    Name: EMPSEG", "    External name: EMPLOYEE",
                "    Segment type: ROOT", "    Type: FIXED", "    Bytes: 80", "    Encoding: EBCDIC"),
                show(new IMSSegmentPropertiesNode("EMPSEG", "EMPLOYEE", "ROOT", "FIXED", "80", "EBCDIC", null, null)));
        assertEquals(List.of("  tab Properties", "    Name: EMPNO", "    External name: EMPLOYEE-NO", "    Type: C",
                "    Data type: CHAR", "    Maximum occurrences: 1", "    Bytes: 6", "    Start: 1"),
                show(new IMSFieldPropertiesNode("EMPNO", "EMPLOYEE-NO", "C", "CHAR", "1", "6", null, "1", null, null)));
        // A database with every value present brings all the hidden rows back after the previous
        // nodes.
        assertEquals(List.of("  tab Properties", "    Name: LEDGER", "    Type: HIDAM", "    Version: 2",
                "    Randomizing module: DFSHDC40", "    PSB name: LEDGPSB", "    Password: SECRET",
                "    Fast path index: IX1", "    Remarks: ledger"),
                show(new IMSDBNode("LEDGER", "HIDAM", "2", "DFSHDC40", "LEDGPSB", "SECRET", "IX1", "ledger")));
    }

    @Test
    void statementAndVariableNodesShowTheirValues() throws Exception {
        // The location cell is built from the line and column of the row, for example 12 and 8
        // give "(12,8)".
        assertEquals(List.of("  tab Properties", "    Statement: EXEC SQL", "    [Path | Type | Location]",
                "    src/PAYROLL.cbl | COBOL | (12,8)"), show(new StatementNode("EXEC SQL",
                        List.<Object[]>of(new Object[] {"src/PAYROLL.cbl", "COBOL", 12, 8}))));
        // A StatementInfo placed directly in the selection, without an EZEntityID around it,
        // prints the same layout as a StatementNode.
        assertEquals(List.of("  tab Properties", "    Statement: CALL", "    [Path | Type | Location]",
                "    src/PAYTAX.cbl | COBOL | (3,12)"), show(new StructuredSelection(new StatementInfo("CALL",
                        List.<Object[]>of(new Object[] {"src/PAYTAX.cbl", "COBOL", 3, 12})))));
        assertEquals(List.of("  tab Properties", "    DBI access: GU"), show(new StatementDataNode("GU")));
        // The boolean arguments print as "false" and "true" in the Filler and Global rows.
        assertEquals(List.of("  tab Properties", "    Name: WS-A", "    Level: 01", "    Picture: 9", "    Start row: 5",
                "    Ancestor: WS", "    Parent: WS-REC", "    Filler: false", "    Global: true"),
                show(new VariableUsageNode("WS-A", "01", "9", "5", "WS", "WS-REC", false, true)));
    }
}
