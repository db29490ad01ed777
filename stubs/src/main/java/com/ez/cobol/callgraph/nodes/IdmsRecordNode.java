/*
 * Stand-in for the host workspace program (not available): a graph node type, used by the graphs
 * only as a filter and legend type.
 */
package com.ez.cobol.callgraph.nodes;

public class IdmsRecordNode {
}
