/*
 * Stand-in for the host workspace program (not available): the content of an analysis tab's
 * structure view (the model's inventory, handed in by the host once the graph is loaded) and
 * whether the tab offers export.
 */
package com.ez.mainframe.gui.graphs;

import java.util.HashMap;
import java.util.Map;

import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

public class ContentProvider implements StructureContentProvider {

    protected MouseActionsHook hook;
    @SuppressWarnings("rawtypes")
    protected Map inputTree = new HashMap();
    private boolean hasExport;

    public ContentProvider(MouseActionsHook hook) {
        this.hook = hook;
    }

    public void setHasExport(boolean hasExport) {
        this.hasExport = hasExport;
    }

    public boolean hasExport() {
        return hasExport;
    }

    /** The host hands in the model's inventory (its outForGISV map). */
    @SuppressWarnings("rawtypes")
    public void setInput(Map input) {
        inputTree = input;
    }

    /** The tree of the structure view: here the input map itself. */
    public Object getInputTree() {
        return inputTree;
    }

    /** The element of the structure view for an inventory item, or null for no item. */
    protected GraphInnerElement getGIE(Object item) {
        return item == null ? null : new GraphInnerElement(item);
    }

    /** Adds the number of its child elements to an element's name: "name (3)". */
    protected void annotateName(GraphInnerElement element) {
        element.setName(element.getName() + " (" + element.getElems().size() + ")");
    }
}
