/*
 * Stand-in for the host workspace program (not available): the mouse hook of the mainframe graphs.
 * A node's context menu offers the analyses that apply to its resource (addAnalysisActions).
 */
package com.ez.cobol.callgraph;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.ez.workspace.model.EZWorkspace;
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

    /**
     * Adds an entry per registered analysis whose enablement filter accepts the node's resource
     * (APPLICABLE_INPUT); the entry starts that analysis on it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void addAnalysisActions(TSENode node, List items) {
        Object input = node.getAttributeValue("APPLICABLE_INPUT");
        if (!(input instanceof EZObjectType)) {
            return;
        }
        for (final EZAnalysisType type : EZWorkspace.getInstance().getAnalysisTypes()) {
            if (type.isEnabledFor(List.of(input))) {
                items.add(new ActionContributionItem(new Action(type.getName()) {
                    @Override
                    public void run() {
                        EZAnalysis analysis = type.getImplementorInstance();
                        analysis.setInputs(new ArrayList<Object>(List.of(input)));
                        analysis.execute();
                    }
                }));
            }
        }
    }
}
