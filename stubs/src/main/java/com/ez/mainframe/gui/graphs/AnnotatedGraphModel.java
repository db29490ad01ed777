/*
 * Stand-in for the host workspace program (not available): a graph model whose nodes can carry
 * the user's annotations of their resources (node attribute "annotation"). The plain host keeps no
 * annotations, so findAnnotations marks no node.
 */
package com.ez.mainframe.gui.graphs;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;

public abstract class AnnotatedGraphModel extends AbstractAnalysisGraphModel {

    /** Marks the nodes whose resources have annotations. */
    protected void findAnnotations(IProgressMonitor monitor) {
    }
}
