/*
 * Stand-in for the host workspace program (not available): the properties object of an IMS segment;
 * a null value is a property the segment does not have.
 */
package com.ez.mainframe.gui.properties;

public class IMSSegmentPropertiesNode {

    private final String name;
    private final String externalName;
    private final String segType;
    private final String type;
    private final String bytes;
    private final String encoding;
    private final String freq;
    private final String remarks;

    public IMSSegmentPropertiesNode(String name, String externalName, String segType, String type,
            String bytes, String encoding, String freq, String remarks) {
        this.name = name;
        this.externalName = externalName;
        this.segType = segType;
        this.type = type;
        this.bytes = bytes;
        this.encoding = encoding;
        this.freq = freq;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public String getExternalName() {
        return externalName;
    }

    public String getSegType() {
        return segType;
    }

    public String getType() {
        return type;
    }

    public String getBytes() {
        return bytes;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFreq() {
        return freq;
    }

    public String getRemarks() {
        return remarks;
    }
}
