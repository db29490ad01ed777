/*
 * Stand-in for the host workspace program (not available): a screen (map) offered in a wizard:
 * its map id, name, screen type, occurrence id and map set.
 */
package com.ez.report.application.model;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class ScreenInput extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private final Integer occurID;
    private final String mapSet;

    public ScreenInput(Integer resourceID, String screenName, Integer type, Integer occurID, String mapSet) {
        super(screenName, resourceID);
        this.type = type;
        this.occurID = occurID;
        this.mapSet = mapSet;
    }

    public String getScreenName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public Integer getOccurID() {
        return occurID;
    }

    public String getMapSet() {
        return mapSet;
    }
}
