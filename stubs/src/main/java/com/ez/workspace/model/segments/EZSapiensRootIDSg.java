/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens root: its
 * id, library name and job skeleton member name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensRootIDSg extends EZSegment {

    private final Integer rootId;
    private final String libraryName;
    private final String jobMemberName;

    public EZSapiensRootIDSg(Integer rootId, String libraryName, String jobMemberName) {
        this.rootId = rootId;
        this.libraryName = libraryName;
        this.jobMemberName = jobMemberName;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getJobMemberName() {
        return jobMemberName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId};
    }
}
