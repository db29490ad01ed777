/*
 * Stand-in for the host workspace program (not available): the SQL of AAUTO network queries. The
 * network ids go into the numeric temp table; the links between networks are the rows of
 * AAUTONetworkLinks (NetworkID uses UsedNetworkID).
 */
package com.ez.mainframe.data.utils;

import com.ez.ezsource.connection.ServerType;

public class AAutoUtils {

    /** The given networks that use further networks (one column: the network id). */
    public static String getNetworksUsedFwQuery(ServerType serverType) {
        return "SELECT DISTINCT NetworkID FROM AAUTONetworkLinks WHERE NetworkID IN (SELECT * FROM "
                + Utils.getTempTableName(serverType, "numeric_param_temp") + ")";
    }

    /** The given networks that further networks use (one column: the network id). */
    public static String getNetworksUsedBwQuery(ServerType serverType) {
        return "SELECT DISTINCT UsedNetworkID FROM AAUTONetworkLinks WHERE UsedNetworkID IN (SELECT * FROM "
                + Utils.getTempTableName(serverType, "numeric_param_temp") + ")";
    }
}
