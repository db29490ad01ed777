/*
 * Launches program flow on PAYROLL, opens the menu of the CHECK-PARA node and runs "Go to source".
 * It then checks that the printed menu is followed directly by that paragraph's source path, line
 * and column.
 */
package com.ez.graphs.programflow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class ProgFlowNodeMenuTest {

    @Test
    void goToSourceOnAParagraphShowsItsPlaceInTheSource() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programFlow", "--input",
                "program:PAYROLL", "--pick", "-", "--node", "CHECK-PARA", "--action", "Go to source", "--exit");
        wb.start();
        wb.close();

        assertTrue(wb.printed().contains("menu of \"CHECK-PARA\":\n  Go to source\n"
                + "source src/PAYROLL.cbl, line 28, column 8: CHECK-PARA.\n"), wb.printed());
    }
}
