/*
 * Stand-in for the host workspace program (not available): the host's images by key; each key is
 * a blank placeholder icons/<key>.png beside this class.
 */
package com.ez.report.application.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public class PluginImages {

    public static ImageDescriptor getDescriptor(String key) {
        return ImageDescriptor.createFromURL(PluginImages.class.getResource("icons/" + key + ".png"));
    }
}
