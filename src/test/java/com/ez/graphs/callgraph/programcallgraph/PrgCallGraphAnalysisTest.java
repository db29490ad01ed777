/*
 * Runs the program call graph on project DEMO with different inputs, directions and level limits,
 * set as analysis options or as workspace preferences, and checks the printed graph sizes, the
 * edges and which programs are left out. The last test builds analyses directly and checks which
 * context values take part in equals.
 */
package com.ez.graphs.callgraph.programcallgraph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.ez.graphs.callgraph.CallGraphJob;
import com.ez.mainframe.model.Direction;
import com.ez.workspace.analysis.graph.gui.ExportAsCSV;

import host.Workbench;

class PrgCallGraphAnalysisTest {

    /**
     * Option key without "="; the launcher tests append "=FORWARD" or "=BACKWARD", and the direct
     * analyses use it as the context key.
     */
    private static final String DIRECTION = "graph direction: forward or backward or both";

    @Test
    void theChosenProgramsLeadToAllTheProgramsTheyCall() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph",
                "--pick", "PAYMAIN,PAYRPT", "--set", DIRECTION + "=FORWARD", "--exit");
        CallGraphJob job = (CallGraphJob) wb.start();
        wb.close();

        String printed = wb.printed();
        assertTrue(printed.contains("== Program call graph: PAYMAIN, PAYRPT [DEMO]"), printed);
        // Five nodes, PAYMAIN, PAYRPT, PAYTAX, PAYASM and PAYROLL, sit in the child graph of the
        // DEMO project node, joined by the four edges checked below.
        assertTrue(printed.contains("graph 2 (child of \"DEMO\"): 5 nodes, 4 edges"), printed);
        for (String edge : List.of("PAYMAIN\" -> \"PAYTAX", "PAYMAIN\" -> \"PAYASM", "PAYRPT\" -> \"PAYTAX",
                "PAYTAX\" -> \"PAYROLL")) {
            assertTrue(printed.contains("edge \"" + edge + "\""), printed);
        }
        // The graph manager offers CSV export as its only extra export.
        assertEquals(List.of(ExportAsCSV.class), job.getGraphModel().getGraphManager()
                .getAttributeValue("extraExportListImplementors"));
    }

    @Test
    void aSelectedProgramFollowedBackwardOneLevelShowsOnlyItsCallers() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph",
                "--input", "program:PAYROLL", "--pick", "-", "--set", DIRECTION + "=BACKWARD",
                "--set", "is graph limited=true", "--set", "limit number for graph levels=1", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // One level back from PAYROLL gives just its caller PAYTAX, and this time the two nodes
        // sit in the main graph; PAYMAIN, two levels back, is absent.
        assertTrue(printed.contains("graph 1 (main): 2 nodes, 1 edges"), printed);
        assertTrue(printed.contains("edge \"PAYTAX\" -> \"PAYROLL\""), printed);
        assertFalse(printed.contains("PAYMAIN"), printed);
    }

    @Test
    void theLevelLimitOfTheWorkspacePreferencesLimitsTheGraph() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph",
                "--input", "program:PAYMAIN", "--pick", "-", "--set", DIRECTION + "=FORWARD",
                "--pref", "callgraphLevelsLimitedPreference=true", "--pref", "callgraphLimitExceed=1", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // A limit of 1 keeps PAYMAIN and its direct callees PAYTAX and PAYASM, so 3 nodes and 2
        // edges; PAYROLL, two levels down, is left out.
        assertTrue(printed.contains("graph 2 (child of \"DEMO\"): 3 nodes, 2 edges"), printed);
        assertFalse(printed.contains("PAYROLL"), printed);
    }

    @Test
    void analysesDifferingInDirectionOrLimitAreNotEqual() {
        PrgCallGraphAnalysis a = analysis(Direction.FORWARD, true, 2);
        assertEquals(a, analysis(Direction.FORWARD, true, 2));
        assertFalse(a.equals(analysis(Direction.BACKWARD, true, 2)));
        assertFalse(a.equals(analysis(Direction.FORWARD, true, 3)));
        assertFalse(a.equals(analysis(Direction.FORWARD, false, 2)));
        // When the graph is not limited, the limit value is ignored, so 2 and 5 compare equal.
        assertEquals(analysis(Direction.FORWARD, false, 2), analysis(Direction.FORWARD, false, 5));
        // With no limit, a null direction compares equal to BOTH.
        assertEquals(analysis(null, false, null), analysis(Direction.BOTH, false, null));
    }

    /**
     * Builds an analysis from context values only, without a workbench; each call gives a new
     * instance so equals compares separate objects.
     */
    private static PrgCallGraphAnalysis analysis(Direction direction, boolean limited, Integer limit) {
        PrgCallGraphAnalysis a = new PrgCallGraphAnalysis();
        a.addContextValue("input_list", List.of("PAYMAIN"));
        a.addContextValue(DIRECTION, direction);
        a.addContextValue("is graph limited", limited);
        a.addContextValue("limit number for graph levels", limit);
        return a;
    }
}
