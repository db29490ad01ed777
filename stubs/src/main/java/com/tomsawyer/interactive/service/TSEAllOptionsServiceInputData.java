/*
 * Stand-in for the graph-drawing library (not available): the service input for the graphs of a
 * graph manager.
 */
package com.tomsawyer.interactive.service;

import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.service.TSServiceInputData;

public class TSEAllOptionsServiceInputData extends TSServiceInputData {

    public TSEAllOptionsServiceInputData(TSDGraphManager graphManager) {
    }
}
