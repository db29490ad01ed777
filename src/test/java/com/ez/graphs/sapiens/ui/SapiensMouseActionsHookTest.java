/*
 * Selects the input form and the ruleset VALCUST in a Sapiens graph, opens their menus and runs
 * "Sapiens graph" on the ruleset. The printed output must show the form's menu without that action
 * and the new graph started on VALCUST.
 */
package com.ez.graphs.sapiens.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class SapiensMouseActionsHookTest {

    @Test
    void aNodeOffersTheAnalysesOfItsComponentButTheInputDoesNotOfferItsOwn() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.sapiens", "--pick",
                "SPNS.LIB - JOBSK1,Form: 10 - MAINMENU", "--node", "10[MAINMENU]", "--node", "400[VALCUST]",
                "--action", "Sapiens graph", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // The form's menu header is followed directly by a properties header, so its menu offers
        // nothing.
        assertTrue(printed.contains("menu of \"10[MAINMENU]\":\nproperties of"), printed);
        assertTrue(printed.contains("menu of \"400[VALCUST]\":\n  Sapiens graph\n"), printed);
        // The new tab is titled with the ruleset. Its main graph has 7 nodes and 7 edges, and the
        // first attributes printed for VALCUST mark it as the input.
        assertTrue(printed.contains("== Sapiens JOBSK1: Ruleset 400[VALCUST] [DEMO]\ngraph 1: 0 nodes, 0 edges\n"
                + "graph 2 (main): 7 nodes, 7 edges\n  node \"400[VALCUST]\" [SapiensRulesetNode] "
                + "{node is input for callgraph=true"), printed);
    }
}
