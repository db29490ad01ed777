package com.ez.graphs.properties.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.SystemNode;
import com.ez.graphs.sapiens.model.RuleWithinRuleset;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import host.PropertiesView;

/**
 * What a section shows for a node after it showed another: rows hidden and shown, fields cleared;
 * table rows in the order of their keys; a section that fails leaves the view going on.
 */
class SectionRulesTest {

    private final List<String> printed = new ArrayList<String>();
    private PropertiesView view;

    @BeforeEach
    void open() throws Exception {
        view = new PropertiesView(printed::add);
    }

    @AfterEach
    void close() {
        view.close();
    }

    /** Shows the node in the view (its sections kept from the node before); the printed fields. */
    private List<String> show(Object node) throws Exception {
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceMainframeNodeIdSg(node));
        printed.clear();
        view.show(new StructuredSelection(id), null);
        return new ArrayList<String>(printed);
    }

    @Test
    void sapiensRulesShowByRuleNumberThenSequence() throws Exception {
        SapiensRulesetNode ruleset = new SapiensRulesetNode(1, "VALCUST", "400");
        for (String[] r : new String[][] {{"2", "10", "B"}, {"10", "5", "D"}, {"1", "20", "A2"}, {"1", "5", "A1"}}) {
            ruleset.addRuleWithinRuleset(new RuleWithinRuleset(r[0], r[1], r[2], "L" + r[2]));
        }
        List<String> fields = show(ruleset);
        int rules = fields.indexOf("    [Rule | Name | Sequence | Source line]");
        assertEquals(List.of("    1 | A1 | 5 | LA1", "    1 | A2 | 20 | LA2", "    2 | B | 10 | LB", "    10 | D | 5 | LD"),
                fields.subList(rules + 1, rules + 5));
    }

    @Test
    void aQueueManagerWithoutDeadLetterQueueIsShownAndTheNextNodeToo() throws Exception {
        assertEquals(List.of("  tab Properties", "    Queue manager: QMB", "    System: SYSB", "    Subsystem: MQB1",
                "    Dead letter queue: "), show(new QueueNode("QMB", "SYSB", "MQB1", null)));
        assertEquals(List.of("  tab Properties", "    Queue manager: QMA", "    System: SYSA", "    Subsystem: MQA1",
                "    Dead letter queue: QMA.DLQ"), show(new QueueNode("QMA", "SYSA", "MQA1", "QMA.DLQ")));
    }

    @Test
    void paragraphRowsHiddenForOneParagraphAreShownForTheNext() throws Exception {
        ParagraphNode bare = new ParagraphNode("EXIT-P", "4", null, null, null, null, null, null);
        bare.setParagraphTypeLbl("Paragraph");
        assertEquals(List.of("  tab Properties", "    Paragraph: EXIT-P", "    Ordinal number: 4"), show(bare));
        ParagraphNode main = new ParagraphNode("MAIN", "1", "-1", "2", "0", "2", "5", "7");
        main.setParagraphTypeLbl("Paragraph");
        assertEquals(List.of("  tab Properties", "    Paragraph: MAIN", "    Ordinal number: 1", "    Exit paragraph: true",
                "    References: 2", "    Program exit: false", "    Statements: 5", "    Conditional fall through: true",
                "    Lines: 7"), show(main));
    }

    @Test
    void aParagraphSectionWithoutParagraphShowsNoConditionalFallThrough() {
        Shell shell = new Shell(Display.getDefault());
        try {
            ParagraphSection section = new ParagraphSection();
            section.createControls(shell, null);
            section.refresh();
            assertTrue(fields(shell).contains("Conditional fall through: false"), fields(shell).toString());
            section.dispose();
        } finally {
            shell.dispose();
        }
    }

    @Test
    void ddRowsHiddenOutsideTheJobAreShownForTheNextDD() throws Exception {
        assertEquals(List.of("  tab Properties", "    DD name: SYSIN"),
                show(new DDNameNode("DD name", "SYSIN", false, null, null, false, false)));
        assertEquals(List.of("  tab Properties", "    DD name: REPORT", "    Disposition: CATLG", "    Status: NEW",
                "    Dummy: true", "    Overridden: false"),
                show(new DDNameNode("DD name", "REPORT", true, "CATLG", "NEW", true, false)));
    }

    @Test
    void aSystemWithoutValuesKeepsNoneOfThePreviousSystem() throws Exception {
        show(new SystemNode("SYSA", "0A1B"));
        assertEquals(List.of("  tab Properties", "    System name: ", "    CPU id: "), show(new SystemNode(null, null)));
    }

    @Test
    void programEntriesOfOneLabelEachHaveARowGoneWithTheNextProgram() throws Exception {
        MainframeSourceNode job = new MainframeSourceNode("JCL Job", "jcl/NIGHTLY.jcl");
        job.getEntries().add(new Pair<String, String>("Member", "NIGHTLY"));
        job.getEntries().add(new Pair<String, String>("Member", "NIGHTLY2"));
        List<String> fields = show(job);
        assertEquals(List.of("  tab Properties", "    Path: jcl/NIGHTLY.jcl", "    Type: JCL Job"), fields.subList(0, 3));
        assertEquals(List.of("    Member: NIGHTLY", "    Member: NIGHTLY2"), fields.subList(3, 5).stream().sorted().toList());
        assertEquals(List.of("  tab Properties", "    Path: src/PAYROLL.cbl", "    Type: COBOL"),
                show(new MainframeSourceNode("COBOL", "src/PAYROLL.cbl")));
    }

    /** The visible label: text pairs of the composite's fields. */
    private static List<String> fields(Composite composite) {
        List<String> fields = new ArrayList<String>();
        String label = null;
        for (Control c : composite.getChildren()) {
            if (c instanceof Label && c.getVisible()) {
                label = ((Label) c).getText();
            } else if (c instanceof Text && c.getVisible()) {
                fields.add(label + ": " + ((Text) c).getText());
            } else if (c instanceof Composite) {
                fields.addAll(fields((Composite) c));
            }
        }
        return fields;
    }
}
