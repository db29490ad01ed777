/*
 * Stand-in for the host workspace program (not available): a dataset flow wizard page choosing
 * datasets. The inputs page keeps them under "selected resources", with the direction
 * ("directed") and the level limit ("datesetflow is limited", "datasetflow threshold") when
 * shown; the exclusion page offers the inputs page's other datasets and keeps the chosen ones
 * under "excluded datasets" (answered without a user, it takes the picks written "-NAME"). The
 * middle flag is the host's item type filter option.
 */
package com.ez.mainframe.gui.datasetflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;

import com.ez.mainframe.gui.wizard.DirectionAndLimitGroups;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

public class SelectDatasetsAndDirectionPage<T> extends SelectAbstractProgramsPage<T> {

    private final boolean selectsInputs;
    private final boolean showLimit;
    private final DirectionAndLimitGroups settings =
            new DirectionAndLimitGroups(this, "directed", "datesetflow is limited", "datasetflow threshold");

    public SelectDatasetsAndDirectionPage(String pageName, String title, String description, boolean selectsInputs,
            boolean useFilters, boolean showLimit) {
        super(pageName, useFilters);
        this.selectsInputs = selectsInputs;
        this.showLimit = showLimit;
        setTitle(title);
        setDescription(description);
        if (!selectsInputs) {
            availablePropName = "datasets available for exclusion";
            selectedPropName = "excluded datasets";
        }
    }

    @Override
    protected void createContent(Composite composite) {
        super.createContent(composite);
        if (selectsInputs) {
            settings.createDirectionGroup(composite, "Direction");
        }
        if (showLimit) {
            settings.createLimitGroup(composite, "Levels", "Limit the dataset flow levels", false, "");
        }
    }

    /** The exclusion page: the inputs page's datasets that are not chosen as inputs. */
    @Override
    protected List<?> collectAvailable() {
        if (selectsInputs) {
            return super.collectAvailable();
        }
        List<Object> others = new ArrayList<Object>();
        Collection<?> all = wizard.getList("available resources");
        Collection<?> inputs = wizard.getList("selected resources");
        Set<String> inputNames = new HashSet<String>();
        if (inputs != null) {
            for (Object input : inputs) {
                inputNames.add(listableName(input));
            }
        }
        if (all != null) {
            for (Object dataset : all) {
                if (!inputNames.contains(listableName(dataset))) {
                    others.add(dataset);
                }
            }
        }
        return others;
    }

    /** The inputs page chooses the picked names; the exclusion page those picked as "-NAME". */
    @Override
    public void answer(Collection<String> picks) {
        if (selectsInputs) {
            super.answer(picks);
            return;
        }
        List<String> excluded = new ArrayList<String>();
        for (String pick : picks) {
            if (pick.startsWith("-")) {
                excluded.add(pick.substring(1));
            }
        }
        super.answer(excluded);
    }

    /** Exclusions are optional; the inputs page needs a dataset and its settings. */
    @Override
    public boolean isPageComplete() {
        return (!selectsInputs || super.isPageComplete()) && settings.isComplete();
    }
}
