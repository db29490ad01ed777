/*
 * Stand-in for the host workspace program (not available): the host's export of a graph's node
 * list as CSV, named (as a class) in a graph manager's list of export implementors.
 */
package com.ez.workspace.analysis.graph.gui;

public class ExportAsCSV {
}
