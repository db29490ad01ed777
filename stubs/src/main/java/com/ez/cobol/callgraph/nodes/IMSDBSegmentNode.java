/*
 * Stand-in for the host workspace program (not available): the properties object of a segment node
 * of an IMS database: its database and the names of its fields.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.List;

public class IMSDBSegmentNode {

    private final IMSDBNode db;
    private final List<String> fieldsList;

    public IMSDBSegmentNode(IMSDBNode db, List<String> fieldsList) {
        this.db = db;
        this.fieldsList = fieldsList;
    }

    public IMSDBNode getDB() {
        return db;
    }

    public List<String> getFieldsList() {
        return fieldsList;
    }
}
