/*
 * Stand-in for the graph-drawing library (not available): the output of a layout service. No
 * layout is computed here, so it stays empty.
 */
package com.tomsawyer.service;

public class TSServiceOutputData {
}
