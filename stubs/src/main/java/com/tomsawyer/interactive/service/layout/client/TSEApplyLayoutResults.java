/*
 * Stand-in for the graph-drawing library (not available): applies a layout's output to the
 * drawing; nothing changes (see TSApplyLayoutResults).
 */
package com.tomsawyer.interactive.service.layout.client;

import com.tomsawyer.service.layout.client.TSApplyLayoutResults;

public class TSEApplyLayoutResults extends TSApplyLayoutResults {
}
