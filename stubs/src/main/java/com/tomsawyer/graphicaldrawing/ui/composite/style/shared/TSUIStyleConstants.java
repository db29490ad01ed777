/*
 * Stand-in for the graph-drawing library (not available): the names of the style properties of drawing
 * elements.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.style.shared;

public final class TSUIStyleConstants {

    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_FONT = "textFont";
    public static final String HORIZONTAL_JUSTIFICATION = "horizontalJustification";
    public static final String TIGHT_WIDTH = "tightWidth";
    public static final String TIGHT_HEIGHT = "tightHeight";
    public static final String FIXED_ELEMENT_LOCATION = "fixedElementLocation";
    public static final String FILL_COLOR = "fillColor";
    public static final String LINE_WIDTH = "lineWidth";
    public static final String TEXT_TRUNCATION_ENABLED = "textTruncationEnabled";
    public static final String TEXT_WRAP_ENABLED = "textWrapEnabled";
    public static final String IMAGE = "image";

    private TSUIStyleConstants() {
    }
}
