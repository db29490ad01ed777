/*
 * Stand-in for the graph-drawing library (not available): folds nodes into a folder node. The
 * folder node stands for the nodes folded into it; they are not viewable until it is unfolded.
 */
package com.tomsawyer.graphicaldrawing.complexity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

public class TSEFoldingManager {

    private static final Map<TSGraphManager, TSEFoldingManager> MANAGERS =
            new WeakHashMap<TSGraphManager, TSEFoldingManager>();

    /** Each folded node and the folder node it is folded into. */
    private final Map<TSNode, TSENode> folderOf = new IdentityHashMap<TSNode, TSENode>();
    private TSNodeBuilder folderNodeBuilder;
    private final TSEGraphManager manager;

    private TSEFoldingManager(TSEGraphManager manager) {
        this.manager = manager;
    }

    /** The folding manager of a graph manager. */
    public static TSEFoldingManager getManager(TSEGraphManager manager) {
        return MANAGERS.computeIfAbsent(manager, m -> new TSEFoldingManager(manager));
    }

    public void setFolderNodeBuilder(TSNodeBuilder builder) {
        folderNodeBuilder = builder;
    }

    /**
     * Folds the nodes into a new folder node (made with the folder node builder when set) in the
     * graph of the first node (no nodes: an empty folder in the graph made last, the one being
     * built). The option of the library's folding has no effect here.
     */
    public TSENode fold(List<TSDNode> nodes, boolean option) {
        List<?> graphs = manager.graphs();
        TSEGraph graph = (TSEGraph) (nodes.isEmpty() ? graphs.get(graphs.size() - 1) : nodes.get(0).getOwnerGraph());
        TSENode folder = folderNodeBuilder != null ? folderNodeBuilder.addNode(graph) : graph.addNode();
        folder.setAttribute("isFolderNode", Boolean.TRUE);
        for (TSDNode node : nodes) {
            folderOf.put(node, folder);
        }
        return folder;
    }

    /**
     * Takes the nodes out of the folder (which is no longer a folder node); with keepHidden the
     * hidden ones stay hidden, else they are unhidden.
     */
    public void unfold(TSENode folder, boolean keepHidden) {
        List<TSNode> nodes = new ArrayList<TSNode>();
        folderOf.entrySet().removeIf(e -> e.getValue() == folder && nodes.add(e.getKey()));
        folder.removeAttribute("isFolderNode");
        TSGraph graph = folder.getOwnerGraph();
        if (!keepHidden && graph != null && graph.getOwnerGraphManager() instanceof TSEGraphManager) {
            TSHidingManager hiding = ((TSEGraphManager) graph.getOwnerGraphManager()).getHidingManager();
            hiding.unhide(nodes, null, true);
        }
    }

    public static boolean isFolderNode(TSNode node) {
        return node instanceof TSENode && ((TSENode) node).isFolderNode();
    }

    /** The folder node that a node is folded into, or null. */
    public static TSENode getFolder(TSNode node) {
        TSGraph graph = node.getOwnerGraph();
        TSEFoldingManager m = graph == null ? null : MANAGERS.get(graph.getOwnerGraphManager());
        return m == null ? null : m.folderOf.get(node);
    }
}
