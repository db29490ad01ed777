/*
 * Stand-in for the host workspace program (not available): an item of a wizard's selection lists,
 * shown by its listable name.
 */
package com.ez.common.ui.listselection;

public interface Listable {

    String getListableName();
}
