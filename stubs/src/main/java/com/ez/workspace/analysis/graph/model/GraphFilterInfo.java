/*
 * Stand-in for the host workspace program (not available): the node-type filters of a graph. A
 * node's type is its "class_name" attribute; hiding a type hides its nodes (not viewable).
 */
package com.ez.workspace.analysis.graph.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

public class GraphFilterInfo {

    @SuppressWarnings("rawtypes")
    private final Set<Class> types = new LinkedHashSet<Class>();
    private final List<TSGraphMember> members = new ArrayList<TSGraphMember>();
    private TSEGraphManager manager;

    @SuppressWarnings("rawtypes")
    public void registerFilterType(Class type) {
        types.add(type);
    }

    @SuppressWarnings("rawtypes")
    public Set<Class> getFilterTypes() {
        return types;
    }

    public void initFilters(TSEGraphManager manager, TSEGraph graph, TSSwingCanvas canvas,
            TSEOverviewComponent overview, Collection<TSGraphMember> all) {
        this.manager = manager;
        members.clear();
        members.addAll(all);
    }

    /** Shows or hides (with the graph manager's hiding manager) the nodes of a registered type. */
    @SuppressWarnings("rawtypes")
    public void setTypeVisible(Class type, boolean visible) {
        List<TSENode> nodes = new ArrayList<TSENode>();
        for (TSGraphMember m : members) {
            if (m instanceof TSENode && type.equals(m.getAttributeValue("class_name"))) {
                nodes.add((TSENode) m);
            }
        }
        if (nodes.isEmpty()) {
            return;
        }
        if (visible) {
            manager.getHidingManager().unhide(nodes, null, true);
        } else {
            manager.getHidingManager().hide(nodes);
        }
    }
}
