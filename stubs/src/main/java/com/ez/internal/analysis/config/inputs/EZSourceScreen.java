/*
 * Stand-in for the host workspace program (not available): a screen (map) chosen as analysis input;
 * its id holds an EZSourceScreenIDSg.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceScreen extends EZObjectType {
}
