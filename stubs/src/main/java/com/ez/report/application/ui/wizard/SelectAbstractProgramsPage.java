/*
 * Stand-in for the host workspace program (not available): a wizard page choosing items. The
 * available items (from the page's collector, run on the wizard's project, or else the list the
 * wizard holds under the available property) are shown in one list and the chosen ones in
 * another. Each time the page is shown it is filled again; the wizard keeps the available items
 * under the available property and the chosen ones under the selected property (none chosen:
 * the value this page set is removed).
 */
package com.ez.report.application.ui.wizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.ui.collectors.ProgramsParamCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;

public abstract class SelectAbstractProgramsPage<T> extends AbstractWizardPage implements AnswerablePage {

    /** The fewest items a page needs chosen. */
    public static final int MINIM_SIZE_OF_SELECTED = 1;

    protected ResourcesCollector<?> resourcesCollector;
    protected String availablePropName = "available resources";
    protected String selectedPropName = "selected resources";
    protected String leftGroupLabel;
    protected String rightGroupLabel;
    protected String errMsgNoResource;
    protected boolean useFilters;
    protected boolean hasInputsAsSelected;
    protected Set<Integer> availableTypesForFilters;
    protected final List<Object> available = new ArrayList<Object>();
    protected final List<Object> selected = new ArrayList<Object>();
    private boolean selectionStored;
    private boolean filled;
    private Group leftGroup;
    private Group rightGroup;
    private org.eclipse.swt.widgets.List availableList;
    private org.eclipse.swt.widgets.List selectedList;

    protected SelectAbstractProgramsPage(String pageName, boolean useFilters) {
        super(pageName);
        this.useFilters = useFilters;
    }

    @SuppressWarnings("rawtypes")
    public void setResourcesCollector(ResourcesCollector resourcesCollector) {
        this.resourcesCollector = resourcesCollector;
    }

    @SuppressWarnings("rawtypes")
    public ResourcesCollector getResourcesCollector() {
        return resourcesCollector;
    }

    public String getAvailablePropName() {
        return availablePropName;
    }

    public void setAvailablePropName(String availablePropName) {
        this.availablePropName = availablePropName;
    }

    public String getSelectedPropName() {
        return selectedPropName;
    }

    public void setSelectedPropName(String selectedPropName) {
        this.selectedPropName = selectedPropName;
    }

    public void setLeftGroupLabel(String leftGroupLabel) {
        this.leftGroupLabel = leftGroupLabel;
        if (leftGroup != null) {
            leftGroup.setText(leftGroupLabel);
        }
    }

    public void setRightGroupLabel(String rightGroupLabel) {
        this.rightGroupLabel = rightGroupLabel;
        if (rightGroup != null) {
            rightGroup.setText(rightGroupLabel);
        }
    }

    /** The message shown when there is nothing to choose from. */
    public void setErrMsgNoResource(String errMsgNoResource) {
        this.errMsgNoResource = errMsgNoResource;
    }

    /** When the wizard holds no choice yet, all available items start chosen. */
    public void setHasInputsAsSelected(boolean hasInputsAsSelected) {
        this.hasInputsAsSelected = hasInputsAsSelected;
    }

    /** The item types the host's type filter offers; kept (the stand-in page lists all items). */
    public void setAvailableTypesForFilters(Set<Integer> availableTypesForFilters) {
        this.availableTypesForFilters = availableTypesForFilters;
    }

    /** Whether only one item can be chosen. */
    protected boolean isSingleSelection() {
        return false;
    }

