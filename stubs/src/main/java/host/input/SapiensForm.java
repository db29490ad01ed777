/*
 * Part of the launcher (the host is not available): a Sapiens form named on the command line
 * (--input sapiensForm:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensForm;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensFormIDSg;

public class SapiensForm extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT RootID, FormNo, FormName, BlockCounter, MenuCounter FROM SPNS_FormDefinition"
                + " WHERE FormName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        EZSapiensFormIDSg sg = new EZSapiensFormIDSg(Integer.valueOf(row[0]), row[2], row[1]);
        sg.setBlockCounter(Integer.valueOf(row[3]));
        sg.setMenuCounter(Integer.valueOf(row[4]));
        return sg;
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensForm();
    }
}
