/*
 * Stand-in for the host workspace program (not available): the graph manager of an analysis. It
 * starts with the host's node builder and a plain edge builder, its hiding manager is an
 * EZNodeHidingManager, and it carries the layout input its models fill.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

public class AnalysisGraphManager extends TSEGraphManager {

    public TSServiceInputData inputData = new TSServiceInputData();
    public TSLayoutInputTailor inputTailor = new TSLayoutInputTailor(inputData, this);
    private EZNodeHidingManager hidingManager;

    public AnalysisGraphManager() {
        setNodeBuilder(makeNodeBuilder());
        setEdgeBuilder(new TSEdgeBuilder());
    }

    /** A new node builder of the host's kind. */
    public EZNodeBuilder makeNodeBuilder() {
        return new EZNodeBuilder();
    }

    @Override
    public TSHidingManager getHidingManager() {
        if (hidingManager == null) {
            hidingManager = new EZNodeHidingManager(this);
        }
        return hidingManager;
    }
}
