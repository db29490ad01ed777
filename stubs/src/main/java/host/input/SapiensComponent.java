/*
 * Part of the launcher (the host is not available): a Sapiens component named on the command line
 * (--input sapiensForm:<name>, ...), as the host hands it to an analysis: its input type with the
 * entity id [project, Sapiens root, component], found by name in the project's repository. Each
 * kind gives its query (first column the root id), its segment and its input type.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSapiensRootIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public abstract class SapiensComponent implements InputKind {

    private static final String ROOT_QUERY =
            "SELECT RootID, LibraryName, JobSkeletonMemberName FROM SPNS_SapiensRoot WHERE RootID = ?";

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            String[][] rows = conn.executeSQL(query(), List.of(EZSourceDataType.String), List.of(name));
            if (rows == null) {
                throw new IllegalArgumentException("no Sapiens component " + name + " in "
                        + project.getName());
            }
            String[] root = conn.executeSQL(ROOT_QUERY, List.of(EZSourceDataType.Integer),
                    List.of(rows[0][0]))[0];
            EZEntityID id = new EZEntityID();
            id.addSegment(new EZSourceProjectIDSg(project));
            id.addSegment(new EZSapiensRootIDSg(Integer.valueOf(root[0]), root[1], root[2]));
            id.addSegment(segment(rows[0]));
            EZSapiensNode input = input();
            input.setName(name);
            input.setEntID(id);
            return input;
        }
    }

    /** The component of the name (? is the name): its root id first. */
    protected abstract String query();

    protected abstract EZSegment segment(String[] row);

    protected abstract EZSapiensNode input();
}
