/*
 * Stand-in for the host workspace program (not available): a transaction chosen as analysis input;
 * its id holds an EZSourceTransactionIDSg.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceTransaction extends EZObjectType {
}
