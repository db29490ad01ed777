/*
 * Stand-in for the host repository access (not available): the type of a parameter value.
 */
package com.ez.ezdao.api;

public enum EZSourceDataType {
    Integer, String
}
