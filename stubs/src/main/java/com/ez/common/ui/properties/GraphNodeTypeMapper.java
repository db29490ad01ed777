/*
 * Stand-in for the host workspace program (not available): the type mapper of the graph view's
 * tabbed properties: a selected graph node (an entity id wrapping the node's properties object)
 * maps to the class of that object, so each property section is chosen by the node class it shows;
 * any other element maps to its own class.
 */
package com.ez.common.ui.properties;

import org.eclipse.ui.views.properties.tabbed.ITypeMapper;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

@SuppressWarnings("rawtypes")
public class GraphNodeTypeMapper implements ITypeMapper {

    @Override
    public Class mapType(Object object) {
        if (object instanceof EZEntityID) {
            Object sg = ((EZEntityID) object).getSegment(EZSourceMainframeNodeIdSg.class);
            Object node = sg == null ? null : ((EZSourceMainframeNodeIdSg) sg).getResNode();
            if (node != null) {
                return node.getClass();
            }
        }
        return object.getClass();
    }
}
