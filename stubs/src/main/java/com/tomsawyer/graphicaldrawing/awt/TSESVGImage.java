/*
 * Stand-in for the graph-drawing library (not available): an SVG image found on the class path;
 * nothing is rendered.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.net.URL;

public class TSESVGImage extends TSEImage {

    private static boolean batikInitialized;

    public TSESVGImage(URL url) {
        super(url);
    }

    public static boolean isBatikInitialized() {
        return batikInitialized;
    }

    public static void initBatik() {
        batikInitialized = true;
    }
}
