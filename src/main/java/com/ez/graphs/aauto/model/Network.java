/*
 * Holds a scheduler network's id, name and expanded name as fixed values set in the constructor,
 * and picks one display name from them.
 */
package com.ez.graphs.aauto.model;

/**
 * A scheduler network: its id, name and expanded name.
 */
public class Network {

    private final String networkId;
    private final String networkName;
    private final String expandedName;

    public Network(String networkId, String networkName, String expandedName) {
        this.networkId = networkId;
        this.networkName = networkName;
        this.expandedName = expandedName;
    }

    public String getNetworkid() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetwkExpandedName() {
        return expandedName;
    }

    /** The expanded name when there is one, else the name. */
    public String getEntireName() {
        // A blank expanded name counts as absent: with expanded name "  " and name NETA the result
        // is NETA, and a null name is returned as it is.
        return expandedName != null && !expandedName.trim().isEmpty() ? expandedName : networkName;
    }
}
