/*
 * Stand-in for the host workspace program (not available): a mainframe resource offered as an
 * analysis input (program, job, screen, dataset, project, ...), listed by its name.
 */
package com.ez.mainframe.model;

import org.eclipse.jface.resource.ImageDescriptor;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

public class BaseMainframeResourceInput extends BaseResourceInput implements Listable {

    private static final long serialVersionUID = 1L;

    public BaseMainframeResourceInput(String name) {
        super(name);
    }

    public BaseMainframeResourceInput(String name, Integer resourceID) {
        super(name, null, resourceID);
    }

    /** No image for a plain resource. */
    @Override
    public ImageDescriptor getTypeImageDescriptor() {
        return null;
    }

    /** The type code as text (null without one). */
    @Override
    public String getTypeText() {
        return type == null ? null : String.valueOf(type);
    }

    public String getListableName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
