/*
 * Stand-in for the host workspace program (not available): the properties object of a CA7 job node:
 * name, type and the job's scheduling information text.
 */
package com.ez.mainframe.gui.properties;

public class CA7JobNode {

    private final String name;
    private final String type;
    private final String jobInfo;

    public CA7JobNode(String name, String type, String jobInfo) {
        this.name = name;
        this.type = type;
        this.jobInfo = jobInfo;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getJobInfo() {
        return jobInfo;
    }
}
