/*
 * Stand-in for the host workspace program (not available): an AAUTO network chosen as analysis
 * input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceAAUTONetworkInputType extends EZObjectType {
}
