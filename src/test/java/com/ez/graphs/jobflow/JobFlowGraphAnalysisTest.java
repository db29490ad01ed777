/*
 * Runs the workbench headlessly on project DEMO with the job-flow analysis, picking job NIGHTLY,
 * and checks its printed dump. The dump must show 8 nodes and 8 edges. It must show the steps in
 * order, with CHKRC branching by "then" and "else" labels, and STEP030 and STEP040 meeting at an
 * empty-text node that leads to STEP050.
 */
package com.ez.graphs.jobflow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Workbench;

class JobFlowGraphAnalysisTest {

    @Test
    void thePickedJobShowsItsStepsProcedureAndIfBranchesJoinedAtTheEnd() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.jobFlow", "--pick", "NIGHTLY",
                "--exit");
        wb.start();
        wb.close();

        // The printed output is read after close. Each assertion shows the whole output when it
        // fails.
        String printed = wb.printed();
        assertTrue(printed.contains("== Job flow: NIGHTLY (DEMO)"), printed);
        assertTrue(printed.contains("graph 2 (main): 8 nodes, 8 edges"), printed);
        assertTrue(printed.contains("  edge \"NIGHTLY\" -> \"STEP010\"\n"
                + "  edge \"STEP010\" -> \"STEP020 (SORTPROC)\"\n"
                + "  edge \"STEP020 (SORTPROC)\" -> \"CHKRC\"\n"
                + "  edge \"CHKRC\" -> \"STEP030\" label \"then\"\n"
                + "  edge \"CHKRC\" -> \"STEP040\" label \"else\"\n"
                + "  edge \"STEP030\" -> \"\"\n"
                + "  edge \"STEP040\" -> \"\"\n"
                + "  edge \"\" -> \"STEP050\"\n"), printed);
    }
}
