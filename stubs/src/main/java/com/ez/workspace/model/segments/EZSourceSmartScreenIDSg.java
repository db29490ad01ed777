/*
 * Stand-in for the host workspace program (not available): the id segment of a Smart screen, by
 * name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceSmartScreenIDSg extends EZSegment {

    private final String name;

    public EZSourceSmartScreenIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
