/*
 * Stand-in for the host workspace program (not available): the id segment of a file: its (logical)
 * name and resource type.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceFileIDSg extends EZSegment {

    private final String fileName;
    private final int resourceType;

    public EZSourceFileIDSg(String fileName, int resourceType) {
        this.fileName = fileName;
        this.resourceType = resourceType;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {fileName, resourceType};
    }
}
