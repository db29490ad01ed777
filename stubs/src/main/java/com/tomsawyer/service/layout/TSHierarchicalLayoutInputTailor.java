/*
 * Stand-in for the graph-drawing library (not available): the settings of a hierarchical layout of
 * a graph, kept in the service input.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.service.TSServiceInputData;

/**
 * Each setter stores its value in the service input, under the tailor's graph, else its graph
 * manager, or under the edge for attachment sides; the library's tailor drives a layout.
 */
public class TSHierarchicalLayoutInputTailor extends TSLayoutInputTailor {

    public TSHierarchicalLayoutInputTailor(TSServiceInputData inputData) {
        super(inputData);
    }

    public TSHierarchicalLayoutInputTailor(TSServiceInputData inputData, TSGraph graph) {
        super(inputData);
        setGraph(graph);
    }

    public void setAsCurrentLayoutStyle() {
        set("layout style", "hierarchical");
    }

    public void setSourceAttachmentSide(TSDEdge edge, int side) {
        inputData.setValue(edge, "source attachment side", side);
    }

    public void setTargetAttachmentSide(TSDEdge edge, int side) {
        inputData.setValue(edge, "target attachment side", side);
    }

    public void setLevelDirection(int direction) {
        set("level direction", direction);
    }

    public void setLevelAlignment(int alignment) {
        set("level alignment", alignment);
    }

    public void setOrthogonalRouting(boolean orthogonal) {
        set("orthogonal routing", orthogonal);
    }

    public void setKeepNodeSizes(boolean keep) {
        set("keep node sizes", keep);
    }

    public void setConstantHorizontalSpacingBetweenNodes(double spacing) {
        set("horizontal node spacing", spacing);
    }

    public void setConstantVerticalSpacingBetweenNodes(double spacing) {
        set("vertical node spacing", spacing);
    }

    public void setHorizontalSpacingBetweenEdges(double spacing) {
        set("horizontal edge spacing", spacing);
    }

    public void setVerticalSpacingBetweenEdges(double spacing) {
        set("vertical edge spacing", spacing);
    }
}
