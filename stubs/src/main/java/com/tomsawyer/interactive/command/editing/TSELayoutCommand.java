/*
 * Stand-in for the graph-drawing library (not available): lays a graph out with the settings of a
 * service input. The layout computes no geometry here; the command runs the layout service and
 * then its worker's after-layout step.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.service.layout.client.TSEApplyLayoutResults;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;
import com.tomsawyer.service.layout.client.TSLayoutProxy;

public class TSELayoutCommand extends TSCommand {

    private final TSServiceInputData inputData;
    private boolean coalesced;

    /**
     * Only the input data is kept: this stub ignores the graph, canvas and operation, which the
     * library's command uses for its layout.
     */
    public TSELayoutCommand(TSEGraph graph, TSSwingCanvas canvas, TSServiceInputData inputData, int operation) {
        this.inputData = inputData;
    }

    protected TSBaseLayoutWorker createLayoutWorker() {
        return new TSSwingLayoutWorker(this);
    }

    /** Whether the command joins the previous one in the undo history. */
    public void setCoalesced(boolean coalesced) {
        this.coalesced = coalesced;
    }

    @Override
    protected void doAction() throws Throwable {
        TSBaseLayoutWorker worker = createLayoutWorker();
        TSServiceOutputData outputData = new TSServiceOutputData();
        new TSLayoutProxy().run(inputData, outputData);
        new TSEApplyLayoutResults().apply(inputData, outputData);
        worker.processEventsAfterLayout();
    }
}
