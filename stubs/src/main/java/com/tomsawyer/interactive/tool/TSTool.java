/*
 * Stand-in for the graph-drawing library (not available): a canvas tool (mouse behaviour).
 */
package com.tomsawyer.interactive.tool;

public class TSTool {
}
