/*
 * Checks how a call graph job builds its tab text from the input list in the analysis context, and
 * that a screen call graph tab returns the same shared image on repeated calls.
 */
package com.ez.graphs.callgraph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

import host.Workbench;

class CallGraphJobTest {

    @Test
    void theTabNamesTenInputsAndCountsTheOthers() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.programCallGraph",
                "--pick", "PAYMAIN", "--exit");
        CallGraphJob job = (CallGraphJob) wb.start();
        // The workbench is closed before the job is used; the tab text is then built only from the
        // context values set below.
        wb.close();

        List<EZEntityID> inputs = new ArrayList<EZEntityID>();
        // Twelve program ids, P1 to P12, two more than the tab names.
        for (int i = 1; i <= 12; i++) {
            EZEntityID id = new EZEntityID();
            id.addSegment(new EZSourceProgramIDSg("P" + i, i, 1));
            inputs.add(id);
        }
        job.getAnalysis().addContextValue("input_list", inputs);

        // getText() names the first ten inputs and counts the rest: 12 - 10 gives "and 2 more".
        // getText(false) lists all twelve.
        assertEquals("Program call graph: P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, and 2 more [DEMO]",
                job.getGraphInfo().getText());
        assertTrue(job.getGraphInfo().getText(false).contains("P10, P11, P12 [DEMO]"));
    }

    @Test
    void aScreenGraphKeepsItsIconAfterTheFirstCall() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.screenCallGraph",
                "--pick", "PAYMAP", "--exit");
        CallGraphJob job = (CallGraphJob) wb.start();
        try {
            assertNotNull(SharedImages.getImage("screenCallgraph"));
            // Asked twice, so the second call must give the same image as the first.
            assertEquals(SharedImages.getImage("screenCallgraph"), job.getGraphInfo().getImage());
            assertEquals(SharedImages.getImage("screenCallgraph"), job.getGraphInfo().getImage());
        } finally {
            wb.close();
        }
    }
}
