/*
 * Stand-in for the host workspace program (not available): GUI helpers for mainframe resources:
 * type texts and images, and the source editors (no editors are installed here: opening one is
 * logged).
 */
package com.ez.mainframe.gui.utils;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ez.mainframe.data.results.ResultElementType;

public class Utils {

    private static final Logger L = LoggerFactory.getLogger(Utils.class);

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

    /** Opens a source in its editor, selecting the bounds; no editors here, so it is logged. */
    public static void openEditor(String path, int[] bounds, String editorId, String project) {
        L.info("open {} at {} with editor {} (project {})", path, Arrays.toString(bounds), editorId, project);
    }

    /** Adds the version of each file of the map to its properties; the stand-in knows no versions. */
    public static void getFilesVersion(String project, String query, Map<String, Properties> files) {
    }
}
