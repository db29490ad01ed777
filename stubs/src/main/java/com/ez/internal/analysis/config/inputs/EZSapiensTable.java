/*
 * Stand-in for the host workspace program (not available): a Sapiens table chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensTable extends EZSapiensNode {
}
