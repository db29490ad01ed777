/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens table: its
 * root id and name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensTableIDSg extends EZSegment {

    private final Integer rootId;
    private final String tableName;

    public EZSapiensTableIDSg(Integer rootId, String tableName) {
        this.rootId = rootId;
        this.tableName = tableName;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, tableName};
    }
}
