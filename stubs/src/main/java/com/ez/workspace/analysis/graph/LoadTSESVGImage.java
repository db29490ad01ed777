/*
 * Stand-in for the host workspace program (not available): loads the SVG images of graph nodes
 * from the class path, relative to an anchor class. The URL is null when the image is missing.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import images.LoadSVGImages;

public class LoadTSESVGImage {

    /** The image shown on a node that has annotations. */
    private static final String ANNOTATION_IMAGE = "annotation.svg";

    public static TSESVGImage loadImage(Class<?> anchor, String path) {
        return new TSESVGImage(anchor.getResource(path));
    }

    public static TSESVGImage getAnnotsDecorationImage() {
        return loadImage(LoadSVGImages.class, ANNOTATION_IMAGE);
    }
}
