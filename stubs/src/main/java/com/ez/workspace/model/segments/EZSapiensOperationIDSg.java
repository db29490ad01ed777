/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens operation:
 * its root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensOperationIDSg extends EZSegment {

    private final Integer rootId;
    private final String operationName;
    private final String operationNo;

    public EZSapiensOperationIDSg(Integer rootId, String operationName, String operationNo) {
        this.rootId = rootId;
        this.operationName = operationName;
        this.operationNo = operationNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationNo() {
        return operationNo;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, operationNo, operationName};
    }
}
