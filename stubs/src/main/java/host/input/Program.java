/*
 * Part of the launcher (the host is not available): --input program:NAME, a program of the project
 * (table Programs) as the host hands it to an analysis: its input type with the project and program
 * segments (the program's with its ancestor's name and id, when it has one).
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
            rows = conn.executeSQL("SELECT p.ProgramID, p.ProgramTypeID, p.Ancestor, a.ProgramID FROM Programs p"
                    + " LEFT JOIN Programs a ON a.ProgramName = p.Ancestor WHERE p.ProgramName = ?",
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
        EZSourceProgramIDSg program = new EZSourceProgramIDSg(name, Integer.valueOf(rows[0][0]), type);
        if (rows[0][2] != null) {
            program.setAncestorName(rows[0][2]);
            program.setAncestorId(rows[0][3] == null ? null : Integer.valueOf(rows[0][3]));
        }
        id.addSegment(program);
        input.setEntID(id);
        return input;
    }
}
