/*
 * Stand-in for the host workspace program (not available): the workspace preferences, kept in
 * memory.
 */
package com.ez.workspace.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class WorkspacePrefUtils {

    private static final IPreferenceStore STORE = new PreferenceStore();

    public static IPreferenceStore getPreferenceStore() {
        return STORE;
    }
}
