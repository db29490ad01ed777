package com.ez.graphs.flowchart;

/**
 * Class that gather the constants used during the Flow Chart graph creation. 
 * 
 *
 */
public class FlowchartConstants {
	/**
	 * The String constants below are compile-time constants, so classes using them must be
	 * recompiled when a value changes.
	 */
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/** Node Attribute */
	public static final String EXIT_STMT_NODE_ATTRIBUTE = "exitstatement";
	
	/** Reference to another paragraph (contains a paragraph_ref id). */
	public static final String REF_TO_ANOTHER_PARAGRAPH = "flow_control_statement, paragraph_ref id";
	
	/** Paragraph Label Statement */
	public static final String LABEL_STMT = "LabelStatement";
}
