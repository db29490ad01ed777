/*
 * Stand-in for the host workspace program (not available): the properties object of the ADABAS node
 * of a system in the mainframe graph, the names of its databases; also a node type.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdabasNode {

    private final Set<String> databases = new LinkedHashSet<String>();

    public void addDatabase(String database) {
        databases.add(database);
    }

    public Set<String> getDatabases() {
        return databases;
    }
}
