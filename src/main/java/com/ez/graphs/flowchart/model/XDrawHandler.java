/*
 * Drawing contract taking an element, x and y coordinates and a progress monitor, returning
 * created nodes.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

public interface XDrawHandler
{
  public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor monitor);

}
