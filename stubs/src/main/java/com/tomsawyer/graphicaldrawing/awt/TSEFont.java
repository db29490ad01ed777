/*
 * Stand-in for the graph-drawing library (not available): a font given as "family-style-size".
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Font;

public class TSEFont {

    private final Font font;

    public TSEFont(String name) {
        font = Font.decode(name);
    }

    /** The font scaled by the drawing's zoom; the sample text and width are not measured here. */
    public Font getScaledFont(double scale, String sample, int width) {
        return font.deriveFont((float) (font.getSize2D() * scale));
    }
}
