/*
 * Stand-in for the host workspace program (not available): the base of the property sections of
 * a selected graph node, over Eclipse's tabbed property sections. The section builds its widgets on
 * composite; setInput hands the selection to setSectionInput. Without a property page (a plain
 * window or a test) the section makes its own widget factory.
 */
package com.ez.common.ui.properties.sections;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import com.ez.common.ui.guielements.TabType;

public abstract class AbstractEZSection extends AbstractPropertySection {

    protected Composite composite;
    private TabbedPropertySheetPage page;
    private TabbedPropertySheetWidgetFactory ownFactory;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        page = aTabbedPropertySheetPage;
        composite = getWidgetFactory().createComposite(parent);
    }

    /** The page's widget factory, or the section's own when there is no page. */
    @Override
    public TabbedPropertySheetWidgetFactory getWidgetFactory() {
        if (page != null && page.getWidgetFactory() != null) {
            return page.getWidgetFactory();
        }
        if (ownFactory == null) {
            ownFactory = new TabbedPropertySheetWidgetFactory();
        }
        return ownFactory;
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        setSectionInput(part, selection);
    }

    /** Whether the widgets exist and the section's tab is the one shown. */
    protected boolean allowRefresh() {
        return composite != null && !composite.isDisposed() && !isShowingOtherTab(getSelection());
    }

    /** Hides the controls and gives their space back to the layout. */
    protected void hideWidgets(Control[] controls) {
        setShown(controls, false);
    }

    protected void showWidgets(Control[] controls) {
        setShown(controls, true);
    }

    private static void setShown(Control[] controls, boolean shown) {
        for (Control c : controls) {
            if (c == null || c.isDisposed()) {
                continue;
            }
            if (!(c.getLayoutData() instanceof GridData)) {
                c.setLayoutData(new GridData());
            }
            ((GridData) c.getLayoutData()).exclude = !shown;
            c.setVisible(shown);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (ownFactory != null) {
            ownFactory.dispose();
            ownFactory = null;
        }
    }

    protected abstract void setSectionInput(IWorkbenchPart part, ISelection selection);

    protected abstract Set<TabType> getParentTabs();

    protected abstract boolean isShowingOtherTab(ISelection selection);
}
