/*
 * Stand-in for the host workspace program (not available): the properties object of an IMS
 * database node; a null value is a property the database does not have. Also a node type.
 */
package com.ez.cobol.callgraph.nodes;

public class IMSDBNode {

    private final String name;
    private final String type;
    private final String version;
    private final String rmName;
    private final String psName;
    private final String passwd;
    private final String fpIndex;
    private final String remarks;

    public IMSDBNode(String name, String type, String version, String rmName, String psName, String passwd,
            String fpIndex, String remarks) {
        this.name = name;
        this.type = type;
        this.version = version;
        this.rmName = rmName;
        this.psName = psName;
        this.passwd = passwd;
        this.fpIndex = fpIndex;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getRmName() {
        return rmName;
    }

    public String getPSName() {
        return psName;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getFPIndex() {
        return fpIndex;
    }

    public String getRemarks() {
        return remarks;
    }
}
