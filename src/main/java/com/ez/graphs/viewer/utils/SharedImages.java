/*
 * Pairs a registry key with a plugin-relative icon path for each graph type and wraps the plugin's
 * JFace ImageRegistry. A caller first calls registerImage with a matching KEY and DESC_PATH pair,
 * and only after that does getImage return an image for that key. unregisterImages removes every
 * key declared here, which disposes the images the registry created.
 */
package com.ez.graphs.viewer.utils;

import com.ez.graphs.viewer.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Keys and paths of the graph images kept in the plugin's image registry.
 *
 */
public final class SharedImages {

    // shared icons
    public static final String      SCREEN_CALLGRAPH_DESC_PATH = "icons/screen_callgraph.png";
    /**
     * Each *_KEY names the registry entry and the *_DESC_PATH just above it names the icon file
     * loaded for it. Callers are expected to pass them together to registerImage.
     */
    public static final String      SCREEN_CALLGRAPH_KEY = "screenCallgraph";
    
    public static final String      TRANSACTION_CALLGRAPH_DESC_PATH = "icons/Transaction.png";
    public static final String      TRANSACTION_CALLGRAPH_KEY = "transactionCallgraph";
    
    public static final String      JOB_CALLGRAPH_DESC_PATH = "icons/jobcallgraph.png";
    public static final String      JOB_CALLGRAPH_KEY = "jobCallgraph";
    
    public static final String      PROGRAM_CALLGRAPH_DESC_PATH = "icons/programcall.png";
    public static final String      PROGRAM_CALLGRAPH_KEY = "programCallgraph";
    
    public static final String      DATASET_FLOW_DESC_PATH = "icons/datasetflow.png";
    public static final String      DATASET_FLOW_KEY = "datasetFlow";
    
    public static final String      PROGRAM_FLOWCHART_DESC_PATH = "icons/programflowchart.png";
    public static final String      PROGRAM_FLOWCHART_KEY = "programFlowChart";
    
    public static final String      JOB_FLOW_DESC_PATH = "icons/jobflow.png";
    public static final String      JOB_FLOW_KEY = "jobFlow";
    
    public static final String      PROGRAM_FLOW_DESC_PATH = "icons/resourcesLayout.png";
    public static final String      PROGRAM_FLOW_KEY = "programFlow";
    
    public static final String      MAINFRAME_GRAPH_DESC_PATH = "icons/erd.png";
    public static final String      MAINFRAME_GRAPH_KEY = "mainframeERD";
    
    public static final String      SAPIENS_DESC_PATH = "icons/sapiens.png";
    public static final String      SAPIENS_KEY = "sapiensGraph";

    public static final String      SCREEN_LAYOUT_DESC_PATH = "icons/screen_layout.png";
    public static final String      SCREEN_LAYOUT_KEY = "screenLayout";

    public static final String      SHAREDRESOURCES_GRAPH_DESC_PATH  = "icons/shared.png";
    public static final String      SHAREDRESOURCES_GRAPH_KEY  = "sharedResources";

    public static final String      AAUTO_GRAPH_DESC_PATH  = "icons/network.png";
    public static final String      AAUTO_GRAPH_KEY  = "aautograph";

    /**
     * Returns the image descriptor for the given plugin-relative image path.
     */
    public static ImageDescriptor getImageDescriptor(String id) {
        return Activator.getImageDescriptor(id);
    }

    /**
     * Returns null for a key that has not been registered. For a registered key, ImageRegistry
     * creates the image from its descriptor on first access and hands back that same instance
     * afterwards.
     */
    public static Image getImage(String id) {
        return Activator.getDefault().getImageRegistry().get(id);
    }

    public static void registerImage(String key, String path) {
        // ImageRegistry.put rejects a key that is already present, so registering twice would fail
        // without this check. As a side effect, get may create the image at this point when only
        // its descriptor was stored.
        Image im = getImage(key);
        if (im == null) {
            Activator.getDefault().getImageRegistry().put(key, getImageDescriptor(path));
        }
    }

    public static void unregisterImages() {
        // The null checks let this run even when there is no plugin instance or registry, in which
        // case it does nothing.
        if (Activator.getDefault() != null) {
            ImageRegistry ir = Activator.getDefault().getImageRegistry();
            if (ir != null) {
                // ImageRegistry.remove disposes any image it had created and ignores keys that
                // were never registered, so all thirteen keys can be removed whatever was
                // registered.
                ir.remove(SharedImages.SCREEN_CALLGRAPH_KEY);
                ir.remove(SharedImages.PROGRAM_CALLGRAPH_KEY);
                ir.remove(SharedImages.TRANSACTION_CALLGRAPH_KEY);
                ir.remove(SharedImages.JOB_CALLGRAPH_KEY);
                ir.remove(SharedImages.DATASET_FLOW_KEY);
                ir.remove(SharedImages.PROGRAM_FLOWCHART_KEY);
                ir.remove(SharedImages.PROGRAM_FLOW_KEY);
                ir.remove(SharedImages.JOB_FLOW_KEY);
                ir.remove(SharedImages.MAINFRAME_GRAPH_KEY);
                ir.remove(SharedImages.SAPIENS_KEY);
                ir.remove(SharedImages.SCREEN_LAYOUT_KEY);
                ir.remove(SharedImages.SHAREDRESOURCES_GRAPH_KEY);
                ir.remove(SharedImages.AAUTO_GRAPH_KEY);
            }
        }
    }

}
