/*
 * Stand-in for the host workspace program (not available): the content of an analysis tab's
 * structure view (the model's inventory) and whether the tab offers export.
 */
package com.ez.mainframe.gui.graphs;

import java.util.HashMap;
import java.util.Map;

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

    @SuppressWarnings("rawtypes")
    public Map getInputTree() {
        return inputTree;
    }
}
