/*
 * Stand-in for the host workspace program (not available): the id segment of an IDMS record, by
 * name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIDMSRecordIDSg extends EZSegment {

    private final String name;

    public EZSourceIDMSRecordIDSg(String name) {
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
