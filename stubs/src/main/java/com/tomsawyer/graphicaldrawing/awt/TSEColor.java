/*
 * Stand-in for the graph-drawing library (not available): a colour, usable wherever an AWT colour
 * is.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Color;

public class TSEColor extends Color {

    private static final long serialVersionUID = 1L;

    public static final TSEColor black = new TSEColor(0, 0, 0);
    public static final TSEColor white = new TSEColor(255, 255, 255);
    public static final TSEColor red = new TSEColor(255, 0, 0);
    public static final TSEColor green = new TSEColor(0, 255, 0);
    public static final TSEColor blue = new TSEColor(0, 0, 255);
    public static final TSEColor cyan = new TSEColor(0, 255, 255);
    public static final TSEColor yellow = new TSEColor(255, 255, 0);
    public static final TSEColor gray = new TSEColor(128, 128, 128);
    public static final TSEColor darkGray = new TSEColor(64, 64, 64);
    public static final TSEColor darkRed = new TSEColor(128, 0, 0);
    public static final TSEColor darkGreen = new TSEColor(0, 128, 0);
    public static final TSEColor darkBlue = new TSEColor(0, 0, 128);
    public static final TSEColor darkCyan = new TSEColor(0, 128, 128);
    public static final TSEColor darkMagenta = new TSEColor(128, 0, 128);
    public static final TSEColor darkYellow = new TSEColor(128, 128, 0);
    public static final TSEColor paleGray = new TSEColor(224, 224, 224);
    public static final TSEColor paleRed = new TSEColor(255, 192, 192);
    public static final TSEColor paleGreen = new TSEColor(192, 255, 192);
    public static final TSEColor paleBlue = new TSEColor(192, 192, 255);
    public static final TSEColor paleCyan = new TSEColor(192, 255, 255);

    public TSEColor(int r, int g, int b) {
        super(r, g, b);
    }
}
