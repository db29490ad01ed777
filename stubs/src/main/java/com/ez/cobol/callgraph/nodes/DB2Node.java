/*
 * Stand-in for the host workspace program (not available): the properties object of the DB node of
 * a system in the mainframe graph: its databases, keyed by (database id, name), with their tables.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ez.internal.utils.Pair;

public class DB2Node {

    private final Map<Pair<Integer, String>, List<String>> dbTables;

    public DB2Node(Map<Pair<Integer, String>, List<String>> dbTables) {
        this.dbTables = dbTables;
    }

    /** The database names. */
    public Set<String> getDatabases() {
        Set<String> names = new LinkedHashSet<String>();
        for (Pair<Integer, String> db : dbTables.keySet()) {
            names.add(db.getSecond());
        }
        return names;
    }

    /** The tables of the databases of that name. */
    public List<String> getDbTablesForDb(String database) {
        List<String> tables = new ArrayList<String>();
        for (Map.Entry<Pair<Integer, String>, List<String>> e : dbTables.entrySet()) {
            if (database != null && database.equals(e.getKey().getSecond())) {
                tables.addAll(e.getValue());
            }
        }
        return tables;
    }
}
