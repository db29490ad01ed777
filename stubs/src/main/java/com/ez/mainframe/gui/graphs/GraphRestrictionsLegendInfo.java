/*
 * Stand-in for the host workspace program (not available): the marks a graph shows where it was
 * cut short (for example at the level limit), as legend entries.
 */
package com.ez.mainframe.gui.graphs;

public enum GraphRestrictionsLegendInfo {

    LIMIT_RESTRICTION("Level limit reached", "icons/legend/limitRestriction.png");

    private final String legendLabel;
    private final String legendImagePath;

    GraphRestrictionsLegendInfo(String legendLabel, String legendImagePath) {
        this.legendLabel = legendLabel;
        this.legendImagePath = legendImagePath;
    }

    public String getLegendLabel() {
        return legendLabel;
    }

    public String getLegendImagePath() {
        return legendImagePath;
    }
}
