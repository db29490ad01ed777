/*
 * Stand-in for the host workspace program (not available): a resource offered as an analysis
 * input in a wizard, with its name, type code and repository id.
 */
package com.ez.common.model;

import java.io.Serializable;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class BaseResourceInput implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;
    protected Integer type;
    protected Integer resourceID;

    public BaseResourceInput(String name) {
        this.name = name;
    }

    public BaseResourceInput(String name, Integer type, Integer resourceID) {
        this.name = name;
        this.type = type;
        this.resourceID = resourceID;
    }

    public String getName() {
        return name;
    }

    public Integer getTypeCode() {
        return type;
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public void setResourceID(Integer resourceID) {
        this.resourceID = resourceID;
    }

    public abstract ImageDescriptor getTypeImageDescriptor();

    public abstract String getTypeText();
}
