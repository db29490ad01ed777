/*
 * Stand-in for the host workspace program (not available): Adabas file helpers.
 */
package com.ez.mainframe.data.utils;

public class AdabasUtils {

    /** The name an Adabas file is listed by: "FILE (DATABASE)", or the file alone without a database. */
    public static String getListableName(String fileName, String dbName) {
        return dbName == null || dbName.isEmpty() ? fileName : fileName + " (" + dbName + ")";
    }
}
