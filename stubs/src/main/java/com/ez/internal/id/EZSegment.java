/*
 * Stand-in for the host workspace program (not available): one part of an entity id. Segments of
 * the same class with equal values are equal.
 */
package com.ez.internal.id;

public abstract class EZSegment {

    private String path;
    private boolean incompleteSegment;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isIncompleteSegment() {
        return incompleteSegment;
    }

    public void setIncompleteSegment(boolean incompleteSegment) {
        this.incompleteSegment = incompleteSegment;
    }

    /** The values that identify this segment. */
    protected abstract Object[] key();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && java.util.Arrays.equals(key(), ((EZSegment) obj).key());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(key());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + java.util.Arrays.toString(key());
    }
}
