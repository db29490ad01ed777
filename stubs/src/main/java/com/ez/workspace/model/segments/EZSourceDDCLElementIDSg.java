/*
 * Stand-in for the host workspace program (not available): the id segment of a DDCL element (VME):
 * its name, element kind (3 record, 10 set) and element id.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDDCLElementIDSg extends EZSegment {

    private final String name;
    private final int elementType;
    private final Integer elementId;

    public EZSourceDDCLElementIDSg(String name, int elementType, Integer elementId) {
        this.name = name;
        this.elementType = elementType;
        this.elementId = elementId;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name, elementType, elementId};
    }
}
