/*
 * Stand-in for the host workspace program (not available): the id segment of an include: its name
 * and path id.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIncludeIDSg extends EZSegment {

    private final String name;
    private final Integer pathId;

    public EZSourceIncludeIDSg(String name, Integer pathId) {
        this.name = name;
        this.pathId = pathId;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name, pathId};
    }
}
