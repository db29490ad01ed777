/*
 * Stand-in for the host workspace program (not available): work run on a project's repository
 * connection.
 */
package com.ez.mainframe.projects.info;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezsource.connection.EZSourceConnection;

public interface IMFRunnable {

    void run(EZSourceConnection conn, IProgressMonitor monitor);
}
