/*
 * Builds an Eclipse IStatus tagged with a fixed plug-in id for each message and hands it to
 * LogUtil.displayErrorMessage. The ok, debug and info methods log only while their static flag is
 * set, and warn and err always log.
 */
package com.ez.graphs.viewer.utils;

import com.ez.internal.utils.LogUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class GraphsErrorLog {

    /**
     * These flags are public and non-final, so any caller can switch a message level on or off at
     * runtime; by default only debug output passes.
     */
    public static boolean DEBUG = true;
    public static boolean OK = false;
    public static boolean INFO = false;

    public static void log(int severity, int code, String message, Throwable exception) {
        IStatus status = new Status(severity, "com.ez.graphs.viewer", code, message, exception);
        LogUtil.displayErrorMessage(status, false);
    }

    public static void ok(String message) {
        if (OK) {
            log(IStatus.OK, IStatus.OK, message, null);
        }
    }

    /**
     * Debug messages are reported with INFO severity, the same as info messages, and differ from
     * them only in the status code.
     */
    public static void debug(String message) {
        if (DEBUG) {
            log(IStatus.INFO, IStatus.INFO, message, null);
        }
    }
    
    public static void info(String message) {
        if (INFO) {
            log(IStatus.INFO, 2, message, null);
        }
    }

    public static void warn(String message, Throwable exception) {
        log(IStatus.WARNING, 3, message, exception);
    }

    public static void err(String message, Throwable exception) {
        log(IStatus.ERROR, 4, message, exception);
    }
}
