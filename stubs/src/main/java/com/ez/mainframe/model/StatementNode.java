/*
 * Stand-in for the host workspace program (not available): a statement of a program, as the
 * properties object of a graph node.
 */
package com.ez.mainframe.model;

import java.util.Collection;

public class StatementNode extends StatementInfo {

    public static final String FALL_THROUGH_DESCRIPTION = "Fall through";
    public static final String COND_FALL_THROUGH_DESCRIPTION = "Conditional fall through";

    public StatementNode(String statementName, Collection<Object[]> locations) {
        super(statementName, locations);
    }
}
