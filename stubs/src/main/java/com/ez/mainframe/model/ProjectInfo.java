/*
 * Stand-in for the host workspace program (not available): a project known to the repository, with
 * its name and its info map (projectName, projectLocation, ...).
 */
package com.ez.mainframe.model;

import java.util.HashMap;
import java.util.Map;

public class ProjectInfo {

    private final String name;
    private final Map<String, Object> info = new HashMap<String, Object>();

    public ProjectInfo(String name, String location) {
        this.name = name;
        info.put("projectName", name);
        info.put("projectLocation", location);
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ProjectInfo && name.equals(((ProjectInfo) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
