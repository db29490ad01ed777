/*
 * Stand-in for the host workspace program (not available): the id segment naming a program type id.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceProgramTypeIDSg extends EZSegment {

    private final Integer programTypeId;

    public EZSourceProgramTypeIDSg(Integer programTypeId) {
        this.programTypeId = programTypeId;
    }

    @Override
    protected Object[] key() {
        return new Object[] {programTypeId};
    }
}
