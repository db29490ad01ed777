/*
 * Stand-in for the host workspace program (not available): gives the content of an analysis tab's
 * structure (inventory) view.
 */
package com.ez.workspace.analysis.graph.model;

import java.util.Map;

public interface StructureContentProvider {

    /** The model's inventory, handed in once the graph is loaded. */
    @SuppressWarnings("rawtypes")
    void setInput(Map input);

    /** The tree shown: a map (category to its items or to a deeper map) or a GraphInnerElement. */
    Object getInputTree();

    boolean hasExport();
}
