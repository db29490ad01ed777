/*
 * Stand-in for the host workspace program (not available): the canvas tool that turns clicks on a
 * node (or the background) into the mouse hook's selection and context menu.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import java.util.List;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.tool.TSTool;

public class EZMouseTool extends TSTool {

    private MouseActionsHook hook;

    public EZMouseTool(MouseActionsHook hook) {
        this.hook = hook;
    }

    /** A click on a node: the node is selected and its properties shown. */
    public void click(TSENode node) {
        hook.makeSelection(node);
        hook.makeSelection4Properties(node);
    }

    /** The member's attribute as the hook answers it (HAS_PROPERTIES_IN_PROPVIEW for the Properties view). */
    public Object attribute(TSGraphMember member, String name) {
        return hook.overrideTSMemberAttribute(member, name);
    }

    /** A right click: the entries of the node's context menu, or the background's for null. */
    @SuppressWarnings("rawtypes")
    public List rightClick(TSENode node) {
        return node == null ? hook.getRightClickContributions() : hook.getRightClickContributions(node);
    }

    public void clean() {
        if (hook != null) {
            hook.dispose();
            hook = null;
        }
    }
}
