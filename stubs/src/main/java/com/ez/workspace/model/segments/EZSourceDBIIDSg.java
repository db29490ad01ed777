/*
 * Stand-in for the host workspace program (not available): the id segment of a DBI category: its id
 * and name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDBIIDSg extends EZSegment {

    private final Integer id;
    private final String name;

    public EZSourceDBIIDSg(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    protected Object[] key() {
        return new Object[] {id, name};
    }
}
