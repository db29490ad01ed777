/*
 * Stand-in for the host repository access (not available): the direction of a procedure parameter.
 */
package com.ez.ezdao.api;

public enum ParameterDirection {
    Input
}
