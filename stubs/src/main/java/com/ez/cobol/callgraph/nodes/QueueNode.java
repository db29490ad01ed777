/*
 * Stand-in for the host workspace program (not available): the properties object of a queue manager
 * node of the mainframe graph; also a node type.
 */
package com.ez.cobol.callgraph.nodes;

public class QueueNode {

    private final String name;
    private final String systemName;
    private final String subSystemName;
    private final String deadLetter;

    public QueueNode(String name, String systemName, String subSystemName, String deadLetter) {
        this.name = name;
        this.systemName = systemName;
        this.subSystemName = subSystemName;
        this.deadLetter = deadLetter;
    }

    public String getName() {
        return name;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSubSystemName() {
        return subSystemName;
    }

    public String getDeadLetter() {
        return deadLetter;
    }
}
