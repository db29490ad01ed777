/*
 * Part of the launcher (the host is not available): a Sapiens operation named on the command line
 * (--input sapiensOperation:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensOperation;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensOperationIDSg;

public class SapiensOperation extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT RootID, OperationNo, OperationName FROM SPNS_OperationDefinition"
                + " WHERE OperationName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        return new EZSapiensOperationIDSg(Integer.valueOf(row[0]), row[2], row[1]);
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensOperation();
    }
}
