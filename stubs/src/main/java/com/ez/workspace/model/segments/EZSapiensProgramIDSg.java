/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens program: its
 * root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensProgramIDSg extends EZSegment {

    private final Integer rootId;
    private final String programName;
    private final String programNo;

    public EZSapiensProgramIDSg(Integer rootId, String programName, String programNo) {
        this.rootId = rootId;
        this.programName = programName;
        this.programNo = programNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramNo() {
        return programNo;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, programNo, programName};
    }
}
