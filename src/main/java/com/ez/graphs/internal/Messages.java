/*
 * Resolves localized strings for a class and key, with optional message arguments, by passing them
 * together with a bundle builder to the inherited getString; the private constructor means it is
 * used only through its static methods.
 */
package com.ez.graphs.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

public class Messages extends ExternalizeMessages {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n(C) Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Loads each bundle by base name through ResourceBundle.getBundle, which uses the default
   * locale.
   */
  static ResourceBundleBuilder builder = new ResourceBundleBuilder() {
    public ResourceBundle getBundle(String string) {
      return ResourceBundle.getBundle(string);
    }
  };
  
  private Messages() {
  }

  public static String getString(Class resourceClass, String key) {
    return getString(resourceClass, key, null, builder);   

  }
  
  public static String getString(Class resourceClass, String key, Object[] messageArguments) {
    return getString(resourceClass, key, messageArguments, builder);
  }
}
