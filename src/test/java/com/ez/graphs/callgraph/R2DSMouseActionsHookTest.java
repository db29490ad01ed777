package com.ez.graphs.callgraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class R2DSMouseActionsHookTest {

    @Test
    void aProgramNodeOffersTheProgramAnalysesAndStartsTheChosenOneOnItsProgram() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph", "--pick",
                "PAYMAIN,PAYRPT", "--set", "graph direction: forward or backward or both=FORWARD", "--node", "PAYROLL",
                "--action", "Program flow", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        assertTrue(printed.contains("menu of \"PAYROLL\":\n  ---\n  Program call graph\n  Program flow\n"
                + "  Program flowchart\n== Program Flow: PAYROLL (DEMO)\n"), printed);
        assertTrue(printed.contains("  edge \"MAIN-PARA\" -> \"CHECK-PARA\""), printed);
    }
}
