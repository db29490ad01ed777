/*
 * Part of the launcher (the host is not available): --input job:NAME, a JCL job of the project
 * (table JCLJobs) as the host hands it to an analysis: its input type with the project and job
 * segments; a job deleted from the project's sources (column Deleted) is marked so.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class Job implements InputKind {

    /** The resource type id of a JCL job. */
    private static final Integer JOB_TYPE = 22;

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT JobID, MemberName, CA7JobName, CA7JobID, Deleted FROM JCLJobs WHERE JobName = ?",
                    List.of(EZSourceDataType.String), List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no job " + name + " in project " + project.getName());
        }
        String[] row = rows[0];
        EZSourceJobIDSg jobSg = new EZSourceJobIDSg(name, Integer.valueOf(row[0]), JOB_TYPE, row[1], row[2],
                row[3] == null ? null : Integer.valueOf(row[3]));
        jobSg.setDeleted(Boolean.parseBoolean(row[4]));
        EZObjectType input = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(JOB_TYPE, null);
        input.setName(name);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(jobSg);
        input.setEntID(id);
        return input;
    }
}
