/*
 * Stand-in for the host workspace program (not available): the properties object of a statement
 * node: its DBI access name.
 */
package com.ez.cobol.callgraph.nodes;

public class StatementDataNode {

    private final String dbiAccessName;

    public StatementDataNode(String dbiAccessName) {
        this.dbiAccessName = dbiAccessName;
    }

    public String getDBIAccessName() {
        return dbiAccessName;
    }
}
