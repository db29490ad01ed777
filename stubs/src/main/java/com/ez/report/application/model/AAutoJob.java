/*
 * Stand-in for the host workspace program (not available): an AAUTO job offered in a wizard, with
 * its AAUTO job id.
 */
package com.ez.report.application.model;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class AAutoJob extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    public AAutoJob(Integer jobId, String jobName) {
        super(jobName, jobId);
    }

    public Integer getJobId() {
        return getResourceID();
    }

    public String getJobName() {
        return name;
    }
}
