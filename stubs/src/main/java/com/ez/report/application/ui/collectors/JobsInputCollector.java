/*
 * Stand-in for the host workspace program (not available): lists the JCL jobs of the project
 * (table JCLJobs: JobID, JobName, MemberName, CA7JobName, CA7JobID), leaving out those deleted from
 * the project's sources (column Deleted).
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.JobInput;

public class JobsInputCollector extends BridgeResourcesCollectorAdapter<JobInput> {

    private static final String JOBS_QUERY =
            "SELECT JobID, JobName, MemberName, CA7JobName, CA7JobID FROM JCLJobs WHERE Deleted IS NOT TRUE ORDER BY JobName";

    @Override
    public List<JobInput> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        List<JobInput> jobs = new ArrayList<JobInput>();
        try {
            String[][] rows = conn.executeSQL(JOBS_QUERY);
            if (rows != null) {
                for (String[] row : rows) {
                    jobs.add(new JobInput(row[1], Integer.valueOf(row[0]), row[2], row[3],
                            row[4] == null ? null : Integer.valueOf(row[4])));
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return jobs;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
