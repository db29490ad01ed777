/*
 * Stand-in for the host workspace program (not available): the properties object of a CICS node of
 * the mainframe graph: its name, its list names and its CSD file names.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.List;

public class CICSNode {

    private final String cicsName;
    private final List<String> list;
    private final List<String> files;

    public CICSNode(String cicsName, List<String> list, List<String> files) {
        this.cicsName = cicsName;
        this.list = list;
        this.files = files;
    }

    public String getCicsName() {
        return cicsName;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getFiles() {
        return files;
    }
}
