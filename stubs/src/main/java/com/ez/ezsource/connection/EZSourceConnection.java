/*
 * Stand-in for the host repository database (not available): an in-memory H2 database in SQL
 * Server mode, loaded from an SQL script. Each project is a schema of that name, listed in the
 * table PUBLIC.EZProjects (Name, Location: a relative location is taken from the script's folder;
 * any other column goes into the project's info map under its name, in the case the script
 * wrote it).
 *
 * Given SQL runs as written. The SQL Server temp tables #numeric_param_temp and #string_param_temp
 * are one-column tables of the connection, filled with the call's list values (also the values
 * given with SQL text that has no ? markers). A stored procedure
 * answers from the table of its name: the rows whose key columns P1, P2, ... match the call's
 * parameters in order (a list parameter matches any of its values), giving the other columns in
 * table order. Values are always bound as JDBC parameters. No rows gives null.
 */
package com.ez.ezsource.connection;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.mainframe.model.ProjectInfo;

public class EZSourceConnection implements AutoCloseable {

    private static final String URL =
            "jdbc:h2:mem:ezrepository;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;"
            + "DB_CLOSE_DELAY=-1";
    /** The sample repository shipped with the stand-ins. */
    public static final String SAMPLE = "classpath:/sample/repository.sql";

    private static final Map<String, ProjectInfo> PROJECTS = new LinkedHashMap<String, ProjectInfo>();
    /** The folder of the loaded script: relative project locations are taken from it. */
    private static File folder = new File(".");

    private final Connection connection;
    private final ProjectInfo projectInfo;

