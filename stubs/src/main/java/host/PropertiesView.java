/*
 * Part of the launcher (the host is not available): the Properties view of the graph view. A node
 * is clicked with the job's mouse tool; the selection its mouse hook hands to SelectionJob is shown
 * with the property sections registered in plugin.xml (Eclipse's tabbed properties extension
 * points) whose input type the selected object's type (as the contributor's type mapper gives it)
 * is an instance of, in declaration order, in a window; their fields are printed. The sections are
 * kept while the next selection shows the same ones (it gets setInput and refresh), as the tabbed
 * properties page does, which also runs each section's calls safely (an error is logged). A node
 * whose hook answers HAS_PROPERTIES_IN_PROPVIEW false shows nothing; one with no section shows its
 * TSNodePropertySource rows when the answer is true, else nothing.
 */
package host;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.ITypeMapper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ez.graphs.viewer.utils.TSNodePropertySource;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.analysis.job.SelectionJob;
import com.tomsawyer.graphicaldrawing.TSENode;

public class PropertiesView {

    /** A property section of plugin.xml: its class and the types of its inputs. */
    private static class SectionEntry {
        String className;
        String tabLabel;
        final List<String> types = new ArrayList<String>();
    }

    private final List<SectionEntry> registered = new ArrayList<SectionEntry>();
    private ITypeMapper typeMapper;
    private final Consumer<String> out;
    private final Consumer<ISelection> listener = s -> selection = s;
    private ISelection selection;
    private Shell shell;
    private List<SectionEntry> shownEntries = new ArrayList<SectionEntry>();
    private final List<AbstractPropertySection> shown = new ArrayList<AbstractPropertySection>();

