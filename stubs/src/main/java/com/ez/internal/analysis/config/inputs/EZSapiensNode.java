/*
 * Stand-in for the host workspace program (not available): a Sapiens component chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensNode extends EZObjectType {
}
