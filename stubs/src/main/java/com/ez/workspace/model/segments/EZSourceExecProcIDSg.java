/*
 * Stand-in for the host workspace program (not available): the id segment of a JCL procedure run by
 * a step, by name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceExecProcIDSg extends EZSegment {

    private final String name;

    public EZSourceExecProcIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
