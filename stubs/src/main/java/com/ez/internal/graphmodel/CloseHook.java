/*
 * Stand-in for the host workspace program (not available): told when an analysis tab closes.
 */
package com.ez.internal.graphmodel;

public interface CloseHook {

    void closing();
}
