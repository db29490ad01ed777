/*
 * Stand-in for the host workspace program (not available): a Sapiens class chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensClass extends EZSapiensNode {
}
