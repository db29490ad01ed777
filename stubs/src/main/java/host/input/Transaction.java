/*
 * Part of the launcher (the host is not available): --input transaction:NAME, a transaction of the
 * project (procedure EZReports_TransactionCallgraph) as the host hands it to an analysis: its input
 * type with the project and transaction segments.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;

import host.InputKind;

public class Transaction implements InputKind {

    /** The resource type id of a transaction. */
    private static final Integer TRANSACTION_TYPE = 14;

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT TransactionID FROM EZReports_TransactionCallgraph WHERE TransactionName = ?",
                    List.of(EZSourceDataType.String), List.of(name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no transaction " + name + " in project " + project.getName());
        }
        EZObjectType input = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
                .createInstance(TRANSACTION_TYPE, null);
        input.setName(name);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(new EZSourceTransactionIDSg(name));
        input.setEntID(id);
        return input;
    }
}
