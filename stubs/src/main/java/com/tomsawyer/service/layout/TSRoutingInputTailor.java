/*
 * Stand-in for the graph-drawing library (not available): the settings of an edge routing, kept in
 * the service input.
 */
package com.tomsawyer.service.layout;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.service.TSServiceInputData;

public class TSRoutingInputTailor extends TSLayoutInputTailor {

    public TSRoutingInputTailor(TSServiceInputData inputData, TSGraphManager graphManager) {
        super(inputData, graphManager);
    }

    public void setFixedPositions(boolean fixed) {
        set("fixed positions", fixed);
    }

    public void setFixedSizes(boolean fixed) {
        set("fixed sizes", fixed);
    }

    @SuppressWarnings("rawtypes")
    public void setEdgeList(List edges) {
        set("edges", new ArrayList<Object>(edges));
    }
}
