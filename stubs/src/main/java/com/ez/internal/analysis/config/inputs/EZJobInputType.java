/*
 * Stand-in for the host workspace program (not available): a JCL job chosen as analysis input; its
 * id holds an EZSourceJobIDSg.
 */
package com.ez.internal.analysis.config.inputs;

public class EZJobInputType extends EZObjectType {
}
