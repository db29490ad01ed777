/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens rule set:
 * its root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensRulesetIDSg extends EZSegment {

    private final Integer rootId;
    private final String rulesetName;
    private final String rulesetNo;

    public EZSapiensRulesetIDSg(Integer rootId, String rulesetName, String rulesetNo) {
        this.rootId = rootId;
        this.rulesetName = rulesetName;
        this.rulesetNo = rulesetNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getRulesetName() {
        return rulesetName;
    }

    public String getRulesetNo() {
        return rulesetNo;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, rulesetNo, rulesetName};
    }
}
