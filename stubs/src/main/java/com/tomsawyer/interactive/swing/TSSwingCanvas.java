/*
 * Stand-in for the graph-drawing library (not available): the drawing canvas. It draws nothing; it
 * holds the graph manager and the tools.
 */
package com.tomsawyer.interactive.swing;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.tool.TSToolManager;

public class TSSwingCanvas {

    private final TSEGraphManager graphManager;
    private final TSToolManager toolManager = new TSToolManager();

    public TSSwingCanvas(TSEGraphManager graphManager) {
        this.graphManager = graphManager;
    }

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    public TSToolManager getToolManager() {
        return toolManager;
    }

    public void requestFocus() {
    }
}
