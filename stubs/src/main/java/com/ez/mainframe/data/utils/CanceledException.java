/*
 * Stand-in for the host workspace program (not available): work stopped because the user canceled
 * it (unchecked, so it passes through callbacks that declare other exceptions).
 */
package com.ez.mainframe.data.utils;

public class CanceledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CanceledException(String message) {
        super(message);
    }
}
