/*
 * Stand-in for the host workspace program (not available): the id segment of a JCL job: its name,
 * id, type id (22), member name, CA7 name and id, and whether it was deleted from the project.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJobIDSg extends EZSegment {

    private final String jobName;
    private final Integer jobId;
    private final Integer typeId;
    private final String memberName;
    private final String ca7JobName;
    private final Integer ca7JobId;
    private boolean deleted;

    public EZSourceJobIDSg(String jobName, Integer jobId, Integer typeId, String memberName,
            String ca7JobName, Integer ca7JobId) {
        this.jobName = jobName;
        this.jobId = jobId;
        this.typeId = typeId;
        this.memberName = memberName;
        this.ca7JobName = ca7JobName;
        this.ca7JobId = ca7JobId;
    }

    /** A job known by its id as text (a repository column). */
    public EZSourceJobIDSg(String jobName, String jobId, Integer typeId, String memberName) {
        this(jobName, jobId == null ? null : Integer.valueOf(jobId.trim()), typeId, memberName, null, null);
    }

    public String getJobName() {
        return jobName;
    }

    public Integer getJobId() {
        return jobId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    /** The job name, followed by its member name in brackets when that differs. */
    public String getJobExpandedName() {
        return memberName == null || memberName.isEmpty() || memberName.equals(jobName) ? jobName
                : jobName + " (" + memberName + ")";
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    protected Object[] key() {
        return new Object[] {jobName, jobId, typeId};
    }
}
