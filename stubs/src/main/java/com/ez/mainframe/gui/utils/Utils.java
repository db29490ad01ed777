/*
 * Stand-in for the host workspace program (not available): GUI helpers for mainframe resources:
 * type texts and images, and the source editors (no editors are installed here: opening one is
 * reported by the local go-to-source service instead).
 */
package com.ez.mainframe.gui.utils;

import java.net.URL;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.resource.ImageDescriptor;

import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.gotosource.LocalGoToSourceService;

public class Utils {

    /** The resource type id of transactions. */
    private static final int TRANSACTION_TYPE = 14;

    public static String getExternalizedType4Transaction(Integer type) {
        return (type != null && type == TRANSACTION_TYPE ? ResultElementType.TRANSACTION : ResultElementType.UNKNOWN)
                .getDisplayName();
    }

    /** The image of a transaction type, from the class path; null for another type or a missing image. */
    public static ImageDescriptor getImageDescType4Transaction(Integer type) {
        if (type == null || type != TRANSACTION_TYPE) {
            return null;
        }
        URL url = Utils.class.getClassLoader().getResource("icons/Transaction.png");
        return url == null ? null : ImageDescriptor.createFromURL(url);
    }

    /** The id of the editor for sources of a program type: the type id. */
    public static String getEditorId(String programType) {
        return programType;
    }

    /**
     * Opens a source in its editor at the bounds (start line, start column, end line, end column);
     * no editors here, so it goes to the local go-to-source service, which reports the place.
     */
    public static void openEditor(String path, int[] bounds, String editorId, String project) {
        Properties place = new Properties();
        if (project != null) {
            place.setProperty(LocalGoToSourceService.PROJECT, project);
        }
        if (bounds != null) {
            place.setProperty(LocalGoToSourceService.LINE, String.valueOf(bounds[0]));
            place.setProperty(LocalGoToSourceService.COLUMN, String.valueOf(bounds[1]));
        }
        LocalGoToSourceService.open(Map.of(path, place));
    }

    /** Adds the version of each file of the map to its properties; the stand-in knows no versions. */
    public static void getFilesVersion(String project, String query, Map<String, Properties> files) {
    }
}
