/*
 * Runs the job call graph on project DEMO and checks the printed graph: the job node, the programs
 * of its steps with edges labelled by step name, and what those programs call. Two tests check the
 * refusals: a job that is no longer in the project, where start returns null and a message is
 * printed, and a project with no jobs, where the wizard is cancelled.
 */
package com.ez.graphs.callgraph.jobcallgraph;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import host.Workbench;

class JobCallGraphAnalysisTest {

    @Test
    void aJobLeadsToTheProgramsOfItsStepsAndWhatTheyCall() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.jobCallGraph",
                "--pick", "PAYJOB", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        assertTrue(printed.contains("== Job call graph: PAYJOB [DEMO]"), printed);
        assertTrue(printed.contains("node \"PAYJOB\" [JCLJobNode]"), printed);
        // The program of the first step is one level below the job and is flagged as an input for
        // the call graph.
        assertTrue(printed.contains("node \"PAYMAIN\" [CobolProgramNode] {level=1, node is input for callgraph=true,"
                + " resourceType=27}"), printed);
        assertTrue(printed.contains("edge \"PAYJOB\" -> \"PAYMAIN\" label \"STEP1\""), printed);
        assertTrue(printed.contains("edge \"PAYJOB\" -> \"PAYRPT\" label \"STEP2\""), printed);
        // PAYTAX -> PAYROLL is a call between programs, reached through the step programs and not
        // directly from the job.
        assertTrue(printed.contains("edge \"PAYTAX\" -> \"PAYROLL\""), printed);
    }

    @Test
    void aDeletedJobIsRefused() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.jobCallGraph",
                "--input", "job:OLDJOB", "--pick", "-", "--exit");
        // start returns null when the selection is refused and no job is created.
        assertNull(wb.start());
        wb.close();

        assertTrue(wb.printed().contains("The selection is not accepted by Job call graph."), wb.printed());
    }

    @Test
    void aProjectWithoutJobsCancelsTheWizardWithItsMessage() throws Exception {
        Workbench wb = new Workbench("--project", "MFEMPTY", "--analysis", "com.ez.graphs.jobCallGraph",
                "--pick", "-", "--exit");
        // The wizard's message is expected on System.out and not in wb.printed(), so the stream is
        // captured here and restored before the workbench closes, even if start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertNull(wb.start());
        } finally {
            System.setOut(out);
            wb.close();
        }
        // The two lines are joined by the platform line separator, which is what println produces.
        assertTrue(printed.toString().contains("wizard not finished: There are no jobs in the project."
                + System.lineSeparator() + "The analysis was cancelled."), printed.toString());
    }
}
