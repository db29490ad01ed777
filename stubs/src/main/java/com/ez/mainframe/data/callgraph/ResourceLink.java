/*
 * Stand-in for the host workspace program (not available): a link between repository resources.
 */
package com.ez.mainframe.data.callgraph;

public class ResourceLink {

    /** The statement type given to a fall-through link (no statement of the source has it). */
    public static final String FAKE_STMT_TYPE_FOR_FALL_THROUGH_STRING = "-1";
}
