/*
 * Stand-in for the graph-drawing library (not available): the overview of the drawing; nothing is
 * drawn.
 */
package com.tomsawyer.interactive.swing.overview;

public class TSEOverviewComponent {

    /**
     * Empty in this stub, whereas the library's overview redraws itself.
     */
    public void updateOverview() {
    }
}
