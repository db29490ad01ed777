/*
 * Stand-in for the host workspace program (not available): a wizard page choosing the analysis
 * inputs, with the graph settings below the lists: the direction ("graph direction: forward or
 * backward or both") and the level limit ("is graph limited", "limit number for graph levels"),
 * seeded from the workspace preferences.
 */
package com.ez.mainframe.gui.wizard;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;

import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;
import com.ez.workspace.preferences.WorkspacePrefUtils;

public class InputsWithSettingsPage<T> extends SelectAbstractProgramsPage<T> {

    private final boolean showDirection;
    private final boolean showLimit;
    private String limitGroupText = "Graph levels";
    private String limitButtonText = "Limit the graph levels";
    private final DirectionAndLimitGroups settings = new DirectionAndLimitGroups(this,
            "graph direction: forward or backward or both", "is graph limited", "limit number for graph levels");

    public InputsWithSettingsPage(String pageName, boolean showDirection, boolean showLimit) {
        super(pageName, true);
        this.showDirection = showDirection;
        this.showLimit = showLimit;
    }

    /** The limit group's title and check box text; set before the page is made. */
    public void setLimitGraphText(String groupText, String buttonText) {
        limitGroupText = groupText;
        limitButtonText = buttonText;
    }

    @Override
    protected void createContent(Composite composite) {
        super.createContent(composite);
        if (showDirection) {
            settings.createDirectionGroup(composite, "Direction");
        }
        if (showLimit) {
            IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
            settings.createLimitGroup(composite, limitGroupText, limitButtonText,
                    store.getBoolean("callgraphLevelsLimitedPreference"), String.valueOf(store.getInt("callgraphLimitExceed")));
        }
    }

    @Override
    public boolean isPageComplete() {
        return super.isPageComplete() && settings.isComplete();
    }
}
