/*
 * Stand-in for the host workspace program (not available): an item type of a wizard's selection
 * lists with its text and image.
 */
package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

public class ImageObj4Wizard {

    private final ItemType type;
    private final String text;
    private final ImageDescriptor imageDescriptor;

    public ImageObj4Wizard(ItemType type, String text, ImageDescriptor imageDescriptor) {
        this.type = type;
        this.text = text;
        this.imageDescriptor = imageDescriptor;
    }

    public ItemType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public ImageDescriptor getImageDescriptor() {
        return imageDescriptor;
    }
}
