/*
 * Stand-in for the host workspace program (not available): a statement of a program.
 */
package com.ez.mainframe.model;

public class StatementNode {

    public static final String FALL_THROUGH_DESCRIPTION = "Fall through";
    public static final String COND_FALL_THROUGH_DESCRIPTION = "Conditional fall through";
}
