/*
 * Stand-in for the host workspace program (not available): the type code of the items of a
 * wizard's selection lists.
 */
package com.ez.common.ui.listselection;

import java.util.Objects;

public class ItemType {

    private final Integer type;

    public ItemType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemType && Objects.equals(type, ((ItemType) obj).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }
}
