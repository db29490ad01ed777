/*
 * Stand-in for the graph-drawing library (not available): the anchor of the library's own
 * drawing definitions (resources/basic/...).
 */
package com.tomsawyer.graphicaldefinition;

public class TSGraphicalDefinition {
}
