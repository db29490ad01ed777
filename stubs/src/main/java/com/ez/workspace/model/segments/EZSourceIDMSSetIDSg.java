/*
 * Stand-in for the host workspace program (not available): the id segment of an IDMS set, by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIDMSSetIDSg extends EZSegment {

    private final String name;

    public EZSourceIDMSSetIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
