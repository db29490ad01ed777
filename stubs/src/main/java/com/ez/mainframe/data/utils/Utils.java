/*
 * Stand-in for the host workspace program (not available): data helpers. Procedures run on the
 * repository stand-in (EZSourceConnection): the scalar parameters in order, then the list values
 * (put into the temp table of their type). No rows gives null.
 */
package com.ez.mainframe.data.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.model.ProgramType;

public class Utils {

    /**
     * The programs a flowchart can be drawn for: name, type id, id, ancestor name and id (programs
     * present in the sources).
     */
    public static final String AVAILABLE_PROGRAMS_FORFLOWCHART_QUERY = "SELECT p.ProgramName, p.ProgramTypeID,"
            + " p.ProgramID, p.Ancestor, a.ProgramID FROM Programs p LEFT JOIN Programs a ON a.ProgramName = p.Ancestor"
            + " where p.OccurID <> 0 order by p.ProgramName";

    /** Null for a missing value: null, empty, or the text "null". */
    public static String filterNullValue(String value) {
        if (value == null || value.isEmpty() || "null".equalsIgnoreCase(value)) {
            return null;
        }
        return value;
    }

    /** The name SQL uses for a temp table of the connection on the given database engine. */
    public static String getTempTableName(ServerType serverType, String name) {
        return "#" + name;
    }

    /** The name of a program type, from its id (the id itself for a type without a name). */
    public static String getPrgType(String typeId) {
        for (ProgramType t : ProgramType.values()) {
            if (String.valueOf(t.getProgramTypeId()).equals(typeId)) {
                return t.name();
            }
        }
        return typeId;
    }

    /**
     * Runs a procedure with its scalar parameters (described by the infos), then the list values
     * (when not null).
     */
    @SuppressWarnings("rawtypes")
    public static String[][] runStoredProcedure(EZSourceConnection conn, String proc, Object[] params,
            ParameterInfo[] infos, Collection values, EZSourceDataType type, IProgressMonitor monitor) {
        try {
            List<Object> all = new ArrayList<Object>(Arrays.asList(params == null ? new Object[0] : params));
            if (values != null) {
                conn.fillTempTable(values, type);
                all.add(values);
            }
            return conn.callProcedure(proc, all);
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
