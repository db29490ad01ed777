/*
 * Stand-in for the graph-drawing library (not available): writes the interactive preferences of a
 * canvas (how layouts run and whether the drawing is fitted afterwards).
 */
package com.tomsawyer.interactive;

public class TSInteractivePreferenceTailor {

    private final TSPreferenceData data;

    public TSInteractivePreferenceTailor(TSPreferenceData data) {
        this.data = data;
    }

    public void setThreadedLayout(boolean threaded) {
        data.setValue("threaded layout", threaded);
    }

    public void setShowLayoutProgress(boolean show) {
        data.setValue("show layout progress", show);
    }

    public void setDrawingFitToCanvas() {
        data.setValue("fit drawing to canvas", Boolean.TRUE);
    }
}
