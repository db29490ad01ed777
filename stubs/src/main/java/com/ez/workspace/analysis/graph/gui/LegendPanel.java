/*
 * Stand-in for the host workspace program (not available): the legend of a graph, one row per
 * entry (image and label); an entry for a node type that the filters know gets a check box that
 * shows or hides the nodes of that type.
 */
package com.ez.workspace.analysis.graph.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;

public class LegendPanel extends Composite {

    private ImageDescriptorProvider imageProvider;
    private GraphFilterInfo filters;
    private final List<String> entries = new ArrayList<String>();

    public LegendPanel(Composite parent, int style) {
        super(parent, style);
        setLayout(new GridLayout(2, false));
    }

    public void setImageDescriptorProvider(ImageDescriptorProvider provider) {
        this.imageProvider = provider;
    }

    public void setFilters(GraphFilterInfo filters) {
        this.filters = filters;
    }

    public void placeLegendEntry(String imagePath, String label) {
        placeLegendEntry(null, imagePath, label);
    }

    @SuppressWarnings("rawtypes")
    public void placeLegendEntry(final Class type, String imagePath, String label) {
        entries.add(label);
        Label image = new Label(this, SWT.NONE);
        ImageDescriptor d = imageProvider == null || imagePath == null ? null
                : imageProvider.getImageDescriptor(imagePath);
        final Image img = d == null ? null : d.createImage(false);
        if (img != null) {
            image.setImage(img);
            image.addDisposeListener(e -> img.dispose());
        }
        if (type != null && filters != null && filters.getFilterTypes().contains(type)) {
            final Button check = new Button(this, SWT.CHECK);
            check.setText(label);
            check.setSelection(true);
            check.addListener(SWT.Selection, e -> filters.setTypeVisible(type, check.getSelection()));
        } else {
            new Label(this, SWT.NONE).setText(label);
        }
    }

    /** The labels of the entries, in order. */
    public List<String> getEntries() {
        return entries;
    }
}
