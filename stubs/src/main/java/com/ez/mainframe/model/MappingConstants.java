/*
 * Stand-in for the host workspace program (not available): repository type ids as text.
 */
package com.ez.mainframe.model;

public class MappingConstants {

    /** The program type id of SCL procedures. */
    public static final String SCL_Procedure_Type_STRING = "13";
}
