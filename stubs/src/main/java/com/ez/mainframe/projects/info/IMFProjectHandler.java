/*
 * Stand-in for the host workspace program (not available): a project's handle; runs work on its
 * repository connection while the project is locked.
 */
package com.ez.mainframe.projects.info;

import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;

public class IMFProjectHandler {

    private final String projectName;

    public IMFProjectHandler(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void executeWithLock(IMFProjectHandler handler, IMFRunnable runnable, LockType lockType,
            IProgressMonitor monitor) throws InterruptedException, ExecutionException {
        synchronized (IMFProjectHandler.class) {
            try (EZSourceConnection conn = EZSourceConnection.open(handler.projectName)) {
                runnable.run(conn, monitor);
            } catch (RuntimeException e) {
                throw new ExecutionException(e);
            }
        }
    }
}
