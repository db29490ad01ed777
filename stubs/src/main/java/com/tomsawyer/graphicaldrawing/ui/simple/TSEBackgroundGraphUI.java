/*
 * Stand-in for the graph-drawing library (not available): the drawing style of a graph, with its
 * background image.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.graphicaldrawing.awt.TSEImage;

public class TSEBackgroundGraphUI extends TSEObjectUI {

    private TSEImage backgroundImage;
    private int backgroundImageStyle;

    public void setBackgroundImage(TSEImage backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundImageStyle(int backgroundImageStyle) {
        this.backgroundImageStyle = backgroundImageStyle;
    }
}
