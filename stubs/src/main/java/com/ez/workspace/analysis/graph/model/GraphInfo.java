/*
 * Stand-in for the host workspace program (not available): what the host view needs of an
 * analysis tab.
 */
package com.ez.workspace.analysis.graph.model;

import java.awt.Component;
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
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.change.DirtyStatus;

public interface GraphInfo {

    EZEntityID getID();

    @SuppressWarnings("rawtypes")
    List getMenuItems();

    @SuppressWarnings("rawtypes")
    List getToolBarItems();

    @SuppressWarnings("rawtypes")
    Map getGlobalActionsContributions();

    MenuManager getContextManager();

    ContentViewer getViewer();

    Composite getControl();

    CloseHook getCloseHook();

    Object getOverviewComponent();

    Set<StructureContentProvider> getContentProviders();

    Component getCanvasComponent();

    Image getImage();

    String getText();

    String getTooltip();

    DirtyStatus getDirty();

    boolean hasLinkWithEditor();

    boolean hasLegend();

    ComponentBuilderInterface getLegendControl();

    void dispose();

    ISelectionListener getSelectionListener();

    GraphFilterInfo getGraphFilterInfo();

    boolean checkResourcesInAnalsysis(List<IResource> resources, DirtyStatus status);

    void updateInfoAdapter(GraphInfo copy);

    boolean isLegendAvailable();

    boolean isReport();
}
