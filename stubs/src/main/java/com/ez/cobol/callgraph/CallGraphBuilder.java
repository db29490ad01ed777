/*
 * Stand-in for the host workspace program (not available): the builder of the host's call graphs;
 * here only the resource type of JCL jobs, as text.
 */
package com.ez.cobol.callgraph;

public class CallGraphBuilder {

    /** The resource type id of a JCL job (22), as text. */
    public static final String JOB_TYPE_STRING = "22";
}
