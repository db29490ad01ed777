/*
 * Stand-in for the host workspace program (not available): the mouse hook of the mainframe graphs.
 * A node's context menu offers the analyses that apply to its resource (addAnalysisActions); the
 * plain host offers none yet.
 */
package com.ez.cobol.callgraph;

import java.util.List;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

public class MainframeMouseActionsHook extends GraphMouseActionsHookAdapter {

    protected final EZEntityID id;
    protected AnalysisGraphManager graphManager;
    /** The canvas showing the model's graphs (its graph manager's current canvas). */
    protected TSSwingCanvas canvas;

    public MainframeMouseActionsHook(EZEntityID id) {
        this.id = id;
    }

    @Override
    public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
        super.setGraphModel(graphModel);
        graphManager = graphModel == null ? null : graphModel.getGraphManager();
        canvas = graphManager == null ? null : (TSSwingCanvas) graphManager.getCurrentCanvas();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List getRightClickContributions(TSENode node) {
        List items = super.getRightClickContributions(node);
        if (node != null) {
            addAnalysisActions(node, items);
        }
        return items;
    }

    /** Adds the entries that start an analysis on the node's resource; none here. */
    @SuppressWarnings("rawtypes")
    protected void addAnalysisActions(TSENode node, List items) {
    }
}
