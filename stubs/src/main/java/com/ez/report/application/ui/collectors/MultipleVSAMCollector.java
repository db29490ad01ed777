/*
 * Stand-in for the host workspace program (not available): lists datasets with the resources query
 * it is given, whose rows are dataset id, dataset name, generation number, member name.
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;

public class MultipleVSAMCollector extends InputsCollector {

    @Override
    public List<BaseResourceInput4GUI> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        List<BaseResourceInput4GUI> datasets = new ArrayList<BaseResourceInput4GUI>();
        try {
            String[][] rows = conn.executeSQL(resourcesQuery);
            if (rows != null) {
                for (String[] row : rows) {
                    datasets.add(new BaseMainframeResource4GUI(new MultipleVSAMInput(row[1], row[3],
                            Integer.valueOf(row[0]), row[2] == null ? null : Integer.valueOf(row[2]))));
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return datasets;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
