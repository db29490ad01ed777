/*
 * Part of the launcher (the host is not available): --input program:NAME, a program of the project
 * (table Programs) as the host hands it to an analysis: its input type with the project and program
 * segments.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class Program implements InputKind {

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT ProgramID, ProgramTypeID FROM Programs WHERE ProgramName = ?",
                    List.of(EZSourceDataType.String), List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no program " + name + " in project " + project.getName());
        }
        Integer type = Integer.valueOf(rows[0][1]);
        EZObjectType input = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(type);
        input.setName(name);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(new EZSourceProgramIDSg(name, Integer.valueOf(rows[0][0]), type));
        input.setEntID(id);
        return input;
    }
}
