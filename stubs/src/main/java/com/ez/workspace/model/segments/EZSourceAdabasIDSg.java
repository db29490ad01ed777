/*
 * Stand-in for the host workspace program (not available): the id segment of an Adabas file: its
 * name, and its number, file and database names when known.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceAdabasIDSg extends EZSegment {

    private final String name;
    private Integer number;
    private String fileName;
    private String dbName;

    public EZSourceAdabasIDSg(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    protected Object[] key() {
        return new Object[] {name, number, fileName, dbName};
    }
}
