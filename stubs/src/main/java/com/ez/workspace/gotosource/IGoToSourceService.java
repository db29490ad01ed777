/*
 * Stand-in for the host workspace program (not available): a service that opens the source of a
 * file (for example from a remote system) and hands its content to a callback.
 */
package com.ez.workspace.gotosource;

import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IGoToSourceService {

    /** True when the service can open the files (file name to its properties). */
    boolean isEnableGoToSource(Map<String, Properties> files);

    /** The query that gives the files' versions, or null. */
    String getQueryForVersion();

    /** Opens the source; the callback gets its content, or is told of the error or cancel. */
    void openSource(ReceiveContentCallback callback, IProgressMonitor monitor);
}
