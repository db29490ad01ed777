package com.ez.graphs.flowchart.ui;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.drawing.geometry.shared.TSShape;
import com.tomsawyer.drawing.geometry.shared.TSTransform;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEObjectUI;
import com.tomsawyer.util.shared.TSProperty;

import java.util.Iterator;

/**
 * Fills and outlines a polygon in device pixels. The pixels are cached in xCoords and yCoords and
 * recomputed only when the node's device bounds or polygon shape change.
 */
public class EZPolygonNodeUI extends EZDefaultNodeUI
{
	public static final String COPYRIGHT = "\n\n"+"Licensed Materials - Property of Northwind Systems"+"\n"
	+"5737-B16"+"\n"
	+"\ufffd\ufffd Copyright Northwind Systems 2003, 2016."+"\n"
	+"US Government Users Restricted Rights - Use, duplication or disclosure"+"\n"
	+"restricted by GSA ADP Schedule Contract with Northwind Systems."+"\n\n";
	
	
     // name of property that describes shape parameters
    public static final String SHAPE = "polygon";
    // name of property that defines type of polygon shape (rectangle, octagon, etc.)
    public static final String SHAPE_TYPE = "polygonType";

    /**
     * One entry per polygon point. These stay null until the first validateShape call.
     */
    int[] xCoords;    // polygon point's x coodrinates
    int[] yCoords;    // polygon point's y coordinates

    /**
     * These hold the scale and offset of the last computation. They are compared on each
     * validateShape call to decide whether the arrays are stale.
     */
    double scaleX;    // scale factor for x-coords.
    double scaleY;    // scale factor for y-coords.
    double shiftX;    // translation for x-coords
    double shiftY;    // translation for y-coords.
    // polygon shape used in the last computation
    private TSPolygonShape cachedShape;

    // name of the shape type of this polygon
    String shapeType;


    /**
     * Draws the node. The body of this method defines the visual appearance of the node.
     * @param graphics graphics context to draw to
     */
    @Override
    public void draw(TSEGraphics graphics) {
        // The coordinate arrays are read directly below, so they must be brought up to date first.
        validateShape(getOwnerNode().getShape(), graphics.getTSTransform());


        if(!isTransparent())
        {
            graphics.setColor(getFillColor());
            graphics.fillPolygon(xCoords, yCoords, xCoords.length);
        }

        if(isBorderDrawn())
        {
            graphics.setColor(getBorderColor());
            graphics.drawPolygon(xCoords, yCoords, xCoords.length);
            // The color is always left black after the border.
            graphics.setColor(TSEColor.black);
        }

        paintText(graphics);
    }

    /**
     * Draws the drag outline of the node.
     * @param graphics the shape outline gets drawn to this graphics
     */
    public void drawOutline(TSEGraphics graphics)
    {
        validateShape(getOwnerNode().getShape(), graphics.getTSTransform());
        graphics.drawPolygon(xCoords, yCoords, xCoords.length);
    }

    /**
     * Resets node polygon parameters in copied node (using this class instance as a donor).
     * @param other the UI from which properties are copied
     */
    @Override
    public void copy(TSEObjectUI other) {
        super.copy(other);
        // NaN compares unequal to every value, so the next validateShape recomputes even if the
        // bounds match. Null arrays make that call allocate new ones.
        scaleX=Double.NaN; scaleY=Double.NaN;
        shiftX=Double.NaN; shiftY=Double.NaN;
        xCoords=null; yCoords=null;
    }

    // fallback shape used when the owner's shape is not a polygon
    private static TSShape dummyShape=new TSPolygonShape();
    /**
     * Calculates x and y coordinates of polygon (relative to owner node bounds)
     * so that they are saved in xCoords and yCoords arrays
     */
    private void validateShape(TSShape ownerShape, TSTransform transform)
    {
        // validate shape only if it is polygon
        if (!(ownerShape instanceof TSPolygonShape)) {
            // Non-polygon shapes are drawn as dummyShape. The recursion ends because dummyShape is
            // a TSPolygonShape.
            validateShape(dummyShape, transform);
            return;
        }
        TSPolygonShape polyShape = (TSPolygonShape) ownerShape;

        // The arrays are reallocated only when the point count changes; otherwise they are reused.
        if(xCoords == null || xCoords.length != polyShape.points().size())
           xCoords = new int[polyShape.points().size()];

        if(yCoords == null || yCoords.length != polyShape.points().size())
           yCoords = new int[polyShape.points().size()];

        // update polygon parameters only if resizing or a shape change happened
        TSDeviceRectangle bounds = transform.boundsToDevice(getOwnerNode().getLocalBounds());
        int dWidth = (int) bounds.getWidth();
        int dHeight = (int) bounds.getHeight();

        // Calculate the offsets.
        int dx = (int) bounds.getX();
        // Polygon y grows upward from the bottom edge, so dy is the device bottom and y values are
        // subtracted below.
        int dy = ((int) bounds.getY()) + dHeight;

        double newSx = dWidth/100.0;
        double newSy = dHeight/100.0;

        // If the device to transformed scale/translate values have changed,
        // recompute the coords.
        if(newSx != scaleX || newSy != scaleY || dx != shiftX || dy != shiftY || polyShape != cachedShape) {

            // update polygon parameters
            int index = 0;
            // Points are on a 0..100 scale. For a 200 by 100 pixel node at (10, 20), point (50,
            // 100) maps to (110, 20), the top center.
            for (Iterator iterator = polyShape.points().iterator(); iterator.hasNext(); index++)
            {
                TSConstPoint point = (TSConstPoint) iterator.next();
                // Math.round returns a long here, so the result is cast back to int.
                xCoords[index] = (int) Math.round(newSx * point.getX() + dx);
                yCoords[index] = (int) Math.round(dy - newSy * point.getY());
             }

            // save all old parameters used to scale polygon points
            scaleX = newSx;
            scaleY = newSy;
            shiftX = dx;
            shiftY = dy;
            cachedShape = polyShape;
            }
    }

    /**
      * Returns the shape type name of this polygon.
      * @return shape type name
      */
     public String getShapeType() {
         return shapeType;
     }

    /**
     * Sets the shape type name of this polygon.
     * @param type shape name
     */
    public void setShapeType(String type) {
        this.shapeType = type;
    }

    /**
     * Applies a polygon shape to the owner node or sets the shape type;
     * other properties are passed to the superclass.
     * @param prop the property to process
     */
    @Override
    public void setProperty(TSProperty prop)
    {
         // "polygon" and "polygonShape" set the node shape only with a non-null value and an owner
         // node. Otherwise they fall through to the superclass. A "polygonType" property needs a
         // non-null value or toString fails.
         if ((SHAPE.equals(prop.getName()) ||  "polygonShape".equals(prop.getName())) &&
                prop.getValue() != null && getOwnerNode() != null)
                    getOwnerNode().setShape(TSPolygonShape.fromString(prop.getValue().toString()));

          else if (SHAPE_TYPE.equals(prop.getName()))
               setShapeType(prop.getValue().toString());
          else
               super.setProperty(prop);
    }
    
    /**
     * The default fill is dark cyan instead of the inherited default.
     */
    public TSEColor getDefaultFillColor(){
    	return TSEColor.darkCyan;
    }


}
