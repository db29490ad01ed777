/*
 * Runs the screen-layout analysis through the host Workbench for project DEMO, picking one screen
 * by name. It then inspects the returned DefaultGraphJobAdapter and the Workbench's printed
 * output. One test checks the printed title and layout of PAYMAP1 and the tool-bar action that
 * mirrors each line, run twice to get the original back. The other checks that a screen whose
 * layout file is missing produces the error dialog, a disabled action and empty text. mirrorAction
 * and shownText read the job's tool bar and text control for both tests.
 */
package com.ez.graphs.screenlayout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ez.workspace.analysis.graph.job.DefaultGraphJobAdapter;

import host.Workbench;

class ScreenLayoutAnalysisTest {

    /**
     * The expected layout: lines joined by \n with no trailing newline, which is why the printed
     * check adds one after it.
     */
    private static final String PAYMAP1 = "PAYMAP1                  PAYROLL INQUIRY               DATE: ________\n"
            + "EMPLOYEE NO: ______      NAME: ______________________________\n"
            + "DEPARTMENT:  ____        SALARY: ___________\n"
            + "PF3=EXIT  ENTER=SEARCH";

    @Test
    void theLayoutOfTheBmsMapIsShownAndMirrorsLineByLineAndBack() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.screenLayout", "--pick",
                "PAYMAP1", "--exit");
        DefaultGraphJobAdapter job = (DefaultGraphJobAdapter) wb.start();
        try {
            assertTrue(wb.printed().contains("== Screen layout: PAYSET - PAYMAP1 (DEMO)\n" + PAYMAP1 + "\n"),
                    wb.printed());
            IAction mirror = mirrorAction(job);
            assertTrue(mirror.isEnabled());
            mirror.run();
            // Each line is reversed on its own and the line order stays the same; for example,
            // "PF3=EXIT  ENTER=SEARCH" becomes "HCRAES=RETNE  TIXE=3FP".
            assertEquals("________ :ETAD               YRIUQNI LLORYAP                  1PAMYAP\n"
                    + "______________________________ :EMAN      ______ :ON EEYOLPME\n"
                    + "___________ :YRALAS        ____  :TNEMTRAPED\n"
                    + "HCRAES=RETNE  TIXE=3FP", shownText(job));
            // A second run restores the text exactly, so the action toggles between the mirrored
            // and original layouts.
            mirror.run();
            assertEquals(PAYMAP1, shownText(job));
        } finally {
            wb.close();
        }
    }

    @Test
    void aMissingLayoutFileGivesTheErrorMessageAndLeavesMirroringOff() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.screenLayout", "--pick",
                "ADSMAP", "--exit");
        DefaultGraphJobAdapter job = (DefaultGraphJobAdapter) wb.start();
        try {
            // (?s) lets .* cross lines, and \S* accepts any project location with no spaces before
            // /DEMO. The message must be followed by a newline.
            assertTrue(wb.printed().matches("(?s).*dialog \"Screen layout file not found\": The layout file of screen "
                    + "ADSMAP was not found: \\S*/DEMO/MapLayouts/Ads/ADSMAP\\.txt\n.*"), wb.printed());
            assertFalse(mirrorAction(job).isEnabled());
            assertEquals("", shownText(job));
        } finally {
            wb.close();
        }
    }

    /**
     * Returns the action of the first ActionContributionItem on the tool bar, so the mirror action
     * must come first. It gives null when there is none, and the caller's isEnabled then throws.
     */
    private static IAction mirrorAction(DefaultGraphJobAdapter job) {
        for (Object item : job.getGraphInfo().getToolBarItems()) {
            if (item instanceof ActionContributionItem) {
                return ((ActionContributionItem) item).getAction();
            }
        }
        return null;
    }

    private static String shownText(DefaultGraphJobAdapter job) {
        return ((Text) ((ScrolledComposite) job.getGraphInfo().getControl()).getContent()).getText();
    }
}
