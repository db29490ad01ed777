/*
 * Stand-in for the host workspace program (not available): the shared resources helpers: the
 * resource types that can be compared and the comparison's data. The stand-in workspace defines no
 * applications, and the comparison itself (getDBData, getSharedResByType) finds no shared
 * resources.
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

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.common.model.BaseResourceInput;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.model.ProgramInputNoGUI;

public class SharedResourcesUtils {

    /** The resource types that can be compared, by resource type id. */
    private static final Map<Integer, String> RESOURCE_TYPES = new LinkedHashMap<Integer, String>();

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
     * The count of shared resources per resource type id, and the projects or applications found
     * not accessible.
     */
    public static Pair<Map<Integer, Integer>, Set<String>> getDBData(IProgressMonitor monitor,
            List<EZSourceProjectInputType> projects, List<ProjectApplicationInput> applications,
            List<BaseResourceInput> resourceTypes, String dbName) {
        return new Pair<Map<Integer, Integer>, Set<String>>(new HashMap<Integer, Integer>(), new HashSet<String>());
    }

    /** The shared resources of a resource type. */
    public static List<ProgramInputNoGUI> getSharedResByType(Integer resTypeId, String dbName) {
        return Collections.emptyList();
    }

    /** Releases the comparison's data; the stand-in keeps none. */
    public static void closeHSqlServer(String dbName) {
    }

    public static boolean allowDrawing(ProgramInputNoGUI resource, Integer resTypeId) {
        return true;
    }
}
