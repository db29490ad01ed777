/*
 * Stand-in for the host workspace program (not available): access to remote sources through the
 * RDz additions, which are not installed here.
 */
package com.ez.mainframe.gui.rdz;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class HookUtils {

    public static boolean isRdzAdditionsAvailable() {
        return false;
    }

    /** Whether the path names a remote file; without the RDz additions none does. */
    public static boolean isValitRemotePath(String path) {
        return false;
    }

    public static StringBuilder getContent(IProgressMonitor monitor, String project, String file) throws IOException {
        throw new IOException("RDz additions not available: " + file);
    }
}
