/*
 * Runs the program call graph forward from PAYMAIN, applies a chain of node menu actions, then
 * checks that the printed snapshots occur in that order: collapse the DEMO project node, expand
 * all and collapse all from the background menu "-", then expand DEMO. After each step PAYMAIN
 * must be hidden or shown, and each background menu must disable the action that no longer
 * applies.
 */
package com.ez.graphs.callgraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class R2DSMouseActionsHookTest {

    @Test
    void theProjectNodeCollapsesAndExpandsItsProgramsAndTheBackgroundMenuFollowsTheGraph() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph", "--pick",
                "PAYMAIN", "--set", "graph direction: forward or backward or both=FORWARD", "--node", "DEMO",
                "--action", "Collapse project DEMO", "--node", "-", "--action", "Expand all", "--node", "-",
                "--action", "Collapse all", "--node", "DEMO", "--action", "Expand DEMO", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // PAYMAIN's line when shown and when hidden, matched as fragments of the printed graph.
        String shown = "  node \"PAYMAIN\" [CobolProgramNode] {";
        String hidden = "  node \"PAYMAIN\" [CobolProgramNode] (hidden)";
        int at = 0;
        for (String next : new String[] {"  node \"DEMO\" [MainframeProjectNode] {is ts node for project=true, "
                + "project name key=DEMO}\ngraph 2 (child of \"DEMO\"): 4 nodes, 3 edges\n" + shown,
            "menu of \"DEMO\":\n  Collapse project DEMO\n  ---\n", hidden,
            "menu of \"-\":\n  Expand all\n  Collapse all (disabled)\n", shown,
            "menu of \"-\":\n  Expand all (disabled)\n  Collapse all\n", hidden,
            "menu of \"DEMO\":\n  Expand DEMO\n  ---\n", shown}) {
            // The search starts at the previous match, so each fragment must come after the one
            // before it, and a missing fragment gives -1 and fails.
            at = printed.indexOf(next, at);
            assertTrue(at >= 0, next + " in order in " + printed);
        }
    }
}
