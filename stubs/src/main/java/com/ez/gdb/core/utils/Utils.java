/*
 * Stand-in for the host workspace program (not available): graph legend helpers.
 */
package com.ez.gdb.core.utils;

import java.util.Set;

import com.ez.mainframe.gui.graphs.GraphRestrictionsLegendInfo;
import com.ez.workspace.analysis.graph.gui.LegendPanel;

public class Utils {

    /** Adds one legend entry (image and label) per restriction mark the graph shows. */
    public static void addRestrictionMarkersToLegend(LegendPanel legend, Set<?> restrictions) {
        for (Object r : restrictions) {
            GraphRestrictionsLegendInfo info = (GraphRestrictionsLegendInfo) r;
            legend.placeLegendEntry(info.getLegendImagePath(), info.getLegendLabel());
        }
    }
}
