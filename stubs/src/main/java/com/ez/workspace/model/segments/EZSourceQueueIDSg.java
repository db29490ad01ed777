/*
 * Stand-in for the host workspace program (not available): the id segment of an MQ queue, by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceQueueIDSg extends EZSegment {

    private final String name;

    public EZSourceQueueIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
