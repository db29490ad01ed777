/*
 * Stand-in for the host workspace program (not available): the id segment of an IMS DB resource
 * (terminal, database or terminal-or-transaction): its name and resource type.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIMSDBIDSg extends EZSegment {

    private final String name;
    private final int resourceType;

    public EZSourceIMSDBIDSg(String name, int resourceType) {
        this.name = name;
        this.resourceType = resourceType;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name, resourceType};
    }
}
