/*
 * Stand-in for the host workspace program (not available): the kinds of repository elements shown
 * in results and properties, with their display names.
 */
package com.ez.mainframe.data.results;

public enum ResultElementType {
    ADABAS_FILE("Adabas File"),
    ADS_MAP("ADS Map"),
    AS400_SCREEN("AS400 Screen"),
    BMS_MAP("BMS Map"),
    COND_JOB_STEP_PROC_ELSE("Conditional Job Step Procedure (Else)"),
    COND_JOB_STEP_PROC_THEN("Conditional Job Step Procedure (Then)"),
    COND_JOB_STEP_ELSE("Conditional Job Step (Else)"),
    COND_JOB_STEP_THEN("Conditional Job Step (Then)"),
    DAL("DAL"),
    DATACOM("Datacom Table"),
    DBI_CATEGORY("DBI Category"),
    DDCL_SCREEN("DDCL Screen"),
    FILE("File"),
    IDMS_RECORD("IDMS Record"),
    IDMS_SET("IDMS Set"),
    JCL_IF("JCL IF"),
    JCL_JOB("JCL Job"),
    JCL_PROCEDURE("JCL Procedure"),
    JCL_STEP("JCL Step"),
    JOB_STEP("Job Step"),
    JOB_STEP_PROC("Job Step Procedure"),
    MQ_MANAGER("MQ Queue Manager"),
    MQ_QUEUE("MQ Queue"),
    NATURAL_MAP("Natural Map"),
    NETWORK("Network"),
    PRINTER_FILE("Printer File"),
    SMART_DB_IO_MODULE("Smart DB I/O Module"),
    SMART_SCREEN("Smart Screen"),
    SMART_SCREEN_IO_MODULE("Smart Screen I/O Module"),
    SMART_SMART_SUBROUTINE("Smart Subroutine"),
    SQL_TABLE("SQL Table"),
    TPMSX_MAP("TPMSX Map"),
    TPMSX_SCREEN("TPMSX Screen"),
    TRANSACTION("Transaction"),
    UNKNOWN("Unknown");

    private final String displayName;

    ResultElementType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
