/*
 * Stand-in for the host workspace program (not available): one record of a dataset flow, as
 * DatasetFlow finds it and DatasetGraphBuilder draws it: a dataset used by a job step through one
 * of its DD statements, read or written, and the program the step runs; whether the dataset holds
 * load modules (a STEPLIB or JOBLIB DD names it) and whether it is a CICS dataset.
 */
package com.ez.mainframe.gui.datasetflow;

public class InfoData {

    private final Integer datasetId;
    private final String datasetName;
    private final String memberName;
    private final Integer generationNumber;
    private final Integer ddId;
    private final String ddName;
    private final String status;
    private final String disposition;
    private final boolean dummy;
    private final boolean overridden;
    private final boolean write;
    private final Integer stepId;
    private final String stepName;
    private final Integer jobId;
    private final String jobName;
    private final String ca7JobName;
    private final String ca7JobInfo;
    private final Integer programId;
    private final String programName;
    private final Integer programTypeId;
    private final String jobMemberName;
    private final Integer ca7JobId;
    private final boolean loadLibrary;
    private final boolean cicsDataset;

    /** A row of DatasetFlow's usage query, its columns in the query's order. */
    InfoData(String[] row) {
        datasetId = integer(row[0]);
        datasetName = row[1];
        generationNumber = integer(row[2]);
        memberName = row[3];
        ddId = integer(row[4]);
        ddName = row[5];
        status = row[6];
        disposition = row[7];
        dummy = "1".equals(row[8]);
        overridden = "1".equals(row[9]);
        write = "W".equals(row[10]);
        stepId = integer(row[11]);
        stepName = row[12];
        jobId = integer(row[13]);
        jobName = row[14];
        ca7JobName = row[15];
        ca7JobInfo = row[16];
        programId = integer(row[17]);
        programName = row[18];
        programTypeId = integer(row[19]);
        jobMemberName = row[20];
        ca7JobId = integer(row[21]);
        loadLibrary = "1".equals(row[22]);
        cicsDataset = "1".equals(row[23]);
    }

    private static Integer integer(String value) {
        return value == null ? null : Integer.valueOf(value);
    }

    /** The dataset as shown: its name, and its member in parentheses. */
    public static String datasetText(String name, String member) {
        return member == null || member.isEmpty() ? name : name + "(" + member + ")";
    }

    /** What tells a dataset apart: its id and member. */
    static String key(Integer datasetId, String memberName) {
        return datasetId + "(" + memberName + ")";
    }

    String datasetKey() {
        return key(datasetId, memberName);
    }

    /** What tells this record apart: its DD statement and dataset. */
    String recordKey() {
        return ddId + "/" + datasetKey();
    }

    public Integer getDatasetId() {
        return datasetId;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public String getMemberName() {
        return memberName;
    }

    public Integer getGenerationNumber() {
        return generationNumber;
    }

    public Integer getDdId() {
        return ddId;
    }

    public String getDdName() {
        return ddName;
    }

    public String getStatus() {
        return status;
    }

    public String getDisposition() {
        return disposition;
    }

    public boolean isDummy() {
        return dummy;
    }

    public boolean isOverridden() {
        return overridden;
    }

    /** True when the step writes the dataset, false when it reads it. */
    public boolean isWrite() {
        return write;
    }

    public Integer getStepId() {
        return stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public Integer getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    /** The job's name in CA7, null when CA7 does not schedule it. */
    public String getCa7JobName() {
        return ca7JobName;
    }

    public String getCa7JobInfo() {
        return ca7JobInfo;
    }

    public Integer getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public Integer getProgramTypeId() {
        return programTypeId;
    }

    public String getJobMemberName() {
        return jobMemberName;
    }

    public Integer getCa7JobId() {
        return ca7JobId;
    }

    /** True when a STEPLIB or JOBLIB DD names the dataset: it holds load modules. */
    public boolean isLoadLibrary() {
        return loadLibrary;
    }

    /** True when a CICS region's file is the dataset. */
    public boolean isCicsDataset() {
        return cicsDataset;
    }
}
