/*
 * Stand-in for the host workspace program (not available): a Sapiens form chosen as analysis input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSapiensForm extends EZSapiensNode {
}
