/*
 * Stand-in for the host workspace program (not available): the base of the inputs filters of the
 * mainframe analyses. It knows the programs below assembler and SCL programs: table Programs,
 * column Ancestor (the name of the program a program belongs to).
 */
package com.ez.mainframe.gui.filters;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.report.application.model.ProgramInput;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

public abstract class AbstractProjectInputsFilter implements InputsFilter {

    /** Stands for the temp table of parent names in the children query until it is named. */
    public static final String TEMP_TABLE = "{TEMP_TABLE}";

    private static final String ASSEMBLER_SCL_CHILDREN_QUERY = "SELECT p.ProgramName, p.ProgramTypeID, p.ProgramID,"
            + " p.Ancestor, a.ProgramID FROM Programs p LEFT JOIN Programs a ON a.ProgramName = p.Ancestor"
            + " WHERE p.Ancestor IN (SELECT * FROM " + TEMP_TABLE + ") ORDER BY p.ProgramName";

    /**
     * The programs below the parents named in a temp table: name, type id, id, parent name, parent
     * id. A null table name leaves TEMP_TABLE in the query, to be completed.
     */
    public static String getASSEMBLER_SCL_CHILDREN_QUERY(String tempTableName) {
        return tempTableName == null ? ASSEMBLER_SCL_CHILDREN_QUERY
                : ASSEMBLER_SCL_CHILDREN_QUERY.replace(TEMP_TABLE, tempTableName);
    }

    /**
     * Adds to list an entity (project, program with its ancestor) for each program below the
     * named parents; a parent of toComplete with no program below it is added itself.
     */
    protected void addAssemblerSCLChildren(EZSourceConnection conn, Set<String> parents, List<ProgramInput> toComplete,
            List<EZEntityID> list, EZSourceProjectIDSg prjIdSg) {
        String[][] rows;
        try {
            conn.fillTempTable(parents, EZSourceDataType.String);
            rows = conn.executeSQL(getASSEMBLER_SCL_CHILDREN_QUERY("#string_param_temp"));
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        Set<String> expanded = new HashSet<String>();
        if (rows != null) {
            for (String[] row : rows) {
                EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(row[0], Integer.valueOf(row[2]), Integer.valueOf(row[1]));
                prgIdSg.setAncestorName(row[3]);
                prgIdSg.setAncestorId(row[4] == null ? null : Integer.valueOf(row[4]));
                list.add(entity(prjIdSg, prgIdSg));
                expanded.add(row[3]);
            }
        }
        for (ProgramInput parent : toComplete) {
            if (!expanded.contains(parent.getName())) {
                list.add(entity(prjIdSg, new EZSourceProgramIDSg(parent.getName(), parent.getProgramID(), parent.getTypeCode())));
            }
        }
    }

    private static EZEntityID entity(EZSourceProjectIDSg prjIdSg, EZSourceProgramIDSg prgIdSg) {
        EZEntityID entity = new EZEntityID();
        entity.addSegment(prjIdSg);
        entity.addSegment(prgIdSg);
        return entity;
    }
}
