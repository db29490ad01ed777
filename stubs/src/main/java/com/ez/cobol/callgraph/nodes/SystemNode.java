/*
 * Stand-in for the host workspace program (not available): the properties object of a system node
 * of the mainframe graph.
 */
package com.ez.cobol.callgraph.nodes;

public class SystemNode {

    private final String systemName;
    private final String cpuId;

    public SystemNode(String systemName, String cpuId) {
        this.systemName = systemName;
        this.cpuId = cpuId;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getCpuId() {
        return cpuId;
    }
}
