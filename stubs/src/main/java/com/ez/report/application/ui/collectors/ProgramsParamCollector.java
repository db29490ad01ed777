/*
 * Stand-in for the host workspace program (not available): lists programs with a programs query
 * that reads its parameters (program names) from a temp table. completeTempTableName puts the
 * temp table's name into the query (see AbstractProjectInputsFilter.TEMP_TABLE); with no
 * parameters there is nothing to list.
 */
package com.ez.report.application.ui.collectors;

import java.util.List;
import java.util.Set;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.report.application.model.ProgramInput;

public class ProgramsParamCollector extends ProgramsCollector {

    private Set<String> parameters;

    public void setParameters(Set<String> parameters) {
        this.parameters = parameters;
    }

    /** Names the temp table in the query; local gives the SQL Server local temp name (#name). */
    public void completeTempTableName(String tableName, boolean local) {
        programsQuery = programsQuery.replace(AbstractProjectInputsFilter.TEMP_TABLE, local ? "#" + tableName : tableName);
    }

    @Override
    public List<ProgramInput> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        if (parameters == null || parameters.isEmpty()) {
            return toPrograms(null);
        }
        try {
            conn.fillTempTable(parameters, EZSourceDataType.String);
            return toPrograms(conn.executeSQL(programsQuery));
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
