/*
 * Stand-in for the host workspace program (not available): an AAUTO network offered in a wizard;
 * two networks are the same when their ids are.
 */
package com.ez.report.application.model;

import java.util.Objects;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class AAutoNetwork extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private final String expandedName;

    public AAutoNetwork(Integer id, String name, String expandedName) {
        super(name, id);
        this.expandedName = expandedName;
    }

    public Integer getNetwkId() {
        return getResourceID();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AAutoNetwork && Objects.equals(getNetwkId(), ((AAutoNetwork) obj).getNetwkId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getNetwkId());
    }
}
