/*
 * Stand-in for the host workspace program (not available): the program types with their repository
 * ids (Programs.ProgramTypeID).
 */
package com.ez.mainframe.model;

public enum ProgramType {
    UNKNOWN(0), COBOL(1), PL1(2), NATURAL(3), ASSEMBLER(8), ADS_PROCESS(9), ASSEMBLER_CSECT(15),
    ASSEMBLER_ENTRY(16);

    private final int programTypeId;

    ProgramType(int programTypeId) {
        this.programTypeId = programTypeId;
    }

    public int getProgramTypeId() {
        return programTypeId;
    }
}
