/*
 * Stand-in for the host workspace program (not available): a property section showing a table;
 * refresh makes one row per owned row, its cells from getValuesForRow, in the order of the rows'
 * keys (getKeyForRow). A click on a column header sorts the rows by that column.
 */
package com.ez.common.ui.properties.sections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractTableSection extends AbstractEZSection {

    protected Table table;

    @Override
    @SuppressWarnings("unchecked")
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        composite.setLayout(new GridLayout());
        addElementsBeforeTable();
        table = getWidgetFactory().createTable(composite, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.heightHint = getHeightHint();
        gd.widthHint = getWidthHint();
        table.setLayoutData(gd);
        Map<Integer, String[]> columns = new TreeMap<Integer, String[]>(getColumnLabelsAndIndexes());
        for (String[] label : columns.values()) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(label[0] == null ? "" : label[0]);
            if (label.length > 1) {
                column.setToolTipText(label[1]);
            }
        }
        addColumnSelectionListeners();
        addElementsAfterTable();
    }

    @Override
    public void refresh() {
        if (!allowRefresh()) {
            return;
        }
        table.removeAll();
        Set<?> rows = getOwnedRows();
        if (rows != null) {
            List<List<?>> values = new ArrayList<List<?>>();
            List<Object> keys = new ArrayList<Object>();
            for (Object row : rows) {
                keys.add(getKeyForRow(row));
                values.add(getValuesForRow(row));
            }
            List<Integer> order = sortedOrder(keys, values);
            for (int i : order) {
                TableItem item = new TableItem(table, SWT.NONE);
                List<?> cells = values.get(i);
                for (int c = 0; c < cells.size(); c++) {
                    item.setText(c, cells.get(c) == null ? "" : cells.get(c).toString());
                }
                item.setData(keys.get(i));
            }
        }
        for (TableColumn column : table.getColumns()) {
            column.pack();
        }
        composite.layout(true, true);
    }

    /**
     * The row order: by the rows' keys (keys of one comparable class in their order, others after
     * them as owned), or by the sort column's text.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<Integer> sortedOrder(final List<Object> keys, final List<List<?>> values) {
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < values.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> {
            Object x = keys.get(a);
            Object y = keys.get(b);
            boolean cx = x instanceof Comparable;
            boolean cy = y instanceof Comparable;
            if (!cx || !cy) {
                return Boolean.compare(!cx, !cy);
            }
            int byClass = x.getClass().getName().compareTo(y.getClass().getName());
            return byClass != 0 ? byClass : ((Comparable) x).compareTo(y);
        });
        TableColumn sortColumn = table.getSortColumn();
        if (sortColumn != null) {
            final int c = table.indexOf(sortColumn);
            final int sign = table.getSortDirection() == SWT.DOWN ? -1 : 1;
            Collections.sort(order, (a, b) -> sign * cell(values.get(a), c).compareTo(cell(values.get(b), c)));
        }
        return order;
    }

    private static String cell(List<?> cells, int c) {
        return c < cells.size() && cells.get(c) != null ? cells.get(c).toString() : "";
    }

    /** Sorts the rows by a column when its header is clicked; again reverses the order. */
    protected void addColumnSelectionListeners() {
        for (final TableColumn column : table.getColumns()) {
            column.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    boolean up = table.getSortColumn() != column || table.getSortDirection() == SWT.DOWN;
                    table.setSortColumn(column);
                    table.setSortDirection(up ? SWT.UP : SWT.DOWN);
                    refresh();
                }
            });
        }
    }

    @SuppressWarnings("rawtypes")
    protected abstract Set getOwnedRows();

    protected abstract Object getKeyForRow(Object row);

    @SuppressWarnings("rawtypes")
    protected abstract List getValuesForRow(Object row);

    /** Column index to {header, tooltip}. */
    @SuppressWarnings("rawtypes")
    protected abstract Map getColumnLabelsAndIndexes();

    protected abstract int getHeightHint();

    protected abstract int getWidthHint();

    protected abstract void addElementsBeforeTable();

    protected abstract void addElementsAfterTable();
}
