/*
 * Stand-in for the host workspace program (not available): lists AAUTO jobs: those of the given
 * networks (procedure EZViewer_AAuto_JobsInNetworks: [0] job name, [2] job id), or with no
 * networks given all the project's AAUTO jobs (table AAUTOJobs: JobId, JobName).
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.AAutoJob;
import com.ez.report.application.model.AAutoNetwork;

public class AAutoJobCollector extends BridgeResourcesCollectorAdapter<AAutoJob> {

    private static final String JOBS_QUERY = "SELECT JobId, JobName FROM AAUTOJobs ORDER BY JobName";

    private List<AAutoNetwork> networks;

    /** The networks whose jobs are listed; null lists all jobs. */
    public void setNetworkIds(List<AAutoNetwork> networks) {
        this.networks = networks;
    }

    @Override
    public List<AAutoJob> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        Map<Integer, AAutoJob> jobs = new LinkedHashMap<Integer, AAutoJob>();
        try {
            if (networks == null) {
                String[][] rows = conn.executeSQL(JOBS_QUERY);
                if (rows != null) {
                    for (String[] row : rows) {
                        jobs.put(Integer.valueOf(row[0]), new AAutoJob(Integer.valueOf(row[0]), row[1]));
                    }
                }
            } else if (!networks.isEmpty()) {
                Set<Integer> ids = new LinkedHashSet<Integer>();
                for (AAutoNetwork network : networks) {
                    ids.add(network.getNetwkId());
                }
                String[][] rows = Utils.runProc(conn, "EZViewer_AAuto_JobsInNetworks", ids, EZSourceDataType.Integer);
                if (rows != null) {
                    for (String[] row : rows) {
                        Integer id = Integer.valueOf(row[2]);
                        if (!jobs.containsKey(id)) {
                            jobs.put(id, new AAutoJob(id, row[0]));
                        }
                    }
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return new ArrayList<AAutoJob>(jobs.values());
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
