/*
 * Stand-in for the host workspace program (not available): a dataset chosen as analysis input; its
 * id holds an EZSourceDatasetIDSg.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceDataset extends EZObjectType {
}
