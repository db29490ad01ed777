/*
 * Stand-in for the host workspace program (not available): a kind of statement with the places it
 * occurs at; each location is {path, type, line, column}.
 */
package com.ez.mainframe.model;

import java.util.Collection;

public class StatementInfo {

    private final String statementName;
    private final Collection<Object[]> locations;

    public StatementInfo(String statementName, Collection<Object[]> locations) {
        this.statementName = statementName;
        this.locations = locations;
    }

    public String getStatementName() {
        return statementName;
    }

    public Collection<Object[]> getLocations() {
        return locations;
    }
}
