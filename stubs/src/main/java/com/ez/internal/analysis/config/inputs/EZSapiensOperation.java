/*
 * Stand-in for the host workspace program (not available): a Sapiens operation chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensOperation extends EZSapiensNode {
}
