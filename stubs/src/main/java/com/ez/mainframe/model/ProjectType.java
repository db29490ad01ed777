/*
 * Stand-in for the host workspace program (not available): the kind of a project (its "Type" info
 * value).
 */
package com.ez.mainframe.model;

public enum ProjectType {
    zOS, VME, javaWazi;

    /** The kind named by the text, ignoring case; null when none is. */
    public static ProjectType of(String text) {
        for (ProjectType t : values()) {
            if (t.name().equalsIgnoreCase(text)) {
                return t;
            }
        }
        return null;
    }
}
