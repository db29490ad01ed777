/*
 * Keeps the plug-in's single instance in a static field, set on construction and on start and
 * cleared on stop, and builds image descriptors from resources on the plug-in's class path.
 */
package com.ez.graphs.viewer;

import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import com.ez.graphs.viewer.utils.SharedImages;

/**
 * The activator of the graphs plug-in: the shared instance and its images.
 */
public class Activator extends AbstractUIPlugin {

    private static Activator plugin;

    public Activator() {
        plugin = this;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Shared images are released while the bundle is still active, before the instance is
        // cleared and the superclass stops.
        SharedImages.unregisterImages();
        plugin = null;
        super.stop(context);
    }

    /** The shared instance, or null once the plug-in is stopped. */
    public static Activator getDefault() {
        return plugin;
    }

    /** The image at a plug-in relative path, read from the plug-in's own class path. */
    public static ImageDescriptor getImageDescriptor(String path) {
        // makeRelative drops a leading slash, because class loader resource names are relative to
        // the class path root; a path with no resource gives a null URL.
        URL url = Activator.class.getClassLoader().getResource(new Path(path).makeRelative().toString());
        return ImageDescriptor.createFromURL(url);
    }
}
