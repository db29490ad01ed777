/*
 * Stand-in for the host workspace program (not available): the properties object of a paragraph
 * node.
 */
package com.ez.cobol.callgraph.nodes;

public class ParagraphNode {
}
