/*
 * Stand-in for the host workspace program (not available): lists the AAUTO networks of the
 * project (table AAUTONetworks: Id, Name, ExpandedName).
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.AAutoNetwork;

public class AAutoNetworkCollector extends BridgeResourcesCollectorAdapter<AAutoNetwork> {

    private static final String NETWORKS_QUERY = "SELECT Id, Name, ExpandedName FROM AAUTONetworks ORDER BY Name";

    @Override
    public List<AAutoNetwork> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        List<AAutoNetwork> networks = new ArrayList<AAutoNetwork>();
        try {
            String[][] rows = conn.executeSQL(NETWORKS_QUERY);
            if (rows != null) {
                for (String[] row : rows) {
                    networks.add(new AAutoNetwork(Integer.valueOf(row[0]), row[1], row[2]));
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return networks;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
