/*
 * Stand-in for the host workspace program (not available): a Sapiens program chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensProgram extends EZSapiensNode {
}