    @Override
    protected void createContent(Composite composite) {
        Composite lists = new Composite(composite, SWT.NONE);
        lists.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        lists.setLayout(new GridLayout(3, false));
        leftGroup = new Group(lists, SWT.NONE);
        leftGroup.setText(leftGroupLabel != null ? leftGroupLabel : "Available");
        leftGroup.setLayout(new GridLayout());
        leftGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        availableList = new org.eclipse.swt.widgets.List(leftGroup,
                (isSingleSelection() ? SWT.SINGLE : SWT.MULTI) | SWT.BORDER | SWT.V_SCROLL);
        availableList.setLayoutData(listData());
        Composite buttons = new Composite(lists, SWT.NONE);
        buttons.setLayout(new GridLayout());
        Button add = new Button(buttons, SWT.PUSH);
        add.setText(">");
        Button remove = new Button(buttons, SWT.PUSH);
        remove.setText("<");
        rightGroup = new Group(lists, SWT.NONE);
        rightGroup.setText(rightGroupLabel != null ? rightGroupLabel : "Selected");
        rightGroup.setLayout(new GridLayout());
        rightGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        selectedList = new org.eclipse.swt.widgets.List(rightGroup, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        selectedList.setLayoutData(listData());
        add.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                List<Object> chosen = new ArrayList<Object>();
                for (int i : availableList.getSelectionIndices()) {
                    chosen.add(available.get(i));
                }
                choose(chosen, isSingleSelection());
            }
        });
        remove.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                List<Object> kept = new ArrayList<Object>(selected);
                for (int i : selectedList.getSelectionIndices()) {
                    kept.remove(selected.get(i));
                }
                choose(kept, true);
            }
        });
    }

    private static GridData listData() {
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.heightHint = 250;
        gd.widthHint = 220;
        return gd;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            fillUIWithProgress();
        }
        super.setVisible(visible);
    }

    /** Gets the available items again and shows them; the chosen ones still available stay chosen. */
    public void fillUIWithProgress() {
        final List<Object> items = new ArrayList<Object>();
        setErrorMessage(null);
        BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
            public void run() {
                try {
                    items.addAll(collectAvailable());
                } catch (RuntimeException e) {
                    setErrorMessage(e.getMessage());
                }
            }
        });
        available.clear();
        available.addAll(items);
        filled = true;
        wizard.set(availablePropName, new ArrayList<Object>(available));
        List<Object> chosen = new ArrayList<Object>();
        Collection<?> held = wizard.getList(selectedPropName);
        if (held != null) {
            for (Object item : held) {
                Object match = find(available, listableName(item));
                if (match != null && !chosen.contains(match)) {
                    chosen.add(match);
                }
            }
        } else if (hasInputsAsSelected && (!isSingleSelection() || available.size() == 1)) {
            chosen.addAll(available);
        }
        selected.clear();
        selected.addAll(chosen);
        if (!chosen.isEmpty()) {
            storeSelection();
        }
        if (available.isEmpty() && errMsgNoResource != null && getErrorMessage() == null) {
            setErrorMessage(errMsgNoResource);
        }
        showItems();
    }

    /** The items to choose from: the collector's, or the wizard's available list. */
    protected List<?> collectAvailable() {
        if (resourcesCollector == null) {
            Collection<?> held = wizard.getList(availablePropName);
            return held == null ? Collections.emptyList() : new ArrayList<Object>(held);
        }
        try (EZSourceConnection conn = EZSourceConnection.open(wizard.getProject())) {
            List<?> items = resourcesCollector.collect(useFilters, Collections.<String>emptySet(), conn);
            return items == null ? Collections.emptyList() : items;
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Chooses the available items whose listable names are picked (a single page: the first). */
    public void answer(Collection<String> picks) {
        List<Object> matches = new ArrayList<Object>();
        for (Object item : available) {
            if (picks.contains(listableName(item))) {
                matches.add(item);
            }
        }
        if (!matches.isEmpty()) {
            choose(isSingleSelection() ? matches.subList(0, 1) : matches, true);
        }
    }

    /** Makes these the chosen items (replace), or adds them to the chosen ones. */
    protected void choose(List<Object> items, boolean replace) {
        if (replace) {
            selected.clear();
        }
        for (Object item : items) {
            if (!selected.contains(item)) {
                selected.add(item);
            }
        }
        storeSelection();
        showItems();
    }

    private void storeSelection() {
        if (!selected.isEmpty()) {
            wizard.set(selectedPropName, new ArrayList<Object>(selected));
            selectionStored = true;
        } else if (selectionStored) {
            wizard.getValues().remove(selectedPropName);
            selectionStored = false;
        }
    }

    private void showItems() {
        if (availableList != null && !availableList.isDisposed()) {
            availableList.removeAll();
            for (Object item : available) {
                availableList.add(listableName(item));
            }
            selectedList.removeAll();
            for (Object item : selected) {
                selectedList.add(listableName(item));
            }
        }
        setPageComplete(isPageComplete());
    }

    /**
     * Complete when enough items are chosen. A page of the children of the programs chosen before
     * (a ProgramsParamCollector's) is also complete once filled with nothing to choose from; any
     * other page with nothing to choose from shows errMsgNoResource.
     */
    @Override
    public boolean isPageComplete() {
        return selected.size() >= MINIM_SIZE_OF_SELECTED
                || (filled && available.isEmpty() && resourcesCollector instanceof ProgramsParamCollector);
    }

    private static Object find(List<Object> items, String name) {
        for (Object item : items) {
            if (listableName(item).equals(name)) {
                return item;
            }
        }
        return null;
    }

    /** The name an item is listed and picked by. */
    protected static String listableName(Object item) {
        if (item instanceof Listable) {
            return ((Listable) item).getListableName();
        }
        if (item instanceof BaseResourceInput) {
            return ((BaseResourceInput) item).getName();
        }
        return String.valueOf(item);
    }
}
