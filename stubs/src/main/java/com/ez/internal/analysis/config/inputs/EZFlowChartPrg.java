/*
 * Stand-in for the host workspace program (not available): a program chosen as analysis input (flow
 * chart, program flow).
 */
package com.ez.internal.analysis.config.inputs;

public class EZFlowChartPrg extends EZObjectType {
}
