/*
 * Stand-in for the host workspace program (not available): the id segment wrapping the properties
 * object of a selected graph node (its "Node_Mainframe" or "Sapiens_Node" attribute).
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceMainframeNodeIdSg extends EZSegment {

    private final Object resNode;

    public EZSourceMainframeNodeIdSg(Object resNode) {
        this.resNode = resNode;
    }

    public Object getResNode() {
        return resNode;
    }

    @Override
    protected Object[] key() {
        return new Object[] {resNode};
    }
}
