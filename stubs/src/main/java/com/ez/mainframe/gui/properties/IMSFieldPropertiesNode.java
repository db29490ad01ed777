/*
 * Stand-in for the host workspace program (not available): the properties object of a field of an
 * IMS segment; a null value is a property the field does not have.
 */
package com.ez.mainframe.gui.properties;

public class IMSFieldPropertiesNode {

    private final String name;
    private final String externalName;
    private final String type;
    private final String dataType;
    private final String maxOccurs;
    private final String bytes;
    private final String maxBytes;
    private final String start;
    private final String caseName;
    private final String remarks;

    public IMSFieldPropertiesNode(String name, String externalName, String type, String dataType,
            String maxOccurs, String bytes, String maxBytes, String start, String caseName, String remarks) {
        this.name = name;
        this.externalName = externalName;
        this.type = type;
        this.dataType = dataType;
        this.maxOccurs = maxOccurs;
        this.bytes = bytes;
        this.maxBytes = maxBytes;
        this.start = start;
        this.caseName = caseName;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public String getExternalName() {
        return externalName;
    }

    public String getType() {
        return type;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMaxOccurs() {
        return maxOccurs;
    }

    public String getBytes() {
        return bytes;
    }

    public String getMaxBytes() {
        return maxBytes;
    }

    public String getStart() {
        return start;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getRemarks() {
        return remarks;
    }
}
