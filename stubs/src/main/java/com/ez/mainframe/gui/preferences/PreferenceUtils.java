/*
 * Stand-in for the host workspace program (not available): the mainframe preferences, kept in
 * memory.
 */
package com.ez.mainframe.gui.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class PreferenceUtils {

    /** Whether call graphs show the standard SCL procedures (on by default). */
    public static final String SHOW_SCL_PROCS = "showSCLProcs";

    private static final IPreferenceStore STORE = new PreferenceStore();

    static {
        STORE.setDefault(SHOW_SCL_PROCS, true);
        // the shared resources graph folds a type with at least this many resources into one node
        STORE.setDefault("shResFoldPreference", 10);
    }

    public static IPreferenceStore getPreferenceStore() {
        return STORE;
    }

    public static boolean isShowingSCLProcs() {
        return STORE.getBoolean(SHOW_SCL_PROCS);
    }
}
