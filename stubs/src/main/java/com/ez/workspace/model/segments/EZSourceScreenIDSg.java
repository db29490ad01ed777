/*
 * Stand-in for the host workspace program (not available): the id segment of a screen (map): its
 * map id, name, screen type (118 ADS, 119 BMS, 120 Natural, 121 Smart, 101 TPMSX), occurrence id and
 * map set, with the programs found to use it.
 */
package com.ez.workspace.model.segments;

import java.util.LinkedHashSet;
import java.util.Set;

import com.ez.internal.id.EZSegment;

public class EZSourceScreenIDSg extends EZSegment {

    private final Integer screenId;
    private final String screenName;
    private final Integer screenType;
    private final Integer occurId;
    private String mapSet;
    private final Set<EZSourceProgramIDSg> programs = new LinkedHashSet<EZSourceProgramIDSg>();

    public EZSourceScreenIDSg(Integer screenId, String screenName, Integer screenType, Integer occurId) {
        this.screenId = screenId;
        this.screenName = screenName;
        this.screenType = screenType;
        this.occurId = occurId;
    }

    public Integer getMapID() {
        return screenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public Integer getScreenType() {
        return screenType;
    }

    public String getMapSet() {
        return mapSet;
    }

    public void setMapSet(String mapSet) {
        this.mapSet = mapSet;
    }

    /** "mapset-name" when the screen has a map set, else its name. */
    public String getScreenNameToPrint() {
        return mapSet == null || mapSet.isEmpty() ? screenName : mapSet + "-" + screenName;
    }

    public void addProgram(EZSourceProgramIDSg program) {
        programs.add(program);
    }

    public Set<EZSourceProgramIDSg> getPrograms() {
        return programs;
    }

    @Override
    protected Object[] key() {
        return new Object[] {screenId, screenName, screenType, occurId};
    }
}
