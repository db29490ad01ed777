/*
 * Stand-in for the host workspace program (not available): the id segment of a program: its name,
 * id, type id and whether its source occurs in the project; an assembler CSECT or entry also names
 * its ancestor program.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceProgramIDSg extends EZSegment {

    private final String programName;
    private final Integer programId;
    private final Integer typeId;
    private final Boolean occur;
    private String ancestorName;
    private Integer ancestorId;

    public EZSourceProgramIDSg(String programName, Integer programId, Integer typeId) {
        this(programName, programId, typeId, null);
    }

    public EZSourceProgramIDSg(String programName, Integer programId, Integer typeId, Boolean occur) {
        this.programName = programName;
        this.programId = programId;
        this.typeId = typeId;
        this.occur = occur;
    }

    public String getProgramName() {
        return programName;
    }

    public Integer getProgramId() {
        return programId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getAncestorName() {
        return ancestorName;
    }

    public void setAncestorName(String ancestorName) {
        this.ancestorName = ancestorName;
    }

    public Integer getAncestorId() {
        return ancestorId;
    }

    public void setAncestorId(Integer ancestorId) {
        this.ancestorId = ancestorId;
    }

    /** The name shown for the program: "ancestor:name" when it has an ancestor, else its name. */
    public String getListableName() {
        return ancestorName == null || ancestorName.isEmpty() ? programName
                : ancestorName + ":" + programName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {programName, programId, typeId, ancestorName};
    }
}
