/*
 * Stand-in for the graph-drawing library (not available): the work around a layout command; after
 * the layout it processes the drawing's events.
 */
package com.tomsawyer.interactive.command.editing;

public class TSBaseLayoutWorker {

    /** Runs once the layout is applied; nothing to process in the plain drawing. */
    public void processEventsAfterLayout() {
    }
}
