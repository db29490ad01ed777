/*
 * Stand-in for the host workspace program (not available): the properties object of a sysplex node
 * of the mainframe graph: its name, the names of its systems and its CPC name.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.Set;

public class SysplexNode {

    private final String sysplexName;
    private final Set<String> systemNames;
    private final String cpcName;

    public SysplexNode(String sysplexName, Set<String> systemNames, String cpcName) {
        this.sysplexName = sysplexName;
        this.systemNames = systemNames;
        this.cpcName = cpcName;
    }

    public String getSysplexName() {
        return sysplexName;
    }

    public Set<String> getSystemNames() {
        return systemNames;
    }

    public String getCpcName() {
        return cpcName;
    }
}
