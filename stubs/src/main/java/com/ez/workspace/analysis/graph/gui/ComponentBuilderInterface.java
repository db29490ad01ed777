/*
 * Stand-in for the host workspace program (not available): builds a part of an analysis tab (the
 * legend).
 */
package com.ez.workspace.analysis.graph.gui;

import org.eclipse.swt.widgets.Composite;

public interface ComponentBuilderInterface {

    Composite buildComponent(Composite parent);

    int getPercent();
}
