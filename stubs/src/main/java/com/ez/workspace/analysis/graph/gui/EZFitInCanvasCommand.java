/*
 * Stand-in for the host workspace program (not available): fits the drawing in the canvas. The
 * plain canvas shows nothing, so there is nothing to fit.
 */
package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

public class EZFitInCanvasCommand extends TSCommand {

    public EZFitInCanvasCommand(TSSwingCanvas canvas) {
    }
}