    public PropertiesView(Consumer<String> out) throws Exception {
        this.out = out;
        try (InputStream in = PropertiesView.class.getClassLoader().getResourceAsStream("plugin.xml")) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList contributors = doc.getElementsByTagName("propertyContributor");
            // Only the first propertyContributor and its type mapper are read. The tabbed
            // properties page uses the contributor whose contributorId the shown part gives.
            if (contributors.getLength() > 0 && ((Element) contributors.item(0)).hasAttribute("typeMapper")) {
                typeMapper = (ITypeMapper) Class.forName(((Element) contributors.item(0)).getAttribute("typeMapper"))
                        .getConstructor().newInstance();
            }
            NodeList tabs = doc.getElementsByTagName("propertyTab");
            NodeList sections = doc.getElementsByTagName("propertySection");
            for (int i = 0; i < sections.getLength(); i++) {
                Element e = (Element) sections.item(i);
                SectionEntry s = new SectionEntry();
                // A section's filter, enablesFor and afterSection attributes are not read here.
                // The tabbed properties framework uses them when it picks and orders sections.
                s.className = e.getAttribute("class");
                for (int t = 0; t < tabs.getLength(); t++) {
                    if (((Element) tabs.item(t)).getAttribute("id").equals(e.getAttribute("tab"))) {
                        s.tabLabel = ((Element) tabs.item(t)).getAttribute("label");
                    }
                }
                NodeList inputs = e.getElementsByTagName("input");
                for (int j = 0; j < inputs.getLength(); j++) {
                    s.types.add(((Element) inputs.item(j)).getAttribute("type"));
                }
                registered.add(s);
            }
        }
        SelectionJob.addListener(listener);
    }

    /** Clicks the node with the job's mouse tool, then shows and prints what the view gets. */
    public void select(GraphAnalysisJob job, TSENode node) throws Exception {
        EZMouseTool tool = (EZMouseTool) job.getCanvas().getToolManager().getTool("mouse");
        if (tool == null || node == null) {
            return;
        }
        selection = null;
        tool.click(node);
        out.accept("properties of \"" + node.getText().replace('\n', ' ') + "\":");
        // the hook's answer: false shows nothing, true also the attributes of a node without sections
        Object has = tool.attribute(node, "HAS_PROPERTIES_IN_PROPVIEW");
        show(Boolean.FALSE.equals(has) ? null : selection, Boolean.TRUE.equals(has) ? node : null);
    }

    /**
     * Shows and prints the sections of the selection's first element; with none, the rows of the
     * node's TSNodePropertySource (nothing for no node).
     */
    public void show(ISelection selection, TSENode node) throws Exception {
        Object element = selection instanceof IStructuredSelection
                ? ((IStructuredSelection) selection).getFirstElement() : null;
        // Only the first element is matched. The tabbed properties page shows a section only when
        // it applies to every element of the selection.
        List<SectionEntry> entries = element == null ? new ArrayList<SectionEntry>() : sectionsFor(element);
        if (entries.isEmpty()) {
            showSource(node == null ? null : new TSNodePropertySource(node));
            return;
        }
        if (!entries.equals(shownEntries)) {
            open();
            shownEntries = entries;
            for (SectionEntry s : entries) {
                AbstractPropertySection section = (AbstractPropertySection) Class.forName(s.className)
                        .getConstructor().newInstance();
                // The tabbed properties page passes itself here, and AbstractPropertySection keeps
                // that page for getWidgetFactory(). This view passes null.
                section.createControls(body(), null);
                shown.add(section);
            }
        }
        // Sections of every tab are shown together, under the first section's tab label. The
        // tabbed properties page lists the tabs and shows one tab's sections at a time.
        out.accept("  tab " + entries.get(0).tabLabel);
        for (AbstractPropertySection section : shown) {
            // as the tabbed properties page does: a section's error is logged and the view goes on
            SafeRunnable.run(() -> section.setInput(null, selection));
            SafeRunnable.run(section::aboutToBeShown);
            SafeRunnable.run(section::refresh);
        }
        layout();
        for (Control c : body().getChildren()) {
            fields((Composite) c, "    ");
        }
    }

    /** The registered sections whose input types the element's mapped type is an instance of. */
    private List<SectionEntry> sectionsFor(Object element) throws ClassNotFoundException {
        Class<?> type = typeMapper == null ? element.getClass() : typeMapper.mapType(element);
        List<SectionEntry> entries = new ArrayList<SectionEntry>();
        for (SectionEntry s : registered) {
            for (String t : s.types) {
                if (Class.forName(t).isAssignableFrom(type) && !entries.contains(s)) {
                    entries.add(s);
                }
            }
        }
        return entries;
    }

    /** The rows of a property source (the property sheet of a node without sections); null: none. */
    private void showSource(IPropertySource source) {
        open();
        shownEntries = new ArrayList<SectionEntry>();
        if (source == null) {
            layout();
            return;
        }
        Table table = new Table(body(), SWT.BORDER);
        table.setHeaderVisible(true);
        new TableColumn(table, SWT.LEFT).setText("Property");
        new TableColumn(table, SWT.LEFT).setText("Value");
        for (IPropertyDescriptor d : source.getPropertyDescriptors()) {
            // The Properties sheet shows a value through its descriptor's label provider and
            // expands a value that is itself a property source into child rows. This table shows
            // String.valueOf of the value, flat.
            String value = String.valueOf(source.getPropertyValue(d.getId()));
            new TableItem(table, SWT.NONE).setText(new String[] {d.getDisplayName(), value});
            out.accept("    " + d.getDisplayName() + ": " + value);
        }
        for (TableColumn c : table.getColumns()) {
            c.pack();
        }
        layout();
    }

    /** The window, emptied of the sections shown before. */
    private void open() {
        for (AbstractPropertySection s : shown) {
            // Sections are disposed without aboutToBeHidden(). The tabbed properties page calls
            // that on a shown tab's sections when it hides them.
            s.dispose();
        }
        shown.clear();
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getDefault());
            shell.setText("Properties");
            shell.setLayout(new GridLayout());
            shell.setSize(600, 400);
            shell.open();
        }
        for (Control c : shell.getChildren()) {
            c.dispose();
        }
        Composite body = new Composite(shell, SWT.NONE);
        body.setLayout(new GridLayout());
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    private Composite body() {
        return (Composite) shell.getChildren()[0];
    }

    private void layout() {
        shell.layout(true, true);
        while (Display.getDefault().readAndDispatch()) {
            // let the window draw
        }
    }

    /** Prints the shown fields: a label with the text after it, tables and trees row by row. */
    private void fields(Composite composite, String indent) {
        String label = null;
        for (Control c : composite.getChildren()) {
            if (!c.getVisible()) {
                continue;
            }
            if (c instanceof Label || c instanceof CLabel) {
                flush(label, indent);
                label = c instanceof Label ? ((Label) c).getText() : ((CLabel) c).getText();
                continue;
            }
            if (c instanceof Text) {
                out.accept(indent + (label == null ? "" : label + ": ") + ((Text) c).getText());
                label = null;
                continue;
            }
            flush(label, indent);
            label = null;
            if (c instanceof Table) {
                Table table = (Table) c;
                out.accept(indent + "[" + cells(i -> table.getColumn(i).getText(), table.getColumnCount()) + "]");
                for (TableItem item : table.getItems()) {
                    out.accept(indent + cells(item::getText, table.getColumnCount()));
                }
            } else if (c instanceof Tree) {
                Tree tree = (Tree) c;
                out.accept(indent + "[" + cells(i -> tree.getColumn(i).getText(), tree.getColumnCount()) + "]");
                for (TreeItem item : tree.getItems()) {
                    tree(item, indent, Math.max(1, tree.getColumnCount()));
                }
            } else if (c instanceof Composite) {
                fields((Composite) c, indent);
            }
        }
        flush(label, indent);
    }

    private void flush(String label, String indent) {
        if (label != null && !label.isEmpty()) {
            out.accept(indent + label);
        }
    }

    private static String cells(IntFunction<String> cell, int count) {
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            cells.add(cell.apply(i));
        }
        return String.join(" | ", cells);
    }

    private void tree(TreeItem item, String indent, int columns) {
        out.accept(indent + cells(item::getText, columns));
        for (TreeItem child : item.getItems()) {
            tree(child, indent + "  ", columns);
        }
    }

    public void close() {
        SelectionJob.removeListener(listener);
        for (AbstractPropertySection s : shown) {
            s.dispose();
        }
        shown.clear();
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
    }
}
