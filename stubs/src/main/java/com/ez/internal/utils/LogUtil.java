/*
 * Stand-in for the host workspace program (not available): reports errors to the log and, when
 * asked to show them, in an error dialog (only while dialogs are enabled: the launcher's
 * interactive runs).
 */
package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

    private static final Logger L = LoggerFactory.getLogger(LogUtil.class);
    private static boolean showDialogs;

    public static void setShowDialogs(boolean show) {
        showDialogs = show;
    }

    public static void displayErrorMessage(IStatus status, boolean show) {
        report(status.getException(), status.getMessage(), "", show);
    }

    public static void displayErrorMessage(Throwable t, String message, Plugin plugin) {
        report(t, message, "", true);
    }

    public static void displayErrorMessage(Throwable t, String message, Plugin plugin, boolean show) {
        report(t, message, "", show);
    }

    public static void displayErrorMessage(Throwable t, String message, String title, Plugin plugin, boolean show) {
        report(t, message, title, show);
    }

    private static void report(Throwable t, String message, String title, boolean show) {
        L.error(message, t);
        if (show && showDialogs && Display.getCurrent() != null) {
            MessageDialog.openError(Display.getCurrent().getActiveShell(), title, message);
        }
    }
}
