/*
 * Part of the launcher (the host is not available): a Sapiens query named on the command line
 * (--input sapiensQuery:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensQuery;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensQueryIDSg;

public class SapiensQuery extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT RootID, QueryNo, QueryName FROM SPNS_QueryDefinition WHERE QueryName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        return new EZSapiensQueryIDSg(Integer.valueOf(row[0]), row[2], row[1]);
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensQuery();
    }
}
