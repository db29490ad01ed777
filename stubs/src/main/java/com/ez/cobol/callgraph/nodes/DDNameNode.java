/*
 * Stand-in for the host workspace program (not available): the properties object of a DD name node
 * (dataset flow); the disposition, status and flags tell of a dataset used in the job. Also a node
 * type.
 */
package com.ez.cobol.callgraph.nodes;

public class DDNameNode {

    private final String ddSrcLbl;
    private final String ddName;
    private final boolean dsInJob;
    private final String disposition;
    private final String status;
    private final boolean isDummy;
    private final boolean isOverriden;

    public DDNameNode(String ddSrcLbl, String ddName, boolean dsInJob, String disposition, String status,
            boolean isDummy, boolean isOverriden) {
        this.ddSrcLbl = ddSrcLbl;
        this.ddName = ddName;
        this.dsInJob = dsInJob;
        this.disposition = disposition;
        this.status = status;
        this.isDummy = isDummy;
        this.isOverriden = isOverriden;
    }

    /** The label shown before the DD name. */
    public String getDDSrcLbl() {
        return ddSrcLbl;
    }

    public String getDDName() {
        return ddName;
    }

    public boolean isDsInJob() {
        return dsInJob;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getStatus() {
        return status;
    }

    public boolean getIsDummy() {
        return isDummy;
    }

    public boolean getIsOverriden() {
        return isOverriden;
    }
}
