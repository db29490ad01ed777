/*
 * Stand-in for the host workspace program (not available): a project chosen as analysis input; its
 * PROJECT_INFO property holds the ProjectInfo.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceProjectInputType extends EZObjectType {
}
