/*
 * Stand-in for the host workspace program (not available): the job of a graph analysis. The host
 * runs computeResults, then the model's loadGraph, hands the model's inventory to the tab's
 * structure view, makes the canvas, then finalTSGraphOperations (the layout); the view then calls
 * buildComponents, makeGraphActions and the menu and tool-bar items. Layouts do not compute
 * geometry here.
 */
package com.ez.workspace.analysis.graph.job;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.SelectionJob;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.complexity.TSENestingManager;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

/**
 * In this stub, the view actions (fit, select, pan, zoom, navigate edges) do nothing when run, and
 * each action's id is its own text. The four layout actions store their type (1 to 4) in
 * currentLayoutType and call redrawAll, which builds the layout commands again and runs each
 * non-null one in order. Menu and tool-bar lists skip any action that is still null, so both lists
 * stay empty until makeGraphActions has run. run returns the cancel status when the monitor is
 * cancelled after computeResults, before the graph is loaded.
 */
public abstract class GraphAnalysisJob extends GraphTSJobAdapter implements CloseHook {

    public static final int HIERARCHICAL_LAYOUT = 1;

    protected GraphInfoAdapter graphInfo;
    protected GraphFilterInfo gfi;
    protected AbstractAnalysisGraphModel graphModel;
    protected AnalysisGraphManager graphManager;
    protected TSSwingCanvas canvas;
    protected SelectionJob selectJob;
    protected LegendPanel legend;
    protected int currentLayoutType = HIERARCHICAL_LAYOUT;

    protected Action fitAction;
    protected Action select;
    protected Action pan;
    protected Action mzoom;
    protected Action izoom;
    protected Action nedges;
    protected Action hierarchical;
    protected Action symmetric;
    protected Action circular;
    protected Action orthogonal;
    private Action redraw;
    private Action edgeLabels;
    private Action icons;

    public GraphAnalysisJob(EZEntityID id) {
        super(id);
    }

    /** Runs after the subclass set graphInfo, graphModel and graphManager; keeps them. */
    protected void initGraphDetails() {
        if (graphManager == null && graphModel != null) {
            graphManager = graphModel.getGraphManager();
        }
        currentLayoutType = getDefaultLayout();
    }

    protected int getDefaultLayout() {
        return HIERARCHICAL_LAYOUT;
    }

    protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        computeResults(graphModel, monitor);
        if (monitor.isCanceled()) {
            return Status.CANCEL_STATUS;
        }
        graphModel.loadGraph(monitor);
        if (graphModel.getGraph() != null) {
            graphManager.setMainDisplayGraph(graphModel.getGraph());
        }
        if (graphInfo.getContentProviders() != null) {
            // the structure view's provider is the tab's first (an annotations view's comes after)
            graphInfo.getContentProviders().iterator().next().setInput(graphModel.getOutForStructView());
        }
        makeCanvas();
        return finalTSGraphOperations(monitor, Status.OK_STATUS);
    }

    /** Lays the graph out with the current layout. */
    protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
        transmitCommands(doLayout(currentLayoutType));
        return result;
    }

    protected List<TSCommand> doLayout(int type) {
        List<TSCommand> commands = new ArrayList<TSCommand>();
        if (graphModel != null && graphModel.getGraph() != null) {
            commands.add(doLayout(type, graphModel.getGraph()));
        }
        return commands;
    }

    /** The layout command of a graph; the plain layout leaves the positions as they are. */
    protected TSCommand doLayout(int type, TSEGraph graph) {
        return new TSCommand();
    }

    public void transmitCommands(List<TSCommand> commands) {
        for (TSCommand c : commands) {
            if (c != null) {
                c.execute();
            }
        }
    }

    protected void redrawAll() {
        transmitCommands(doLayout(currentLayoutType));
    }

    protected void refreshLegend() {
    }

    @Override
    public void buildComponents(Composite composite) {
        makeCanvas();
        selectJob = new SelectionJob(id);
    }

    /** The canvas of the graph manager, made once: before the layout, which may use it. */
    private void makeCanvas() {
        if (canvas == null) {
            canvas = new TSSwingCanvas(graphManager);
        }
    }

    public TSSwingCanvas getCanvas() {
        return canvas;
    }

    public GraphInfoAdapter getGraphInfo() {
        return graphInfo;
    }

    public AbstractAnalysisGraphModel getGraphModel() {
        return graphModel;
    }

    public void makeGraphActions() {
        fitAction = action("Fit in window", null);
        select = action("Select", null);
        pan = action("Pan", null);
        mzoom = action("Zoom", null);
        izoom = action("Interactive zoom", null);
        nedges = action("Navigate edges", null);
        hierarchical = layoutAction("Hierarchical layout", 1);
        symmetric = layoutAction("Symmetric layout", 2);
        circular = layoutAction("Circular layout", 3);
        orthogonal = layoutAction("Orthogonal layout", 4);
    }

    private static Action action(String text, final Runnable work) {
        Action a = new Action(text) {
            @Override
            public void run() {
                if (work != null) {
                    work.run();
                }
            }
        };
        a.setId(text);
        return a;
    }

    private Action layoutAction(String text, final int type) {
        return action(text, () -> {
            currentLayoutType = type;
            redrawAll();
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getMenuItems() {
        List items = new ArrayList();
        for (IAction a : new IAction[] {fitAction, hierarchical, symmetric, circular, orthogonal}) {
            if (a != null) {
                items.add(new ActionContributionItem(a));
            }
        }
        return items;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getToolBarItems() {
        List items = new ArrayList();
        for (IAction a : new IAction[] {fitAction, select, pan, mzoom, izoom, nedges}) {
            if (a != null) {
                items.add(new ActionContributionItem(a));
            }
        }
        return items;
    }

    public void changeActionsState(boolean state) {
        for (IAction a : new IAction[] {fitAction, select, pan, mzoom, izoom, nedges, hierarchical, symmetric,
            circular, orthogonal}) {
            if (a != null) {
                a.setEnabled(state);
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void contributeRedrawEntry(List items) {
        if (redraw == null) {
            redraw = action("Redraw", this::redrawAll);
        }
        items.add(new ActionContributionItem(redraw));
    }

    protected void createEdgesActions() {
        edgeLabels = new Action("Edge labels", IAction.AS_CHECK_BOX) {
            @Override
            public void run() {
                graphManager.setAttribute("showEdgeLabels", isChecked());
            }
        };
        edgeLabels.setChecked(true);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void contributeEdgesEntries(List items) {
        if (edgeLabels != null) {
            items.add(new ActionContributionItem(edgeLabels));
        }
    }

    protected void changeEdgesActionsState() {
        if (edgeLabels != null) {
            edgeLabels.setEnabled(graphModel != null && graphModel.getGraph() != null);
        }
    }

    /** The action that switches the nodes between their images and colour boxes. */
    protected void createIconActions() {
        icons = new Action("Show icons", IAction.AS_CHECK_BOX) {
            @Override
            public void run() {
                graphModel.setUIStyle(isChecked() ? 2 : 0);
                graphModel.updateDrawing();
                refreshLegend();
            }
        };
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void contributeIconEntries(List items) {
        if (icons != null) {
            items.add(new ActionContributionItem(icons));
        }
    }

    protected void changeIconsActionsState(boolean state) {
        if (icons != null) {
            icons.setEnabled(state);
            icons.setChecked(graphModel != null && graphModel.getUIStyle() == 2);
        }
    }

    /** Makes the meta edges that stand for the edges of collapsed and folded nodes. */
    public static void createMetaEdges(TSEGraphManager manager) {
        manager.updateMetaEdges();
    }

    public void closing() {
    }

    /** Shows a collapsed node's child graph. */
    public class ExpandAction extends ProgressAction {

        private TSENode nodeToExpand;

        public ExpandAction() {
            super(GraphAnalysisJob.this);
        }

        public void setNodeToExpand(TSENode node) {
            nodeToExpand = node;
        }

        @Override
        public void execute(IProgressMonitor monitor) {
            TSENestingManager.expand(nodeToExpand);
            redrawAll();
        }
    }

    /** Hides an expanded node's child graph. */
    public class CollapseAction extends ProgressAction {

        public TSENode toCollapseNode;
        public TSEOverviewComponent overview;

        public CollapseAction() {
            super(GraphAnalysisJob.this);
        }

        @Override
        public void execute(IProgressMonitor monitor) {
            TSENestingManager.collapse(toCollapseNode);
            redrawAll();
            if (overview != null) {
                overview.updateOverview();
            }
        }
    }

    public class ExpandAllAction extends ProgressAction {

        public ExpandAllAction() {
            super(GraphAnalysisJob.this);
        }

        @Override
        public void execute(IProgressMonitor monitor) {
            TSENestingManager.expandAll(graphManager);
            redrawAll();
        }
    }

    public class CollapseAllAction extends ProgressAction {

        public CollapseAllAction() {
            super(GraphAnalysisJob.this);
        }

        @Override
        public void execute(IProgressMonitor monitor) {
            TSENestingManager.collapseAll(graphManager);
            redrawAll();
        }
    }
}
