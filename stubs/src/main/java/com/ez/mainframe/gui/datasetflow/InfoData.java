/*
 * Stand-in for the host workspace program (not available): one record of a dataset flow, as
 * DatasetFlow finds it and DatasetGraphBuilder draws it.
 */
package com.ez.mainframe.gui.datasetflow;

public class InfoData {
}
