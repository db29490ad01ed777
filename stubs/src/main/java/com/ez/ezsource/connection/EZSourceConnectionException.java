/*
 * Stand-in for the host repository access (not available): a failed repository call (unchecked:
 * the plug-in calls the repository from runnables that declare no exceptions).
 */
package com.ez.ezsource.connection;

public class EZSourceConnectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EZSourceConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