    /**
     * Loads a repository script (a file path, or classpath:/... for a resource) into a new
     * database and reads its projects.
     */
    public static synchronized void load(String script) throws SQLException {
        File base;
        String runScript;
        if (script.startsWith("classpath:")) {
            URL url = EZSourceConnection.class.getResource(script.substring("classpath:".length()));
            if (url == null) {
                throw new SQLException("repository script not found: " + script);
            }
            base = "file".equals(url.getProtocol()) ? new File(url.getPath()).getParentFile() : new File(".");
            runScript = script;
        } else {
            File f = new File(script).getAbsoluteFile();
            base = f.getParentFile();
            runScript = f.getPath();
        }
        PROJECTS.clear();
        folder = base;
        try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
            s.execute("DROP ALL OBJECTS");
            try (PreparedStatement ps = c.prepareStatement("RUNSCRIPT FROM ?")) {
                ps.setString(1, runScript);
                ps.execute();
            }
            try (ResultSet rs = s.executeQuery("SELECT * FROM PUBLIC.EZProjects ORDER BY Name")) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    String location = rs.getString("Location");
                    if (location != null && !new File(location).isAbsolute()) {
                        location = new File(base, location).getPath();
                    }
                    ProjectInfo pi = new ProjectInfo(rs.getString("Name"), location);
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        if (!md.getColumnLabel(i).matches("(?i)Name|Location")) {
                            pi.getInfo().put(md.getColumnLabel(i), rs.getObject(i));
                        }
                    }
                    PROJECTS.put(pi.getName(), pi);
                }
            }
        }
    }

    /** The folder of the loaded repository script, from which relative locations are taken. */
    public static synchronized File getFolder() {
        return folder;
    }

    /** The projects of the loaded repository. */
    public static synchronized List<ProjectInfo> getProjects() {
        return new ArrayList<ProjectInfo>(PROJECTS.values());
    }

    public static synchronized ProjectInfo getProject(String name) {
        return PROJECTS.get(name);
    }

    /** A connection to the given project's data. */
    public static EZSourceConnection open(String projectName) throws EZSourceConnectionException {
        ProjectInfo pi = getProject(projectName);
        if (pi == null) {
            throw new EZSourceConnectionException("unknown project " + projectName, null);
        }
        return new EZSourceConnection(pi);
    }

    private EZSourceConnection(ProjectInfo projectInfo) throws EZSourceConnectionException {
        this.projectInfo = projectInfo;
        try {
            connection = DriverManager.getConnection(URL);
            try (PreparedStatement ps = connection.prepareStatement("SET SCHEMA ?")) {
                ps.setString(1, projectInfo.getName());
                ps.execute();
            }
            try (Statement s = connection.createStatement()) {
                s.execute("CREATE LOCAL TEMPORARY TABLE #numeric_param_temp (ID INT)");
                s.execute("CREATE LOCAL TEMPORARY TABLE #string_param_temp (NAME VARCHAR(4000))");
            }
        } catch (SQLException e) {
            throw new EZSourceConnectionException(e.getMessage(), e);
        }
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    /** Runs SQL text; a bare procedure name runs that procedure with no parameters. */
    public String[][] executeSQL(String sql) throws EZSourceConnectionException {
        return executeSQL(sql, null, null);
    }

    /**
     * Runs SQL text with its ? parameters bound to the values (SQL text without ? markers: the
     * values go into the temp table of their type); a bare procedure name runs that procedure with
     * the values as its parameters.
     */
    public String[][] executeSQL(String sql, List<EZSourceDataType> types, List<?> values)
            throws EZSourceConnectionException {
        List<Object> params = values == null ? new ArrayList<Object>() : new ArrayList<Object>(values);
        if (sql.trim().matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return callProcedure(sql.trim(), params);
        }
        if (!params.isEmpty() && sql.indexOf('?') < 0) {
            fillTempTable(params, types == null || types.isEmpty() ? EZSourceDataType.String : types.get(0));
            params.clear();
        }
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            return ps.execute() ? rows(ps.getResultSet(), false) : null;
        } catch (SQLException e) {
            throw new EZSourceConnectionException(e.getMessage(), e);
        }
    }

    /**
     * Runs a stored procedure: a parameter is a value, or a collection of values of which any
     * matches.
     */
    public String[][] callProcedure(String name, List<?> params) throws EZSourceConnectionException {
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new EZSourceConnectionException("not a procedure name: " + name, null);
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(name);
        List<Object> bound = new ArrayList<Object>();
        for (int i = 0; i < params.size(); i++) {
            sql.append(i == 0 ? " WHERE P" : " AND P").append(i + 1);
            Object p = params.get(i);
            if (p instanceof Collection) {
                Collection<?> values = (Collection<?>) p;
                if (values.isEmpty()) {
                    return null;
                }
                sql.append(" IN (").append(String.join(",", java.util.Collections.nCopies(values.size(), "?")))
                        .append(')');
                bound.addAll(values);
            } else {
                sql.append(" IS NOT DISTINCT FROM ?");
                bound.add(p);
            }
        }
        try (PreparedStatement ps = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < bound.size(); i++) {
                ps.setObject(i + 1, bound.get(i));
            }
            return rows(ps.executeQuery(), true);
        } catch (SQLException e) {
            throw new EZSourceConnectionException(name + ": " + e.getMessage(), e);
        }
    }

    /** Puts the values into the temp table of their type (#numeric_param_temp or #string_param_temp). */
    public void fillTempTable(Collection<?> values, EZSourceDataType type) throws EZSourceConnectionException {
        String table = type == EZSourceDataType.Integer ? "#numeric_param_temp" : "#string_param_temp";
        try (Statement s = connection.createStatement();
                PreparedStatement ps = connection.prepareStatement("INSERT INTO " + table + " VALUES (?)")) {
            s.execute("DELETE FROM " + table);
            if (values != null) {
                for (Object v : values) {
                    ps.setObject(1, v);
                    ps.addBatch();
                }
                ps.executeBatch();
            }
        } catch (SQLException e) {
            throw new EZSourceConnectionException(e.getMessage(), e);
        }
    }

    private static String[][] rows(ResultSet rs, boolean procedure) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        List<String[]> rows = new ArrayList<String[]>();
        while (rs.next()) {
            List<String> row = new ArrayList<String>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                if (!procedure || !md.getColumnLabel(i).matches("(?i)P[0-9]+")) {
                    row.add(rs.getString(i));
                }
            }
            rows.add(row.toArray(new String[0]));
        }
        rs.close();
        return rows.isEmpty() ? null : rows.toArray(new String[0][]);
    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            // nothing left to release
        }
    }
}
