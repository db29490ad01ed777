/*
 * Stand-in for the host repository access (not available): a failed repository call.
 */
package com.ez.ezsource.connection;

public class EZSourceConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    public EZSourceConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
