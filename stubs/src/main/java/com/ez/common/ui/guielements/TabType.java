/*
 * Stand-in for the host workspace program (not available): the tabs of the property view a
 * section can belong to; no section names one.
 */
package com.ez.common.ui.guielements;

public enum TabType {
}
