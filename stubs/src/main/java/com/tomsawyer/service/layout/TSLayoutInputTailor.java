/*
 * Stand-in for the graph-drawing library (not available): writes layout settings and constraints
 * into a service input; they are kept there, and no layout computes anything from them.
 */
package com.tomsawyer.service.layout;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.service.TSServiceInputData;

public class TSLayoutInputTailor {

    protected final TSServiceInputData inputData;
    protected TSGraphManager graphManager;
    protected TSGraph graph;

    public TSLayoutInputTailor(TSServiceInputData inputData) {
        this.inputData = inputData;
    }

    public TSLayoutInputTailor(TSServiceInputData inputData, TSGraphManager graphManager) {
        this(inputData);
        this.graphManager = graphManager;
    }

    public void setGraphManager(TSGraphManager graphManager) {
        this.graphManager = graphManager;
    }

    public void setGraph(TSGraph graph) {
        this.graph = graph;
    }

    /** The object the settings are for: the graph, else the graph manager. */
    protected Object owner() {
        return graph != null ? graph : graphManager;
    }

    protected void set(String name, Object value) {
        inputData.setValue(owner(), name, value);
    }

    public void setAsCurrentOperation() {
        inputData.setValue(graphManager, "operation", getClass().getSimpleName());
    }

    /** Aligns the nodes on one side (orientation, alignment) with a priority. */
    @SuppressWarnings("rawtypes")
    public void addAlignmentConstraint(List nodes, int orientation, int alignment, int priority) {
        addConstraint(new Object[] {"alignment", new ArrayList<Object>(nodes), orientation, alignment, priority});
    }

    /** Keeps two node sets apart in a direction by a distance, with a priority. */
    @SuppressWarnings("rawtypes")
    public void addSeparationConstraint(List first, List second, int direction, double distance, int priority) {
        addConstraint(new Object[] {"separation", new ArrayList<Object>(first), new ArrayList<Object>(second),
            direction, distance, priority});
    }

    @SuppressWarnings("unchecked")
    private void addConstraint(Object[] constraint) {
        List<Object[]> constraints = (List<Object[]>) inputData.getValue(graphManager, "constraints");
        if (constraints == null) {
            constraints = new ArrayList<Object[]>();
            inputData.setValue(graphManager, "constraints", constraints);
        }
        constraints.add(constraint);
    }
}
