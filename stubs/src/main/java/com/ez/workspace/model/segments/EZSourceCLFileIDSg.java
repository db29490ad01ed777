/*
 * Stand-in for the host workspace program (not available): the id segment of a CL file, by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceCLFileIDSg extends EZSegment {

    private final String name;

    public EZSourceCLFileIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
