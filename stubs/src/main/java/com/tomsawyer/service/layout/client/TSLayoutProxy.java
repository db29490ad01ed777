/*
 * Stand-in for the graph-drawing library (not available): runs the layout service. No layout is
 * computed here: the output stays empty.
 */
package com.tomsawyer.service.layout.client;

import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;

public class TSLayoutProxy {

    public void run(TSServiceInputData input, TSServiceOutputData output) {
    }
}
