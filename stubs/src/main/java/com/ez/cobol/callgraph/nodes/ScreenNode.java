/*
 * Stand-in for the host workspace program (not available): the properties object of a screen node:
 * its name, type and map set.
 */
package com.ez.cobol.callgraph.nodes;

public class ScreenNode {

    private final String name;
    private final String type;
    private final String mapset;

    public ScreenNode(String name, String type, String mapset) {
        this.name = name;
        this.type = type;
        this.mapset = mapset;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMapset() {
        return mapset;
    }
}
