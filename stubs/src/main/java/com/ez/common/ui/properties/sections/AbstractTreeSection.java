/*
 * Stand-in for the host workspace program (not available): a property section showing a tree;
 * refresh makes one top-level item per owned row and lets buildElements add its children.
 */
package com.ez.common.ui.properties.sections;

import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractTreeSection extends AbstractEZSection {

    protected Tree tree;
    protected List<TreeColumn> columns;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        composite.setLayout(new GridLayout());
        tree = getWidgetFactory().createTree(composite, SWT.BORDER | SWT.FULL_SELECTION);
        tree.setHeaderVisible(true);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        buildColumns();
        hookContextMenu();
    }

    @Override
    public void refresh() {
        if (!allowRefresh()) {
            return;
        }
        tree.removeAll();
        Set<?> rows = getOwnedRows();
        if (rows != null) {
            for (Object row : rows) {
                TreeItem item = new TreeItem(tree, SWT.NONE);
                List<?> values = getValuesForRow(row);
                for (int c = 0; c < values.size(); c++) {
                    item.setText(c, values.get(c) == null ? "" : values.get(c).toString());
                }
                item.setData(row);
                buildElements(row, item);
            }
        }
        composite.layout(true, true);
    }

    protected abstract void buildColumns();

    protected abstract void hookContextMenu();

    @SuppressWarnings("rawtypes")
    protected abstract Set getOwnedRows();

    @SuppressWarnings("rawtypes")
    protected abstract List getValuesForRow(Object row);

    protected abstract void buildElements(Object row, TreeItem keyItem);
}
