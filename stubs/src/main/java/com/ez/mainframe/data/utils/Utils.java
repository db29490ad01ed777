/*
 * Stand-in for the host workspace program (not available): data helpers.
 */
package com.ez.mainframe.data.utils;

public class Utils {

    /** Null for a missing value: null, empty, or the text "null". */
    public static String filterNullValue(String value) {
        if (value == null || value.isEmpty() || "null".equalsIgnoreCase(value)) {
            return null;
        }
        return value;
    }
}
