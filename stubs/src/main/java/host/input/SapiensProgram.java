/*
 * Part of the launcher (the host is not available): a Sapiens program named on the command line
 * (--input sapiensProgram:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensProgram;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensProgramIDSg;

public class SapiensProgram extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT RootID, ProgramNo, ProgramName FROM SPNS_ProgramDefinition WHERE ProgramName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        return new EZSapiensProgramIDSg(Integer.valueOf(row[0]), row[2], row[1]);
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensProgram();
    }
}
