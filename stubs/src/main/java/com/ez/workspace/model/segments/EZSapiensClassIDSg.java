/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens class: its
 * root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensClassIDSg extends EZSegment {

    private final Integer rootId;
    private final String className;
    private final String classNo;
    private String parentClassNo;
    private String parentClassName;

    public EZSapiensClassIDSg(Integer rootId, String className, String classNo) {
        this.rootId = rootId;
        this.className = className;
        this.classNo = classNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getParentClassNo() {
        return parentClassNo;
    }

    public void setParentClassNo(String parentClassNo) {
        this.parentClassNo = parentClassNo;
    }

    public String getParentClassName() {
        return parentClassName;
    }

    public void setParentClassName(String parentClassName) {
        this.parentClassName = parentClassName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, classNo, className};
    }
}
