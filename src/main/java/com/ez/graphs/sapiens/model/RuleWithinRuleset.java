/*
 * Holder for one rule's place in a ruleset: rule number, name, sequence number and source line,
 * all kept as strings and fixed at construction.
 */
package com.ez.graphs.sapiens.model;

public class RuleWithinRuleset
{
	private String ruleNo;
	private String ruleName;
	private String seqNo;
	private String sourceLine;

	/**
	 * The arguments are ordered ruleNo, seqNo, ruleName, sourceLine, which differs from the field
	 * order, so callers must follow this signature.
	 */
	public RuleWithinRuleset(String ruleNo, String seqNo, String ruleName, String sourceLine)
	{
		super();		
		this.ruleNo = ruleNo;
		this.seqNo = seqNo;
		this.ruleName = ruleName;
		this.sourceLine = sourceLine;
	}

	public String getRuleNo()
	{
		return ruleNo;
	}

	public String getRuleName()
	{
		return ruleName;
	}

	public String getSeqNo()
	{
		return seqNo;
	}

	/**
	 * @return the sourceLine
	 */
	public String getSourceLine()
	{
		return sourceLine;
	}

}
