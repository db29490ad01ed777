/*
 * Stand-in for the graph-drawing library (not available): a text drawing element; its text may be an
 * expression such as "$tag()".
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import com.tomsawyer.util.shared.TSProperty;

public class TSTextUIElement extends TSUIElement {

    public void setText(String text) {
        setProperty(new TSProperty("text", text));
    }
}
