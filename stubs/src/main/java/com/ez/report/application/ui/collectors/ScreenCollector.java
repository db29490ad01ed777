/*
 * Stand-in for the host workspace program (not available): lists screens with the procedure it is
 * given, whose rows are map id, screen name, screen type, occurrence id, map set. The stand-in
 * lists the procedure's screens whatever the constructor's flag.
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.ScreenInput;

public class ScreenCollector extends BridgeResourcesCollectorAdapter<ScreenInput> {

    private String queryName;

    public ScreenCollector(boolean flag) {
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    @Override
    public List<ScreenInput> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        List<ScreenInput> screens = new ArrayList<ScreenInput>();
        try {
            String[][] rows = conn.executeSQL(queryName);
            if (rows != null) {
                for (String[] row : rows) {
                    screens.add(new ScreenInput(Integer.valueOf(row[0]), row[1], Integer.valueOf(row[2]),
                            row[3] == null ? null : Integer.valueOf(row[3]), row[4]));
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return screens;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
