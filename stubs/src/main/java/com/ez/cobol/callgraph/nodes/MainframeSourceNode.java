/*
 * Stand-in for the host workspace program (not available): the properties object of a program or
 * job node: its type, its source path and extra label/value entries.
 */
package com.ez.cobol.callgraph.nodes;

import java.util.ArrayList;
import java.util.List;

import com.ez.internal.utils.Pair;

public class MainframeSourceNode {

    private final String type;
    private String path;
    private final List<Pair<String, String>> entries = new ArrayList<Pair<String, String>>();

    public MainframeSourceNode(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The extra (label, value) rows; empty when there are none. */
    public List<Pair<String, String>> getEntries() {
        return entries;
    }
}
