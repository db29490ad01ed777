/*
 * Stand-in for the host workspace program (not available): the id segment of an MQ queue manager,
 * by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceQueueManagerIDSg extends EZSegment {

    private final String name;

    public EZSourceQueueManagerIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
