/*
 * Stand-in for the host workspace program (not available): a place in a source file (the file, the
 * type of its editor and the position values: start line, end line, start column and end column, in
 * the order the plug-in's callers give them, or a line) that a graph node or edge goes to. Equal
 * values are equal selections.
 */
package com.ez.mainframe.data.utils;

import java.util.Arrays;
import java.util.Objects;

public class TextSelectionInFile {

    private final String fileName;
    private final String prgType;
    private final Object[] positions;

    public TextSelectionInFile(String fileName, String prgType, String... positions) {
        this(fileName, prgType, (Object[]) positions);
    }

    public TextSelectionInFile(String fileName, String prgType, Integer[] positions) {
        this(fileName, prgType, (Object[]) positions);
    }

    private TextSelectionInFile(String fileName, String prgType, Object[] positions) {
        this.fileName = fileName;
        this.prgType = prgType;
        this.positions = positions == null ? new Object[0] : positions.clone();
    }

    public String getFileName() {
        return fileName;
    }

    public String getPrgType() {
        return prgType;
    }

    /** The position values (Strings or Integers, as given). */
    public Object[] getPositions() {
        return positions.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextSelectionInFile)) {
            return false;
        }
        TextSelectionInFile o = (TextSelectionInFile) obj;
        return Objects.equals(fileName, o.fileName) && Objects.equals(prgType, o.prgType)
                && Arrays.equals(positions, o.positions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName, prgType, Arrays.hashCode(positions));
    }

    @Override
    public String toString() {
        return fileName + " (" + prgType + ") " + Arrays.toString(positions);
    }
}
