/*
 * Stand-in for the host workspace program (not available): a resource chosen as analysis input,
 * with its name, entity id and properties.
 */
package com.ez.internal.analysis.config.inputs;

import java.util.HashMap;
import java.util.Map;

import com.ez.internal.id.EZEntityID;

public class EZObjectType {

    private String name;
    private EZEntityID entID;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EZEntityID getEntID() {
        return entID;
    }

    public void setEntID(EZEntityID entID) {
        this.entID = entID;
    }

    public void addProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
