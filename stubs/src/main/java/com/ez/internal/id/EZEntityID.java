/*
 * Stand-in for the host workspace program (not available): the id of a workspace entity, a list of
 * segments (project, then resource, ...).
 */
package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

public class EZEntityID {

    private final List<EZSegment> segments = new ArrayList<EZSegment>();

    public void addSegment(EZSegment segment) {
        segments.add(segment);
    }

    public void addEntitySegments(EZEntityID other) {
        segments.addAll(other.segments);
    }

    /** The first segment of the given class, or null. */
    public <T> T getSegment(Class<T> segmentClass) {
        for (EZSegment s : segments) {
            if (segmentClass.isInstance(s)) {
                return segmentClass.cast(s);
            }
        }
        return null;
    }

    public List<EZSegment> getSegments() {
        return segments;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EZEntityID && segments.equals(((EZEntityID) obj).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return segments.toString();
    }
}
