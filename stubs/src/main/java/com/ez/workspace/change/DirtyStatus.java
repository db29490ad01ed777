/*
 * Stand-in for the host workspace program (not available): how resources changed since an analysis
 * ran.
 */
package com.ez.workspace.change;

public enum DirtyStatus {
    CLEAN, CHANGED, REMOVED
}
