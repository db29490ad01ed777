/*
 * Stand-in for the host workspace program (not available): the id segment of a JCL step, by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJclStepIDSg extends EZSegment {

    private final String name;

    public EZSourceJclStepIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
