/*
 * Stand-in for the host workspace program (not available): the properties object of a disk node of
 * the mainframe graph: the disk type and the number of disks.
 */
package com.ez.cobol.callgraph.nodes;

public class DiskNode {

    private final String diskTypeName;
    private final int count;

    public DiskNode(String diskTypeName, int count) {
        this.diskTypeName = diskTypeName;
        this.count = count;
    }

    public String getDiskTypeName() {
        return diskTypeName;
    }

    public int getCount() {
        return count;
    }
}
