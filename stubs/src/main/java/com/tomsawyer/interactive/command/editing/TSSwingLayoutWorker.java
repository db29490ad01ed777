/*
 * Stand-in for the graph-drawing library (not available): the layout worker of a Swing canvas.
 */
package com.tomsawyer.interactive.command.editing;

public class TSSwingLayoutWorker extends TSBaseLayoutWorker {

    public TSSwingLayoutWorker(TSELayoutCommand command) {
    }
}
