/*
 * Stand-in for the host workspace program (not available): receives the content of a source that
 * a go-to-source service opened.
 */
package com.ez.workspace.gotosource;

import org.eclipse.core.resources.IFile;

public interface ReceiveContentCallback {

    void receiveContent(String path, IFile file, StringBuilder content);

    void onErrorOrCancel();
}
