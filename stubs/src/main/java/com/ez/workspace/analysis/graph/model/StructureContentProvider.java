/*
 * Stand-in for the host workspace program (not available): gives the content of an analysis tab's
 * structure (inventory) view.
 */
package com.ez.workspace.analysis.graph.model;

public interface StructureContentProvider {

    boolean hasExport();
}
