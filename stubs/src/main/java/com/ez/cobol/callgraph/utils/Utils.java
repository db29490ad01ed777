/*
 * Stand-in for the host workspace program (not available): the repository helpers the graphs use.
 * Procedures and SQL run on the repository stand-in (EZSourceConnection); list values go into the
 * temp table of their type and are the procedure's last parameter. No rows gives null.
 */
package com.ez.cobol.callgraph.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.LockType;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;

public class Utils {

    private static final String PLUGIN_ID = "com.ez.cobol.callgraph";

    /** Runs a procedure on the project's repository with the values as its list parameter. */
    @SuppressWarnings("rawtypes")
    public static String[][] runProc(String proc, Collection values, EZSourceDataType type, String project) {
        try (EZSourceConnection conn = EZSourceConnection.open(project)) {
            return runProc(conn, proc, values, type);
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @SuppressWarnings("rawtypes")
    public static String[][] runProc(EZSourceConnection conn, String proc, Collection values, EZSourceDataType type) {
        return runStoredProcedure(conn, proc, new Object[0], values, type, null);
    }

    /** Runs a procedure with its scalar parameters, then the list values (when not null). */
    @SuppressWarnings("rawtypes")
    public static String[][] runStoredProcedure(EZSourceConnection conn, String proc, Object[] params,
            Collection values, EZSourceDataType type, IProgressMonitor monitor) {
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

    /** Runs SQL text after putting the values into the temp table of their type. */
    @SuppressWarnings("rawtypes")
    public static String[][] runSQLQuery(String sql, Collection values, EZSourceDataType type, String project,
            IProgressMonitor monitor) {
        try (EZSourceConnection conn = EZSourceConnection.open(project)) {
            return runSQLQuery(conn, sql, values, type, monitor);
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @SuppressWarnings("rawtypes")
    public static String[][] runSQLQuery(EZSourceConnection conn, String sql, Collection values,
            EZSourceDataType type, IProgressMonitor monitor) {
        try {
            if (values != null) {
                conn.fillTempTable(values, type);
            }
            return conn.executeSQL(sql);
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Runs the work on the project's repository under a shared lock; an error gives an error status. */
    public static IStatus collectDataFromBridge(IProgressMonitor monitor, String project, IMFRunnable runnable) {
        IMFProjectHandler ph = new IMFProjectHandler(project);
        try {
            ph.executeWithLock(ph, runnable, LockType.Shared, monitor);
            return Status.OK_STATUS;
        } catch (Exception e) {
            return new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e.getCause() != null ? e.getCause() : e);
        }
    }

    public static IStatus collectDataFromBridge(IProgressMonitor monitor, String project,
            final IConnectionRunnable runnable) {
        return collectDataFromBridge(monitor, project, new IMFRunnable() {
            public void run(EZSourceConnection conn, IProgressMonitor m) {
                runnable.runWithProgress(conn, m);
            }
        });
    }
}
