/*
 * For each row of screen data, writes a layout file under a temporary project folder, builds an
 * analysis input whose project segment points at that folder, and runs ScreenLayoutAnalysisJob on
 * a shell. The screen segment carries the row's type, map set and name, and sits inside a
 * ScreenLayoutAnalysis that the job reaches through an AnalysisIDSegment. The test checks that
 * runInHost ends with an OK status and that the job's text control shows the file's contents. The
 * global JFace preference store is swapped for a fresh one during the run. The finally block
 * restores it, closes the job and disposes the shell, even when an assertion fails.
 */
package com.ez.graphs.screenlayout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.ez.graphs.viewer.Activator;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

/** Where the layout file of each kind of screen is, under the project location. */
class ScreenLayoutAnalysisJobTest {

    /**
     * Each row gives the type, map set, name and expected path. An empty map-set column reaches
     * the method as null, because JUnit turns an unquoted empty CSV value into null, so the 118
     * and 120 rows cover a screen with no map set. The paths differ in shape: the 65 row names the
     * file after the map set, while the 119 and 121 rows use the map set as a folder.
     */
    @ParameterizedTest
    @CsvSource({
        "65, IMSSET, IMSMAP, MapLayouts/IMS/IMSSET.txt",
        "118, , ADSMAP, MapLayouts/Ads/ADSMAP.txt",
        "119, BMSSET, BMSMAP, MapLayouts/BMSSET/BMSMAP.txt",
        "120, , NATMAP, MapLayouts/NATURAL/NATMAP.txt",
        "121, SMTSET, SMTMAP, ScreensLayout/SMTSET/SMTMAP.txt"})
    void eachScreenTypeReadsItsLayoutFile(int type, String mapSet, String name, String file, @TempDir Path location)
            throws Exception {
        // Files.writeString does not create missing folders, so the parent folders are made first.
        Files.createDirectories(location.resolve(file).getParent());
        // The text includes the screen name, so each row expects different content at the check
        // after the run.
        Files.writeString(location.resolve(file), "layout of " + name);
        EZSourceScreenIDSg screen = new EZSourceScreenIDSg(1, name, type, 1);
        screen.setMapSet(mapSet);
        EZEntityID screenId = new EZEntityID();
        screenId.addSegment(new EZSourceProjectIDSg(new ProjectInfo("P", location.toString())));
        screenId.addSegment(screen);
        EZSourceScreen input = new EZSourceScreen();
        input.setEntID(screenId);
        ScreenLayoutAnalysis analysis = new ScreenLayoutAnalysis();
        analysis.setInputs(List.of(input));
        EZEntityID id = new EZEntityID();
        id.addSegment(new AnalysisIDSegment(analysis));

        // An Activator is constructed only when getDefault gives null, so later rows of this
        // parameterized test do not make another one.
        if (Activator.getDefault() == null) {
            new Activator(); // the plug-in, loaded by the host
        }
        // The current store is kept here so the finally block can put it back after the fresh
        // PreferenceStore has been used for this run.
        IPreferenceStore store = JFacePreferences.getPreferenceStore();
        JFacePreferences.setPreferenceStore(new PreferenceStore());
        Shell shell = new Shell(Display.getDefault());
        ScreenLayoutAnalysisJob job = new ScreenLayoutAnalysisJob(id);
        try {
            // The job is driven in this order: components built on the shell, tool bar items
            // requested (the list is not checked), then runInHost.
            job.buildComponents(shell);
            job.getGraphInfo().getToolBarItems();
            assertEquals(IStatus.OK, job.runInHost(new NullProgressMonitor()).getSeverity());
            // The graph info's control must be a ScrolledComposite with a Text as content; any
            // other widget fails with a ClassCastException rather than an assertion message.
            assertEquals("layout of " + name,
                    ((Text) ((ScrolledComposite) job.getGraphInfo().getControl()).getContent()).getText());
        } finally {
            job.closing();
            shell.dispose();
            JFacePreferences.setPreferenceStore(store);
        }
    }
}
