/*
 * Stand-in for the graph-drawing library (not available): the tools registered on a canvas by
 * name, and the default one.
 */
package com.tomsawyer.interactive.tool;

import java.util.HashMap;
import java.util.Map;

public class TSToolManager {

    private final Map<String, TSTool> tools = new HashMap<String, TSTool>();
    private TSTool defaultTool;

    public void register(String name, TSTool tool) {
        tools.put(name, tool);
    }

    public void unregister(String name) {
        TSTool tool = tools.remove(name);
        if (tool == defaultTool) {
            defaultTool = null;
        }
    }

    public TSTool getTool(String name) {
        return tools.get(name);
    }

    public void setDefaultTool(TSTool tool) {
        defaultTool = tool;
    }
}
