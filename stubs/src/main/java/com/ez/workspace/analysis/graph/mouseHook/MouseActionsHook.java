/*
 * Stand-in for the host workspace program (not available): what a graph does on mouse clicks:
 * the entries of a node's (or the background's) context menu, the selection of a node, and the
 * attribute values the views read from a graph member.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import java.util.List;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;

public interface MouseActionsHook {

    @SuppressWarnings("rawtypes")
    List getRightClickContributions(TSENode node);

    @SuppressWarnings("rawtypes")
    List getRightClickContributions();

    void makeSelection(TSENode node);

    void makeSelection4Properties(TSENode node);

    Object overrideTSMemberAttribute(TSGraphMember member, String attribute);

    void dispose();
}
