/*
 * Stand-in for the host workspace program (not available): the properties object of a variable
 * node: name, level, picture, start row, ancestor and father, and its filler and global flags.
 */
package com.ez.cobol.callgraph.nodes;

public class VariableUsageNode {

    private final String name;
    private final String level;
    private final String pic;
    private final String startRow;
    private final String ancestor;
    private final String father;
    private final boolean filler;
    private final boolean global;

    public VariableUsageNode(String name, String level, String pic, String startRow, String ancestor,
            String father, boolean filler, boolean global) {
        this.name = name;
        this.level = level;
        this.pic = pic;
        this.startRow = startRow;
        this.ancestor = ancestor;
        this.father = father;
        this.filler = filler;
        this.global = global;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getPic() {
        return pic;
    }

    public String getStartRow() {
        return startRow;
    }

    public String getAncestor() {
        return ancestor;
    }

    public String getFather() {
        return father;
    }

    public boolean isFiller() {
        return filler;
    }

    public boolean isGlobal() {
        return global;
    }
}
