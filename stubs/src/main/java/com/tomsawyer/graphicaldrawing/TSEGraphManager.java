/*
 * Stand-in for the graph-drawing library (not available): the manager of the drawing's graphs,
 * with the builders that make nodes, edges and labels in a given style, the hiding manager, the
 * current canvas and the meta edges. A meta edge stands for the edges whose end is inside a
 * collapsed node or folded into a folder node: it joins the nodes shown in their place.
 */
package com.tomsawyer.graphicaldrawing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.drawing.TSDNodePair;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeLabelBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;
import com.tomsawyer.graphicaldrawing.complexity.TSENestingManager;

public class TSEGraphManager extends TSDGraphManager {

    private TSNodeBuilder nodeBuilder;
    private TSEdgeBuilder edgeBuilder;
    private final TSEdgeLabelBuilder labelBuilder = new TSEdgeLabelBuilder();
    private TSHidingManager hidingManager;
    private Object currentCanvas;
    private final List<TSEdge> metaEdges = new ArrayList<TSEdge>();

    @Override
    protected TSGraph newGraph() {
        return new TSEGraph();
    }

    @Override
    protected TSEdge newEdge(int type) {
        return new TSEEdge();
    }

    @Override
    public TSEGraph addGraph() {
        return (TSEGraph) super.addGraph();
    }

    @Override
    public TSEEdge addEdge(TSNode source, TSNode target) {
        return (TSEEdge) super.addEdge(source, target);
    }

    @Override
    public TSEGraph getMainDisplayGraph() {
        return (TSEGraph) super.getMainDisplayGraph();
    }

    public TSNodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public void setNodeBuilder(TSNodeBuilder nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }

    public TSEdgeBuilder getEdgeBuilder() {
        return edgeBuilder;
    }

    public void setEdgeBuilder(TSEdgeBuilder edgeBuilder) {
        this.edgeBuilder = edgeBuilder;
    }

    public TSEdgeLabelBuilder getLabelBuilder() {
        return labelBuilder;
    }

    public TSHidingManager getHidingManager() {
        if (hidingManager == null) {
            hidingManager = new TSHidingManager(this);
        }
        return hidingManager;
    }

    /** The canvas showing the drawing, or null before one is made. */
    public Object getCurrentCanvas() {
        return currentCanvas;
    }

    public void setCurrentCanvas(Object canvas) {
        currentCanvas = canvas;
    }

    /** Starts a batch of changes; changes apply at once here, so there is nothing to hold back. */
    public void startBatchProcessing(boolean discardEvents) {
    }

    public void endBatchProcessing() {
    }

    /** The meta edge from source to target, or null. */
    public TSEdge getMetaEdge(TSNode source, TSNode target) {
        for (TSEdge e : metaEdges) {
            if (e.getSourceNode() == source && e.getTargetNode() == target && isLive(e)) {
                return e;
            }
        }
        return null;
    }

    /** Fills the node pairs that need a meta edge and have none, and the meta edges no longer needed. */
    public void checkMetaEdges(List<TSDNodePair> missing, List<TSDEdge> obsolete) {
        metaEdges.removeIf(e -> !isLive(e));
        Set<TSDNodePair> needed = new LinkedHashSet<TSDNodePair>();
        List<Object> edges = new ArrayList<Object>(intergraphEdges());
        for (Object g : graphs()) {
            edges.addAll(((TSGraph) g).edges());
        }
        for (Object o : edges) {
            TSEdge e = (TSEdge) o;
            TSNode s = shownAs(e.getSourceNode());
            TSNode t = shownAs(e.getTargetNode());
            if (!metaEdges.contains(e) && s != t && (s != e.getSourceNode() || t != e.getTargetNode())) {
                needed.add(new TSDNodePair(s, t));
            }
        }
        for (TSEdge m : metaEdges) {
            if (!needed.remove(new TSDNodePair(m.getSourceNode(), m.getTargetNode()))) {
                obsolete.add((TSDEdge) m);
            }
        }
        missing.addAll(needed);
    }

    /** Removes the obsolete meta edges and makes the missing ones, which are added to inserted. */
    public void updateMetaEdges(List<TSDNodePair> missing, List<TSDEdge> obsolete, List<TSDEdge> inserted) {
        for (TSDEdge e : obsolete) {
            if (metaEdges.remove(e) && isLive(e)) {
                e.getSourceNode().getOwnerGraph().remove(e);
            }
        }
        TSEdgeBuilder builder = TSENestingManager.getManager(this).getMetaEdgeBuilder();
        for (TSDNodePair p : missing) {
            TSEEdge e = builder != null ? builder.addEdge(this, p.getSource(), p.getTarget())
                    : addEdge(p.getSource(), p.getTarget());
            metaEdges.add(e);
            inserted.add(e);
        }
    }

    /** Brings the meta edges up to date. */
    public void updateMetaEdges() {
        List<TSDNodePair> missing = new ArrayList<TSDNodePair>();
        List<TSDEdge> obsolete = new ArrayList<TSDEdge>();
        checkMetaEdges(missing, obsolete);
        updateMetaEdges(missing, obsolete, new ArrayList<TSDEdge>());
    }

    /** The node shown in a node's place: its folder, or the outermost collapsed node around it. */
    private static TSNode shownAs(TSNode node) {
        TSNode folder = TSEFoldingManager.getFolder(node);
        TSNode shown = folder != null ? folder : node;
        for (TSGraph g = shown.getOwnerGraph(); g != null && g.getParent() != null;
                g = g.getParent().getOwnerGraph()) {
            if (!g.getParent().isExpanded()) {
                shown = g.getParent();
            }
        }
        return shown;
    }

    /** True while the edge is still in a graph of this manager (not removed with a node). */
    private boolean isLive(TSEdge e) {
        return e.getOwnerGraph() != null ? e.getOwnerGraph().edgeSet.contains(e)
                : intergraphEdges().contains(e);
    }
}
