/*
 * Stand-in for the graph-drawing library (not available): a node style made of drawing elements (its root
 * element) and their style. Nothing is drawn.
 */
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.style.shared.TSUIStyle;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

public class TSCompositeNodeUI extends TSENodeUI {

    private TSUIElement rootElement;
    private final TSUIStyle style = new TSUIStyle();

    public void setRootElement(TSUIElement rootElement) {
        this.rootElement = rootElement;
    }

    public TSUIStyle getStyle() {
        return style;
    }
}
