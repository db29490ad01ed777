/*
 * Stand-in for the host workspace program (not available): a JCL procedure run by a step, as
 * analysis input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceExecProc extends EZObjectType {
}
