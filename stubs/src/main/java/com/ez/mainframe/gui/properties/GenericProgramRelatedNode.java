/*
 * Stand-in for the host workspace program (not available): the properties object of a node related
 * to a program (resource, job, step, network, ...): its name and type.
 */
package com.ez.mainframe.gui.properties;

public class GenericProgramRelatedNode {

    private final String name;
    private final String type;

    public GenericProgramRelatedNode(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
