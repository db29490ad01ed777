/*
 * Part of the launcher (the host is not available): a Sapiens ruleset named on the command line
 * (--input sapiensRuleset:<name>).
 */
package host.input;

import com.ez.internal.analysis.config.inputs.EZSapiensRuleset;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensRulesetIDSg;

public class SapiensRuleset extends SapiensComponent {

    @Override
    protected String query() {
        return "SELECT RootID, RulesetNo, RulesetName FROM SPNS_RulesetDefinition WHERE RulesetName = ?";
    }

    @Override
    protected EZSegment segment(String[] row) {
        return new EZSapiensRulesetIDSg(Integer.valueOf(row[0]), row[2], row[1]);
    }

    @Override
    protected EZSapiensNode input() {
        return new EZSapiensRuleset();
    }
}
