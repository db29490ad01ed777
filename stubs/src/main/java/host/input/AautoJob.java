/*
 * Part of the launcher (the host is not available): an AAUTO job named on the command line
 * (--input aautoJob:NAME), looked up in the project's AAUTOJobs, as the host hands it to an
 * analysis.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class AautoJob implements InputKind {

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT JobId FROM AAUTOJobs WHERE JobName = ?", List.of(EZSourceDataType.String),
                    List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no AAUTO job " + name + " in " + project.getName());
        }
        EZObjectType job = new EZObjectType();
        job.setName(name);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(new EZSourceAAUTOJobIDSg(name, Integer.valueOf(rows[0][0])));
        job.setEntID(id);
        return job;
    }
}
