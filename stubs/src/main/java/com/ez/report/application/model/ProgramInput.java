/*
 * Stand-in for the host workspace program (not available): a program offered in a wizard, with
 * its repository id, program type and, for a program below an assembler or SCL program, the name
 * and id of that ancestor.
 */
package com.ez.report.application.model;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class ProgramInput extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private String ancestorName;
    private Integer ancestorID;

    public ProgramInput(String name) {
        super(name);
    }

    public Integer getProgramID() {
        return getResourceID();
    }

    public void setProgramID(Integer programID) {
        setResourceID(programID);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAncestorName() {
        return ancestorName;
    }

    public void setAncestorName(String ancestorName) {
        this.ancestorName = ancestorName;
    }

    public Integer getAncestorID() {
        return ancestorID;
    }

    public void setAncestorID(Integer ancestorID) {
        this.ancestorID = ancestorID;
    }
}
