/*
 * Stand-in for the host workspace program (not available): externalized messages. A class's key is
 * looked up as "<SimpleName>.<key>" in the bundle "<package of the class>.messages" and formatted
 * with MessageFormat when arguments are given; a missing key gives "!key!".
 */
package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExternalizeMessages {

    /** Finds a bundle by its base name (so it is looked up from the caller's class path). */
    public interface ResourceBundleBuilder {

        ResourceBundle getBundle(String baseName);
    }

    @SuppressWarnings("rawtypes")
    public static String getString(Class resourceClass, String key, Object[] args, ResourceBundleBuilder builder) {
        String text;
        try {
            String pkg = resourceClass.getPackage().getName();
            text = builder.getBundle(pkg + ".messages").getString(resourceClass.getSimpleName() + "." + key);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
        return args == null ? text : MessageFormat.format(text, args);
    }
}
