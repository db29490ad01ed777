/*
 * Stand-in for the host workspace program (not available): the id segment of an AAUTO network: its
 * id, name and expanded name.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class AAUTONetworkIDSg extends EZSegment {

    private final Integer networkId;
    private final String resourceName;
    private final String expandedNetworkName;

    public AAUTONetworkIDSg(Integer networkId, String resourceName, String expandedNetworkName) {
        this.networkId = networkId;
        this.resourceName = resourceName;
        this.expandedNetworkName = expandedNetworkName;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getExpandedNetworkName() {
        return expandedNetworkName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {networkId, resourceName};
    }
}
