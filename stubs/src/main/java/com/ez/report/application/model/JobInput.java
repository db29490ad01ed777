/*
 * Stand-in for the host workspace program (not available): a JCL job offered in a wizard: its
 * name, repository id, member and, when scheduled by CA7, its CA7 name and id.
 */
package com.ez.report.application.model;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class JobInput extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private final String memberName;
    private final String ca7JobName;
    private final Integer ca7JobId;

    public JobInput(String name, Integer jobID, String memberName, String ca7JobName, Integer ca7JobId) {
        super(name, jobID);
        this.memberName = memberName;
        this.ca7JobName = ca7JobName;
        this.ca7JobId = ca7JobId;
    }

    public Integer getJobID() {
        return getResourceID();
    }

    public String getMemberName() {
        return memberName;
    }

    public String getCa7JobName() {
        return ca7JobName;
    }

    public Integer getCa7JobId() {
        return ca7JobId;
    }
}
