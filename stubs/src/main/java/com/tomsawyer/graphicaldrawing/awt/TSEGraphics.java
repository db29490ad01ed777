/*
 * Stand-in for the graph-drawing library (not available): the graphics a style draws with: an AWT
 * graphics and the transform from drawing coordinates to its pixels.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.drawing.geometry.shared.TSTransform;

public class TSEGraphics {

    private final Graphics2D graphics;
    private final TSTransform transform;

    public TSEGraphics(Graphics2D graphics, TSTransform transform) {
        this.graphics = graphics;
        this.transform = transform;
    }

    public TSTransform getTSTransform() {
        return transform;
    }

    public FontMetrics getFontMetrics() {
        return graphics.getFontMetrics();
    }

    public void setFont(Font font) {
        graphics.setFont(font);
    }

    public Color getColor() {
        return graphics.getColor();
    }

    public void setColor(Color color) {
        graphics.setColor(color);
    }

    public void drawString(String text, int x, int y) {
        graphics.drawString(text, x, y);
    }

    public void fillPolygon(int[] x, int[] y, int n) {
        graphics.fillPolygon(x, y, n);
    }

    public void drawPolygon(int[] x, int[] y, int n) {
        graphics.drawPolygon(x, y, n);
    }

    public void fillRect(TSConstRect rect) {
        TSDeviceRectangle r = transform.boundsToDevice(rect);
        graphics.fillRect(r.x, r.y, r.width, r.height);
    }

    public void drawRect(TSConstRect rect) {
        TSDeviceRectangle r = transform.boundsToDevice(rect);
        graphics.drawRect(r.x, r.y, r.width, r.height);
    }
}
