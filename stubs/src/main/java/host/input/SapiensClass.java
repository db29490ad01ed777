/*
 * Part of the launcher (the host is not available): a Sapiens class (with its parent class) named
 * on the command line (--input sapiensClass:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensClass;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensClassIDSg;

public class SapiensClass extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT d.RootID, d.ClassNo, d.ClassName, c.ParentClassNo, p.ClassName"
                + " FROM SPNS_ClassDefinition d"
                + " LEFT JOIN SPNS_ClassInComposite c ON c.RootID = d.RootID AND c.ClassNo = d.ClassNo"
                + " LEFT JOIN SPNS_ClassDefinition p ON p.RootID = c.RootID AND p.ClassNo = c.ParentClassNo"
                + " WHERE d.ClassName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        EZSapiensClassIDSg sg = new EZSapiensClassIDSg(Integer.valueOf(row[0]), row[2], row[1]);
        sg.setParentClassNo(row[3]);
        sg.setParentClassName(row[4]);
        return sg;
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensClass();
    }
}
