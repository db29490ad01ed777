/*
 * Stand-in for the host workspace program (not available): the id segment of a Sapiens form: its
 * root id, name and number.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSapiensFormIDSg extends EZSegment {

    private final Integer rootId;
    private final String formName;
    private final String formNo;
    private Integer blockCounter;
    private Integer menuCounter;

    public EZSapiensFormIDSg(Integer rootId, String formName, String formNo) {
        this.rootId = rootId;
        this.formName = formName;
        this.formNo = formNo;
    }

    public Integer getRootId() {
        return rootId;
    }

    public String getFormName() {
        return formName;
    }

    public String getFormNo() {
        return formNo;
    }

    public Integer getBlockCounter() {
        return blockCounter;
    }

    public void setBlockCounter(Integer blockCounter) {
        this.blockCounter = blockCounter;
    }

    public Integer getMenuCounter() {
        return menuCounter;
    }

    public void setMenuCounter(Integer menuCounter) {
        this.menuCounter = menuCounter;
    }

    @Override
    protected Object[] key() {
        return new Object[] {rootId, formNo, formName};
    }
}
