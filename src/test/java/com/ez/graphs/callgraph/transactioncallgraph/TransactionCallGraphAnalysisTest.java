/*
 * Runs the transaction call graph in both directions and checks the printed transaction nodes, the
 * programs calling them, the programs they map to and those programs' callees.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class TransactionCallGraphAnalysisTest {

    @Test
    void transactionsLeadFromTheirCallingProgramsToTheirMappedPrograms() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.transactionCallGraph",
                "--pick", "PAY1,PAY2", "--set", "graph direction: forward or backward or both=BOTH", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        assertTrue(printed.contains("== Transaction call graph: PAY1, PAY2 [DEMO]"), printed);
        assertTrue(printed.contains("node \"PAY1\" [TransactionNode]"), printed);
        // BOTH is what brings in the caller PAYMENU; the mapped programs PAYMAIN and PAYRPT, and
        // PAYTAX beyond them, are reached going forward.
        assertTrue(printed.contains("edge \"PAYMENU\" -> \"PAY1\""), printed);
        assertTrue(printed.contains("edge \"PAY1\" -> \"PAYMAIN\""), printed);
        assertTrue(printed.contains("edge \"PAY2\" -> \"PAYRPT\""), printed);
        assertTrue(printed.contains("edge \"PAYMAIN\" -> \"PAYTAX\""), printed);
    }
}
