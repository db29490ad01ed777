/*
 * Stand-in for the host workspace program (not available): the default answers of an analysis
 * tab's info; graph jobs override the image, text, legend and selection listener.
 */
package com.ez.workspace.analysis.graph.model;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.change.DirtyStatus;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

public class GraphInfoAdapter implements GraphInfo {

    protected Image image;
    private final EZEntityID id;
    private CloseHook closeHook;
    private Set<StructureContentProvider> contentProviders;
    private GraphFilterInfo graphFilterInfo;
    private final TSEOverviewComponent overview = new TSEOverviewComponent();
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

    public GraphInfoAdapter(EZEntityID id) {
        this.id = id;
    }

    public EZEntityID getID() {
        return id;
    }

    public void setCloseHook(CloseHook closeHook) {
        this.closeHook = closeHook;
    }

    public CloseHook getCloseHook() {
        return closeHook;
    }

    /** The content providers, or null when none was set. */
    public Set<StructureContentProvider> getContentProviders() {
        return contentProviders;
    }

    public void setContentProvider(ContentProvider provider) {
        if (contentProviders == null) {
            contentProviders = new LinkedHashSet<StructureContentProvider>();
        }
        contentProviders.add(provider);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    public GraphFilterInfo getGraphFilterInfo() {
        return graphFilterInfo;
    }

    public void setGraphFilterInfo(GraphFilterInfo gfi) {
        this.graphFilterInfo = gfi;
    }

    public Object getOverviewComponent() {
        return overview;
    }

    @SuppressWarnings("rawtypes")
    public List getMenuItems() {
        return new ArrayList();
    }

    @SuppressWarnings("rawtypes")
    public List getToolBarItems() {
        return new ArrayList();
    }

    @SuppressWarnings("rawtypes")
    public Map getGlobalActionsContributions() {
        return null;
    }

    public MenuManager getContextManager() {
        return null;
    }

    public ContentViewer getViewer() {
        return null;
    }

    public Composite getControl() {
        return null;
    }

    public Component getCanvasComponent() {
        return null;
    }

    public Image getImage() {
        return image;
    }

    public String getText() {
        return "";
    }

    public String getText(boolean full) {
        return getText();
    }

    public String getTooltip() {
        return getText();
    }

    public DirtyStatus getDirty() {
        return DirtyStatus.CLEAN;
    }

    public boolean hasLinkWithEditor() {
        return false;
    }

    public boolean hasLegend() {
        return false;
    }

    public ComponentBuilderInterface getLegendControl() {
        return null;
    }

    public void dispose() {
        if (image != null) {
            image.dispose();
            image = null;
        }
    }

    public ISelectionListener getSelectionListener() {
        return null;
    }

    public boolean checkResourcesInAnalsysis(List<IResource> resources, DirtyStatus status) {
        return false;
    }

    public void updateInfoAdapter(GraphInfo copy) {
    }

    public boolean isLegendAvailable() {
        return hasLegend();
    }

    public boolean isReport() {
        return false;
    }
}
