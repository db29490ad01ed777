/*
 * Graph node for a ruleset, keyed by root id, name and number, which gathers the rules placed
 * inside it and builds its identity segment lazily when it was not created from one.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensRulesetIDSg;

import java.util.ArrayList;
import java.util.List;

public class SapiensRulesetNode extends SapiensBaseNode{

	/**
	 * Filled only through addRuleWithinRuleset; the getter hands out this same list, so callers
	 * see later additions and can change it.
	 */
	private List<RuleWithinRuleset> ruleList = new ArrayList<>();
	
	public SapiensRulesetNode(Integer rootId, String name, String no) {
		super(rootId, name, no);
	}
	
	public SapiensRulesetNode(EZSapiensRulesetIDSg sg) {
		this(sg.getRootId(), sg.getRulesetName(), sg.getRulesetNo());
		this.ezSegment = sg;
	}

	@Override
	public SapiensType getComponentType() {
		return SapiensType.RULESET;
	}
	
	public void addRuleWithinRuleset(RuleWithinRuleset rule){
		this.ruleList.add(rule);
	}
	
	public List<RuleWithinRuleset> getRulesWithinRuleset(){
		return this.ruleList;
	}

	@Override
	public EZSegment getEZSegment() {
		if (ezSegment == null) {
			ezSegment = new EZSapiensRulesetIDSg(rootId, name, no);
		}
		return ezSegment;
	}

}
