/*
 * Stand-in for the graph-drawing library (not available): the drawing canvas. It draws nothing; it
 * holds the graph manager (whose current canvas it becomes), the tools and the preferences.
 */
package com.tomsawyer.interactive.swing;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.TSPreferenceData;
import com.tomsawyer.interactive.tool.TSToolManager;

public class TSSwingCanvas {

    private final TSEGraphManager graphManager;
    private final TSToolManager toolManager = new TSToolManager();
    private final TSPreferenceData preferenceData = new TSPreferenceData();

    public TSSwingCanvas(TSEGraphManager graphManager) {
        this.graphManager = graphManager;
        if (graphManager != null) {
            graphManager.setCurrentCanvas(this);
        }
    }

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    public TSToolManager getToolManager() {
        return toolManager;
    }

    public TSPreferenceData getPreferenceData() {
        return preferenceData;
    }

    /**
     * Does nothing in this stub, unlike the library's canvas, a Swing component that asks for
     * keyboard focus here.
     */
    public void requestFocus() {
    }
}
