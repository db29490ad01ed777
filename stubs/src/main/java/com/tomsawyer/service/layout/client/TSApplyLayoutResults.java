/*
 * Stand-in for the graph-drawing library (not available): applies a layout's output to the graph.
 * The output holds no geometry here, so nothing changes.
 */
package com.tomsawyer.service.layout.client;

import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;

public class TSApplyLayoutResults {

    public void apply(TSServiceInputData input, TSServiceOutputData output) {
    }
}
