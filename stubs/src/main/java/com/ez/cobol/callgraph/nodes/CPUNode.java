/*
 * Stand-in for the host workspace program (not available): the properties object of a CPU node of
 * the mainframe graph; the status map goes from CPU number to status text.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.Map;

public class CPUNode {

    private final String cpuId;
    private final String cpuModel;
    private final String cpuCount;
    private final String activeEngineCount;
    private final String cpcName;
    private final Map<String, String> statusMap;

    public CPUNode(String cpuId, String cpuModel, String cpuCount, String activeEngineCount, String cpcName,
            Map<String, String> statusMap) {
        this.cpuId = cpuId;
        this.cpuModel = cpuModel;
        this.cpuCount = cpuCount;
        this.activeEngineCount = activeEngineCount;
        this.cpcName = cpcName;
        this.statusMap = statusMap;
    }

    public String getCPUID() {
        return cpuId;
    }

    public String getCPUModel() {
        return cpuModel;
    }

    public String getCPUCount() {
        return cpuCount;
    }

    public String getActiveEngineCount() {
        return activeEngineCount;
    }

    public String getCPCName() {
        return cpcName;
    }

    public Map<String, String> getStatusMap() {
        return statusMap;
    }
}
