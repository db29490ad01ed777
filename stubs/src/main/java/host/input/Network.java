/*
 * Part of the launcher (the host is not available): an AAUTO network named on the command line
 * (--input network:NAME), looked up in the project's AAUTONetworks, as the host hands it to an
 * analysis.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceAAUTONetworkInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.AAUTONetworkIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class Network implements InputKind {

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT Id, Name, ExpandedName FROM AAUTONetworks WHERE Name = ?",
                    List.of(EZSourceDataType.String), List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no AAUTO network " + name + " in " + project.getName());
        }
        EZSourceAAUTONetworkInputType network = new EZSourceAAUTONetworkInputType();
        network.setName(name);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(new AAUTONetworkIDSg(Integer.valueOf(rows[0][0]), rows[0][1], rows[0][2]));
        network.setEntID(id);
        return network;
    }
}
