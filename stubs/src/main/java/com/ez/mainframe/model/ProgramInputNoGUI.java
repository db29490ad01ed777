/*
 * Stand-in for the host workspace program (not available): a resource found in several projects
 * (shared resources): its unique name, its resource type, the projects using it and, per project,
 * (project name, resource info text).
 */
package com.ez.mainframe.model;

import java.util.LinkedHashSet;
import java.util.Set;

import com.ez.internal.utils.Pair;

public class ProgramInputNoGUI extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private final Set<String> applications = new LinkedHashSet<String>();
    private final Set<Pair<String, String>> resDbIdInPrj = new LinkedHashSet<Pair<String, String>>();

    public ProgramInputNoGUI(String name, Integer typeCode) {
        super(name);
        this.type = typeCode;
    }

    /** The names of the projects using the resource. */
    public Set<String> getApplications() {
        return applications;
    }

    /** Per project: (project name, resource info text). */
    public Set<Pair<String, String>> getResDbIdInPrj() {
        return resDbIdInPrj;
    }
}
