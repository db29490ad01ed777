/*
 * Stand-in for the host workspace program (not available): the repository, legend and source-place
 * helpers the graphs use.
 * Procedures and SQL run on the repository stand-in (EZSourceConnection); list values go into the
 * temp table of their type and are the procedure's last parameter. No rows gives null.
 */
package com.ez.cobol.callgraph.utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.LockType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graph.TSGraphMember;

public class Utils {

    private static final String PLUGIN_ID = "com.ez.cobol.callgraph";
    private static final String TRANSACTION_PROGRAMS_QUERY = "SELECT t.TransactionName, x.TransactionID, p.ProgramID,"
            + " p.ProgramName, p.ProgramTypeID, p.Ancestor, p.OccurID, t.Mapped FROM TransactionPrograms t"
            + " JOIN Programs p ON p.ProgramID = t.ProgramID"
            + " LEFT JOIN EZReports_TransactionCallgraph x ON x.TransactionName = t.TransactionName"
            + " WHERE t.TransactionName IN (SELECT NAME FROM #string_param_temp) ORDER BY t.TransactionName, p.ProgramName";
    /** The resource type id of IMS databases. */
    private static final int IMS_DB_TYPE = 18;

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
        return com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, proc, params, null, values, type, monitor);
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

    /** Adds the source place to the "FILE" attribute of the node or edge (a HashSet of them). */
    @SuppressWarnings("unchecked")
    public static void setFileAttribute(TSGraphMember nodeOrEdge, TextSelectionInFile selection) {
        HashSet<TextSelectionInFile> files = (HashSet<TextSelectionInFile>) nodeOrEdge.getAttributeValue("FILE");
        if (files == null) {
            files = new HashSet<TextSelectionInFile>();
            nodeOrEdge.setAttribute("FILE", files);
        }
        files.add(selection);
    }

    /** Makes the legend find its images on the class path (no image for a missing one). */
    public static void setImageProvider(LegendPanel legend) {
        legend.setImageDescriptorProvider(path -> {
            URL url = Utils.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            return url == null ? null : ImageDescriptor.createFromURL(url);
        });
    }

    /**
     * Adds the node types to the legend, sorted by label: with the legend image for UI style 2,
     * the colour box for style 0, no image otherwise.
     */
    public static void addMainframeNodesToLegend(LegendPanel legend, int uiStyle, boolean isJobCallgraph,
            Collection<? extends IGraphNodeLegendInfo> nodeTypes) {
        List<IGraphNodeLegendInfo> types = new ArrayList<IGraphNodeLegendInfo>(nodeTypes);
        types.sort(Comparator.comparing(IGraphNodeLegendInfo::getLegendLabel));
        for (IGraphNodeLegendInfo type : types) {
            String image = uiStyle == 2 ? type.getLegendImagePath() : uiStyle == 0 ? type.getColorboxImagePath() : null;
            legend.placeLegendEntry(type.getNodeTypeClass(), image, type.getLegendLabel());
        }
    }

    /**
     * The programs related to the named transactions (table TransactionPrograms: TransactionName,
     * ProgramID, Mapped): transaction name, transaction id, program id, name, type id, ancestor name,
     * occurrence id, and 0 for a program that starts the transaction (else the program it runs).
     */
    public static String[][] searchAfterMappedProgram(String project, Set<String> transactionNames) {
        return runSQLQuery(TRANSACTION_PROGRAMS_QUERY, transactionNames, EZSourceDataType.String, project, null);
    }

    /** The names of the standard SCL procedures of the project; the stand-in knows none. */
    public static Set<String> getStandardProcedures(String project, IProgressMonitor monitor) {
        return new HashSet<String>();
    }

    public static boolean isSCLStandardProcedure(String name, Set<String> standardProcedures) {
        return standardProcedures.contains(name);
    }

    /** The text of an IMS resource type id (the id itself for a type without a text). */
    public static String getExternalizedImsDbType(int type) {
        return type == IMS_DB_TYPE ? "IMS DB" : String.valueOf(type);
    }
}
