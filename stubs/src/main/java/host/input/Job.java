/*
 * Part of the launcher (the host is not available): a JCL job named on the command line
 * (--input job:NAME), looked up in the project's JCLJobs table and handed over as the host hands a
 * selected job: its id holds the project segment and the job segment (type 22), marked deleted when
 * the job was deleted from the project's sources (column Deleted).
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class Job implements InputKind {

    private static final String JOB_QUERY =
            "SELECT JobID, JobName, MemberName, CA7JobName, CA7JobID, Deleted FROM JCLJobs WHERE JobName = ?";

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL(JOB_QUERY, List.of(EZSourceDataType.String), List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no job " + name + " in project " + project.getName());
        }
        String[] row = rows[0];
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        EZSourceJobIDSg jobSg = new EZSourceJobIDSg(row[1], Integer.valueOf(row[0]), 22, row[2], row[3],
                row[4] == null ? null : Integer.valueOf(row[4]));
        jobSg.setDeleted(Boolean.parseBoolean(row[5]));
        id.addSegment(jobSg);
        EZJobInputType job = new EZJobInputType();
        job.setName(row[1]);
        job.setEntID(id);
        return job;
    }
}
