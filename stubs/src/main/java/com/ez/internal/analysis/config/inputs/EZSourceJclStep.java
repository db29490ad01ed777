/*
 * Stand-in for the host workspace program (not available): a JCL step, as analysis input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceJclStep extends EZObjectType {
}
