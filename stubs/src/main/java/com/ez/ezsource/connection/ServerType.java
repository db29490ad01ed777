/*
 * Stand-in for the host repository access (not available): the database engine of a project's
 * repository (the stand-in's database runs in SQL Server mode).
 */
package com.ez.ezsource.connection;

public enum ServerType {
    MSSQL
}
