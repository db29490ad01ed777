/*
 * Stand-in for the host workspace program (not available): a Sapiens rule set chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensRuleset extends EZSapiensNode {
}
