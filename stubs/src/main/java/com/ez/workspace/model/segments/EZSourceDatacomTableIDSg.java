/*
 * Stand-in for the host workspace program (not available): the id segment of a Datacom table, by
 * name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDatacomTableIDSg extends EZSegment {

    private final String name;

    public EZSourceDatacomTableIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
