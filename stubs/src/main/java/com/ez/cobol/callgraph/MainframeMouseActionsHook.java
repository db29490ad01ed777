/*
 * Stand-in for the host workspace program (not available): the mouse hook of the mainframe graphs.
 */
package com.ez.cobol.callgraph;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;

public class MainframeMouseActionsHook extends GraphMouseActionsHookAdapter {

    protected final EZEntityID id;
    protected AnalysisGraphManager graphManager;

    public MainframeMouseActionsHook(EZEntityID id) {
        this.id = id;
    }

    @Override
    public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
        super.setGraphModel(graphModel);
        graphManager = graphModel == null ? null : graphModel.getGraphManager();
    }
}
