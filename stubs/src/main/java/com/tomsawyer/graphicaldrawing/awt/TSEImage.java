/*
 * Stand-in for the graph-drawing library (not available): an image found on the class path
 * relative to a class; nothing is decoded.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.net.URL;

public class TSEImage {

    private final URL url;

    public TSEImage(Class<?> relativeTo, String path) {
        this(relativeTo.getResource(path));
    }

    public TSEImage(URL url) {
        this.url = url;
    }
}
