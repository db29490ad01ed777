/*
 * Stand-in for the host workspace program (not available): scales pixel sizes to the screen; the
 * stand-in screen has the standard resolution.
 */
package com.ez.common.ui.swt;

public class DpiScaler {

    public static int getScaledSize(int size) {
        return size;
    }
}
