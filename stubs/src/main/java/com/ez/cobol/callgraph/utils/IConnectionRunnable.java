/*
 * Stand-in for the host workspace program (not available): work run on a project's repository
 * connection, with progress.
 */
package com.ez.cobol.callgraph.utils;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezsource.connection.EZSourceConnection;

public interface IConnectionRunnable {

    void runWithProgress(EZSourceConnection conn, IProgressMonitor monitor);
}
