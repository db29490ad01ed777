/*
 * Stand-in for the host workspace program (not available): a Sapiens query chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensQuery extends EZSapiensNode {
}
