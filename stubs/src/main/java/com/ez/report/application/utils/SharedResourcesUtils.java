/*
 * Stand-in for the host workspace program (not available): the shared resources helpers: the
 * resource types that can be compared and the comparison itself. getDBData reads each chosen
 * project's resource rows of the chosen types from its repository (table ProjectResources) and
 * keeps every resource, by type and unique name, with the projects using it and their info text
 * for it, under the comparison's name until closeHSqlServer. A project whose rows cannot be read
 * is reported not accessible. The stand-in workspace defines no applications.
 */
package com.ez.report.application.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

import com.ez.common.model.BaseResourceInput;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.model.ProgramInputNoGUI;

public class SharedResourcesUtils {

    /** The resource types that can be compared, by resource type id. */
    private static final Map<Integer, String> RESOURCE_TYPES = new LinkedHashMap<Integer, String>();

    /** A project's resource rows of the chosen types: type, name, qualifier, then the info fields. */
    private static final String RESOURCES_QUERY = "SELECT ResourceTypeID, Name, Qualifier, ResourceID, SubTypeID, "
            + "AncestorID, AncestorName, Path FROM ProjectResources "
            + "WHERE ResourceTypeID IN (SELECT ID FROM #numeric_param_temp)";
    private static final String SEP = "##EZSRC##";

    /** The comparisons not yet closed: by name, each resource type's resources by unique name. */
    private static final Map<String, Map<Integer, Map<String, ProgramInputNoGUI>>> COMPARISONS =
            new HashMap<String, Map<Integer, Map<String, ProgramInputNoGUI>>>();

    static {
        RESOURCE_TYPES.put(1, "SQL Table");
        RESOURCE_TYPES.put(5, "Program");
        RESOURCE_TYPES.put(9, "File");
        RESOURCE_TYPES.put(13, "COBOL Include");
        RESOURCE_TYPES.put(60, "Natural Include");
        RESOURCE_TYPES.put(67, "PL/I Include");
        RESOURCE_TYPES.put(99, "Assembler Include");
        RESOURCE_TYPES.put(18, "IMS Database");
        RESOURCE_TYPES.put(30, "Dataset");
        RESOURCE_TYPES.put(56, "Adabas File");
        RESOURCE_TYPES.put(64, "AIM Table");
        RESOURCE_TYPES.put(70, "Printer File");
        RESOURCE_TYPES.put(71, "DB File");
        RESOURCE_TYPES.put(72, "CL File");
        RESOURCE_TYPES.put(77, "IDMS Record");
        RESOURCE_TYPES.put(-177, "IDMSX Record");
        RESOURCE_TYPES.put(78, "IDMS Set");
        RESOURCE_TYPES.put(-178, "IDMSX Set");
        RESOURCE_TYPES.put(81, "Queue");
        RESOURCE_TYPES.put(182, "Datacom Table");
    }

    /** The resource type ids that can be compared, in the order they are offered. */
    public static List<Integer> getResTypeIds() {
        return new ArrayList<Integer>(RESOURCE_TYPES.keySet());
    }

    public static String getResTypeNameByResTypeId(Integer resTypeId) {
        String name = RESOURCE_TYPES.get(resTypeId);
        return name != null ? name : String.valueOf(resTypeId);
    }

    /** Whether the shared resources are compared by applications instead of projects. */
    public static Boolean useApplications() {
        return Boolean.FALSE;
    }

    public static String getGenDate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    public static String generateName(String date, String title) {
        return title + "_" + date;
    }

    /**
     * Reads the projects' resources of the chosen types into the comparison of that name: the
     * count of resources per resource type id, and the projects found not accessible.
     */
    public static Pair<Map<Integer, Integer>, Set<String>> getDBData(IProgressMonitor monitor,
            List<EZSourceProjectInputType> projects, List<ProjectApplicationInput> applications,
            List<BaseResourceInput> resourceTypes, String dbName) {
        Set<Integer> typeIds = new HashSet<Integer>();
        for (BaseResourceInput type : resourceTypes) {
            typeIds.add(type.getResourceID());
        }
        Map<Integer, Map<String, ProgramInputNoGUI>> byType = new HashMap<Integer, Map<String, ProgramInputNoGUI>>();
        Set<String> notAccessible = new HashSet<String>();
        SubMonitor sub = SubMonitor.convert(monitor, projects.size());
        for (EZSourceProjectInputType project : projects) {
            String[][] rows;
            try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
                conn.fillTempTable(typeIds, EZSourceDataType.Integer);
                rows = conn.executeSQL(RESOURCES_QUERY);
            } catch (EZSourceConnectionException e) {
                notAccessible.add(project.getName());
                continue;
            }
            for (String[] row : rows == null ? new String[0][] : rows) {
                Integer typeId = Integer.valueOf(row[0]);
                String name = uniqueName(typeId, row[1], row[2]);
                ProgramInputNoGUI resource = byType.computeIfAbsent(typeId, t -> new TreeMap<String, ProgramInputNoGUI>())
                        .computeIfAbsent(name, n -> new ProgramInputNoGUI(n, typeId));
                resource.getApplications().add(project.getName());
                resource.getResDbIdInPrj().add(new Pair<String, String>(project.getName(), info(typeId, row)));
            }
            sub.worked(1);
        }
        COMPARISONS.put(dbName, byType);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (Map.Entry<Integer, Map<String, ProgramInputNoGUI>> e : byType.entrySet()) {
            counts.put(e.getKey(), e.getValue().size());
        }
        return new Pair<Map<Integer, Integer>, Set<String>>(counts, notAccessible);
    }

    /**
     * A resource's name across projects: an include, IMS database or Adabas file is its name and
     * qualifier (library, DBD, database), an IDMS record or set "NAME (AREA)", any other its name.
     */
    private static String uniqueName(int typeId, String name, String qualifier) {
        switch (typeId) {
            case 13: case 60: case 67: case 99: case 18: case 56:
                return name + SEP + qualifier;
            case 77: case -177: case 78: case -178:
                return name + " (" + qualifier + ")";
            default:
                return name;
        }
    }

    /**
     * A project's info text of a resource: a program's id, program type, ancestor id and name, and
     * path ("null": none); an include's id, path id and path; an IMS database's id and access type;
     * any other resource's id (an Adabas file's number).
     */
    private static String info(int typeId, String[] row) {
        String id = row[3];
        switch (typeId) {
            case 5:
                return String.join(SEP, id, row[4], text(row[5]), text(row[6]), String.valueOf(row[7]));
            case 13: case 60: case 67: case 99:
                return String.join(SEP, id, row[4], String.valueOf(row[7]));
            case 18:
                return String.join(SEP, id, String.valueOf(row[4]));
            default:
                return id;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The resources of a resource type in the comparison of that name, by name. */
    public static List<ProgramInputNoGUI> getSharedResByType(Integer resTypeId, String dbName) {
        Map<Integer, Map<String, ProgramInputNoGUI>> byType = COMPARISONS.get(dbName);
        Map<String, ProgramInputNoGUI> resources = byType == null ? null : byType.get(resTypeId);
        return resources == null ? Collections.<ProgramInputNoGUI>emptyList()
                : new ArrayList<ProgramInputNoGUI>(resources.values());
    }

    /** Forgets the comparison of that name. */
    public static void closeHSqlServer(String dbName) {
        COMPARISONS.remove(dbName);
    }

    public static boolean allowDrawing(ProgramInputNoGUI resource, Integer resTypeId) {
        return true;
    }
}
