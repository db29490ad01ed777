/*
 * Stand-in for the host workspace program (not available): the model of a graph analysis; its
 * loadGraph fills a new graph of the manager. The host sets the loaded graph as the manager's main
 * display graph.
 */
package com.ez.workspace.analysis.graph.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

public abstract class AbstractAnalysisGraphModel {

    public static final String NO_RESULTS_NODE_LABEL = "No results";

    protected TSEGraphManager graphManager;
    protected TSEGraph graph;
    /** The inventory shown in the structure view: a category name to a set of nodes. */
    @SuppressWarnings("rawtypes")
    protected Map outForGISV = new HashMap();
    protected Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = new LinkedHashSet<IGraphNodeLegendInfo>();
    protected Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = new LinkedHashSet<IGraphEdgeLegendInfo>();
    @SuppressWarnings("rawtypes")
    protected Set restrictionTypesSetForLegend = new LinkedHashSet();
    /** 2: nodes drawn with their SVG images; 0: with colour boxes. */
    protected int uiStyle = 2;

    public abstract void loadGraph(IProgressMonitor monitor);

    public TSEGraph getGraph() {
        return graph;
    }

    public void setGraph(TSEGraph graph) {
        this.graph = graph;
    }

    /** The graphs of the manager (the loaded graph and the child graphs). */
    public List<TSEGraph> getGraphs() {
        List<TSEGraph> graphs = new ArrayList<TSEGraph>();
        for (Object g : graphManager.graphs()) {
            graphs.add((TSEGraph) g);
        }
        return graphs;
    }

    public AnalysisGraphManager getGraphManager() {
        return (AnalysisGraphManager) graphManager;
    }

    public int getUIStyle() {
        return uiStyle;
    }

    public void setUIStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }

    /** The node types of the legend (a set of IGraphNodeLegendInfo). */
    @SuppressWarnings("rawtypes")
    public Set getNodeTypesForLegend() {
        return nodeTypesSetForLegend;
    }

    /** The edge types of the legend (a set of IGraphEdgeLegendInfo). */
    @SuppressWarnings("rawtypes")
    public Set getEdgeTypesForLegend() {
        return edgeTypesSetForLegend;
    }

    @SuppressWarnings("rawtypes")
    public Set getRestrictionTypesForLegend() {
        return restrictionTypesSetForLegend;
    }

    @SuppressWarnings("rawtypes")
    public Map getOutForStructView() {
        return outForGISV;
    }

    /** Draws the nodes again after a style change. */
    public void updateDrawing() {
        for (TSEGraph g : getGraphs()) {
            for (Object n : g.nodes()) {
                setNodeUI((TSENode) n);
            }
        }
    }

    /** Sets a node's drawing style from the model's style; the plain graph has none to set. */
    public void setNodeUI(TSENode node) {
    }

    /** Sets a node's fill colour and, when given, its text colour, then its drawing style. */
    public void setNodeUI(TSNode node, TSEColor fillColor, TSEColor textColor) {
        node.setAttribute("Fill_Color", fillColor);
        if (textColor != null) {
            node.setAttribute("Text_Color", textColor);
        }
        setNodeUI((TSENode) node);
    }

    /** Puts labels on the meta edges; the plain model has none to add. */
    protected void addLabelsForMetaEdges() {
    }

    /** The resource that a node stands for, as an analysis input; null when none. */
    public EZObjectType getApplicableInputType(TSNode node) {
        return null;
    }

    /** The hierarchical layout command of a graph; the plain layout leaves positions as they are. */
    public TSCommand createCustomHLayoutCommand(TSDGraph graph, TSSwingCanvas canvas) {
        return new TSCommand();
    }

    public void dispose() {
    }
}
