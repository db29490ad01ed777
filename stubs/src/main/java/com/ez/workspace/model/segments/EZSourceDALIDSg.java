/*
 * Stand-in for the host workspace program (not available): the id segment of a DAL: its name and
 * its virtual flag text.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDALIDSg extends EZSegment {

    private final String name;
    private String virtual;

    public EZSourceDALIDSg(String name) {
        this.name = name;
    }

    public void setVirtual(String virtual) {
        this.virtual = virtual;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name};
    }
}
