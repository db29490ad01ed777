/*
 * Stand-in for the host workspace program (not available): the id segment of an AAUTO job: its name
 * and id; without an id the segment is incomplete.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceAAUTOJobIDSg extends EZSegment {

    private final String jobName;
    private final Integer jobId;

    public EZSourceAAUTOJobIDSg(String jobName, Integer jobId) {
        this.jobName = jobName;
        this.jobId = jobId;
        setIncompleteSegment(jobId == null);
    }

    public String getJobName() {
        return jobName;
    }

    public Integer getJobId() {
        return jobId;
    }

    @Override
    protected Object[] key() {
        return new Object[] {jobName, jobId};
    }
}
