/*
 * Stand-in for the host workspace program (not available): the hiding manager of the host's
 * graphs; changes made together form an event group named by its source.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

public class EZNodeHidingManager extends TSHidingManager {

    private String groupSource;

    public EZNodeHidingManager(TSEGraphManager manager) {
        super(manager);
    }

    /** Names the source of the changes that follow, until endEventGroup. */
    public void setGroupSource(String source) {
        groupSource = source;
    }

    public void endEventGroup() {
        groupSource = null;
    }
}
