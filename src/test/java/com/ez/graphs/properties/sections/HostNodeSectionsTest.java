package com.ez.graphs.properties.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IMSDBSegmentNode;
import com.ez.cobol.callgraph.nodes.StatementDataNode;
import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.IMSFieldPropertiesNode;
import com.ez.mainframe.gui.properties.IMSSegmentPropertiesNode;
import com.ez.mainframe.model.StatementInfo;
import com.ez.mainframe.model.StatementNode;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import host.PropertiesView;

/**
 * The sections of nodes that only the host's own graphs build (IMS, statements, variables), shown
 * by the launcher's Properties view for a node selected as a graph's mouse hook hands it over.
 */
class HostNodeSectionsTest {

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

    /** Shows the node wrapped as a graph's mouse hook hands it over; the printed fields. */
    private List<String> show(Object node) throws Exception {
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceMainframeNodeIdSg(node));
        return show(new StructuredSelection(id));
    }

    private List<String> show(StructuredSelection selection) throws Exception {
        printed.clear();
        view.show(selection, null);
        return new ArrayList<String>(printed);
    }

    @Test
    void imsNodesShowTheirValuesAndHideTheRowsTheyLack() throws Exception {
        IMSDBNode db = new IMSDBNode("PAYDB", "HDAM", "1", "DFSHDC40", null, null, null, "payroll");
        assertEquals(List.of("  tab Properties", "    Name: PAYDB", "    Type: HDAM", "    Version: 1",
                "    Randomizing module: DFSHDC40", "    Remarks: payroll"), show(db));
        assertEquals(List.of("  tab Properties", "    Name: PAYDB", "    Type: HDAM", "    Version: 1",
                "    Randomizing module: DFSHDC40", "    Remarks: payroll", "    [Fields]", "    EMPNO"),
                show(new IMSDBSegmentNode(db, List.of("EMPNO"))));
        assertEquals(List.of("  tab Properties", "    Name: EMPSEG", "    External name: EMPLOYEE",
                "    Segment type: ROOT", "    Type: FIXED", "    Bytes: 80", "    Encoding: EBCDIC"),
                show(new IMSSegmentPropertiesNode("EMPSEG", "EMPLOYEE", "ROOT", "FIXED", "80", "EBCDIC", null, null)));
        assertEquals(List.of("  tab Properties", "    Name: EMPNO", "    External name: EMPLOYEE-NO", "    Type: C",
                "    Data type: CHAR", "    Maximum occurrences: 1", "    Bytes: 6", "    Start: 1"),
                show(new IMSFieldPropertiesNode("EMPNO", "EMPLOYEE-NO", "C", "CHAR", "1", "6", null, "1", null, null)));
        assertEquals(List.of("  tab Properties", "    Name: LEDGER", "    Type: HIDAM", "    Version: 2",
                "    Randomizing module: DFSHDC40", "    PSB name: LEDGPSB", "    Password: SECRET",
                "    Fast path index: IX1", "    Remarks: ledger"),
                show(new IMSDBNode("LEDGER", "HIDAM", "2", "DFSHDC40", "LEDGPSB", "SECRET", "IX1", "ledger")));
    }

    @Test
    void statementAndVariableNodesShowTheirValues() throws Exception {
        assertEquals(List.of("  tab Properties", "    Statement: EXEC SQL", "    [Path | Type | Location]",
                "    src/PAYROLL.cbl | COBOL | (12,8)"), show(new StatementNode("EXEC SQL",
                        List.<Object[]>of(new Object[] {"src/PAYROLL.cbl", "COBOL", 12, 8}))));
        assertEquals(List.of("  tab Properties", "    Statement: CALL", "    [Path | Type | Location]",
                "    src/PAYTAX.cbl | COBOL | (3,12)"), show(new StructuredSelection(new StatementInfo("CALL",
                        List.<Object[]>of(new Object[] {"src/PAYTAX.cbl", "COBOL", 3, 12})))));
        assertEquals(List.of("  tab Properties", "    DBI access: GU"), show(new StatementDataNode("GU")));
        assertEquals(List.of("  tab Properties", "    Name: WS-A", "    Level: 01", "    Picture: 9", "    Start row: 5",
                "    Ancestor: WS", "    Parent: WS-REC", "    Filler: false", "    Global: true"),
                show(new VariableUsageNode("WS-A", "01", "9", "5", "WS", "WS-REC", false, true)));
    }
}
