/*
 * Stand-in for the host repository access (not available): how a project is locked while it is
 * read.
 */
package com.ez.ezsource.connection;

public enum LockType {
    Shared, Exclusive
}
