/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens query: its
 * root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensQueryIDSg extends EZSegment {

    private final Integer rootId;
    private final String queryName;
    private final String queryNo;

    public EZSapiensQueryIDSg(Integer rootId, String queryName, String queryNo) {
        this.rootId = rootId;
        this.queryName = queryName;
        this.queryNo = queryNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getQueryName() {
        return queryName;
    }

    public String getQueryNo() {
        return queryNo;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, queryNo, queryName};
    }
}
