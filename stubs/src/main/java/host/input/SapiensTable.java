/*
 * Part of the launcher (the host is not available): a Sapiens table named on the command line
 * (--input sapiensTable:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensTable;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensTableIDSg;

public class SapiensTable extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT DISTINCT RootID, TableName FROM SPNS_ClassInComposite WHERE TableName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        return new EZSapiensTableIDSg(Integer.valueOf(row[0]), row[1]);
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensTable();
    }
}
