/*
 * Stand-in for the host repository access (not available): the direction and SQL type
 * (java.sql.Types) of a procedure parameter.
 */
package com.ez.ezdao.api;

public class ParameterInfo {

    private final ParameterDirection direction;
    private final int sqlType;

    private ParameterInfo(ParameterDirection direction, int sqlType) {
        this.direction = direction;
        this.sqlType = sqlType;
    }

    public static ParameterInfo newParam(ParameterDirection direction, int sqlType) {
        return new ParameterInfo(direction, sqlType);
    }

    @Override
    public String toString() {
        return direction + " " + sqlType;
    }
}
