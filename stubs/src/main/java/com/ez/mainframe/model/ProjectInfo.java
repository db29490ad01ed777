/*
 * Stand-in for the host workspace program (not available): a project known to the repository, with
 * its name and its info map (projectName, projectLocation, ...). Its kind is the info value "Type"
 * (any case of the key), a ProjectType name; a project without one is a z/OS project. A VME project
 * with the info value "IDMSXDb" true uses an IDMSX database. A project without a location has an
 * empty one.
 */
package com.ez.mainframe.model;

import java.util.HashMap;
import java.util.Map;

import com.ez.ezsource.connection.ServerType;

public class ProjectInfo {

    private final String name;
    private final Map<String, Object> info = new HashMap<String, Object>();

    public ProjectInfo(String name, String location) {
        this.name = name;
        info.put("projectName", name);
        info.put("projectLocation", location == null ? "" : location);
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    /** The info value of that key, in any case; null when absent. */
    private Object infoValue(String key) {
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (key.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public ProjectType getType() {
        Object type = infoValue("Type");
        return type == null ? ProjectType.zOS : ProjectType.of(type.toString().trim());
    }

    public boolean isZOS() {
        return getType() == ProjectType.zOS;
    }

    public boolean isVME() {
        return getType() == ProjectType.VME;
    }

    public boolean isIDMSXDbVMEProject() {
        Object idmsx = infoValue("IDMSXDb");
        return isVME() && idmsx != null && ("1".equals(idmsx.toString().trim())
                || Boolean.parseBoolean(idmsx.toString().trim()));
    }

    /** The engine of the project's repository: the repository stand-in runs in SQL Server mode. */
    public ServerType getDbEngine() {
        return ServerType.MSSQL;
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
