/*
 * Stand-in for the host workspace program (not available): finds the image of a path.
 */
package com.ez.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public interface ImageDescriptorProvider {

    ImageDescriptor getImageDescriptor(String path);
}
