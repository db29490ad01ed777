/*
 * Stand-in for the host workspace program (not available): lists programs with the programs query
 * it is given, whose rows are program name, program type id, program id (and, for children of an
 * assembler or SCL program, the ancestor's name and id).
 */
package com.ez.report.application.ui.collectors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ItemType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.ProgramInput;

public class ProgramsCollector extends BridgeResourcesCollectorAdapter<ProgramInput> {

    protected String programsQuery;
    private List<ImageObj4Wizard> images;

    public void setProgramsQuery(String programsQuery) {
        this.programsQuery = programsQuery;
    }

    @Override
    public List<ProgramInput> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn) {
        try {
            return toPrograms(conn.executeSQL(programsQuery));
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The programs of the query's rows; also notes their types. */
    protected List<ProgramInput> toPrograms(String[][] rows) {
        List<ProgramInput> programs = new ArrayList<ProgramInput>();
        Map<ItemType, ImageObj4Wizard> types = new LinkedHashMap<ItemType, ImageObj4Wizard>();
        if (rows != null) {
            for (String[] row : rows) {
                ProgramInput program = new ProgramInput(row[0]);
                program.setType(Integer.valueOf(row[1]));
                program.setProgramID(Integer.valueOf(row[2]));
                if (row.length > 3) {
                    program.setAncestorName(row[3]);
                }
                if (row.length > 4 && row[4] != null) {
                    program.setAncestorID(Integer.valueOf(row[4]));
                }
                programs.add(program);
                ItemType type = new ItemType(program.getTypeCode());
                if (!types.containsKey(type)) {
                    types.put(type, new ImageObj4Wizard(type, program.getTypeText(), program.getTypeImageDescriptor()));
                }
            }
        }
        images = new ArrayList<ImageObj4Wizard>(types.values());
        return programs;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return images;
    }
}
