/*
 * Stand-in for the host workspace program (not available): the host's node builder. Its nodes are
 * drawn from their attributes (uiStyle "svg" with uiImage, else Fill_Color); nothing is drawn here.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

public class EZNodeBuilder extends TSNodeBuilder {
}
