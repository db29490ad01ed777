/*
 * Exposes a Tom Sawyer TSENode to the Eclipse Properties view as read-only properties.
 * getPropertyDescriptors lists one descriptor per node attribute name, then two synthetic ids,
 * nodeName and isFolder. getPropertyValue answers the synthetic ids from the node's text and
 * folder flag and every other id from the node's attribute value. The editing methods do nothing
 * and isPropertySet is always false, so the view offers no editing or reset.
 */
package com.ez.graphs.viewer.utils;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class TSNodePropertySource implements IPropertySource {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n\ufffd\ufffd Copyright Acme Software 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    // ---------------------------------------------------------
    // Members
    // ---------------------------------------------------------
    private TSENode node;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------

    // ---------------------------------------------------------
    public TSNodePropertySource(TSENode node) {
        // The node is stored without a null check, and every property method dereferences it.
        this.node = node;
    }

    // ---------------------------------------------------------
    // IPropertySource implementation
    // ---------------------------------------------------------
    @Override
    public Object getEditableValue() {
        return null;
    }

    // ---------------------------------------------------------
    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
        List<IPropertyDescriptor> desc = new ArrayList<IPropertyDescriptor>();
        // Each attribute name serves as both the property id and its display name.
        for (String attributeName : node.getAttributeNames()) {
            desc.add(new PropertyDescriptor(attributeName, attributeName));
        }
        // The synthetic ids are appended after the attributes. If a node also has an attribute
        // named nodeName or isFolder, the list holds two descriptors with that id, and
        // getPropertyValue returns the synthetic value for both.
        desc.add((new PropertyDescriptor("nodeName", "Node name")));
        desc.add((new PropertyDescriptor("isFolder", "is folder")));
        return desc.toArray(new IPropertyDescriptor[] {});
    }

    // ---------------------------------------------------------
    @Override
    public Object getPropertyValue(Object id) {
        // id must be non-null, since equals is called on it. The synthetic ids are tested first so
        // they win over any attribute of the same name.
        if (id.equals("nodeName")) {
            return node.getText();
        }
        if (id.equals("isFolder")) {
            return node.isFolderNode();
        }
        // Every other id is cast to String. That holds for the ids made by getPropertyDescriptors,
        // which are all attribute names.
        return node.getAttributeValue((String) id);
    }


    // ---------------------------------------------------------
    @Override
    public boolean isPropertySet(Object id) {
        // Returning false marks every property as being at its default, which is consistent with
        // resetPropertyValue doing nothing.
        return false;
    }

    // ---------------------------------------------------------
    @Override
    public void resetPropertyValue(Object id) {
    }

    // ---------------------------------------------------------
    @Override
    public void setPropertyValue(Object id, Object value) {
    }

}
