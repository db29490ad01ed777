/*
 * Stand-in for the host workspace program (not available): the properties object of a CA7 job node:
 * name, type and the job's scheduling information text.
 */
package com.ez.mainframe.gui.properties;

public class CA7JobNode extends GenericProgramRelatedNode {

    private final String jobInfo;

    public CA7JobNode(String name, String type, String jobInfo) {
        super(name, type);
        this.jobInfo = jobInfo;
    }

    public String getJobInfo() {
        return jobInfo;
    }
}
