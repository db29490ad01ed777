/*
 * Builds the shared-resources graph analysis for the selected projects or applications and
 * resources. The constructor creates the mouse hook and then sets up the graph info, filter info
 * and model. computeResults has SharedResourcesUtils fill a named database, queries it per
 * resource type and hands the groups and the remaining inputs to the model. finalTSGraphOperations
 * then starts the registered filters on all model nodes. The nested expand and collapse actions
 * are created and configured by the mouse hook from the right-click menu, and the legend lists
 * node types sorted by label.
 */
package com.ez.graphs.sharedresources;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.nodes.AIMTableNode;
import com.ez.cobol.callgraph.nodes.AdabasNode;
import com.ez.cobol.callgraph.nodes.CLFileNode;
import com.ez.cobol.callgraph.nodes.DBFileNode;
import com.ez.cobol.callgraph.nodes.GenericProgramNode;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IdmsRecordNode;
import com.ez.cobol.callgraph.nodes.IdmsSetNode;
import com.ez.cobol.callgraph.nodes.IncludeNode;
import com.ez.cobol.callgraph.nodes.MainframeProjectNode;
import com.ez.cobol.callgraph.nodes.PhysicalDatasetNode;
import com.ez.cobol.callgraph.nodes.PrinterFileNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.ResourceDatacomTableNode;
import com.ez.cobol.callgraph.nodes.ResourceFileNode;
import com.ez.cobol.callgraph.nodes.ResourceSQLTableNode;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.report.application.utils.ProjectApplicationInput;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.EZNodeHidingManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.job.GraphTSJobAdapter;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSEDeleteNodeCommand;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;

public class SharedResourcesGraphJob extends GraphAnalysisJob {

	/**
	 * One hook is shared by the content provider, the canvas mouse tool and the right-click menu.
	 * It is created in the constructor because initGraphDetails hands it to the ContentProvider.
	 */
	private MainframeMouseActionsHook mouseActionsHook = null;
	/**
	 * Read once when the job is built; it decides whether inaccessible inputs are tracked by
	 * application display name or by project name.
	 */
	@Deprecated
	private Boolean useApplications = SharedResourcesUtils.useApplications();

	/**
	 * Creates a job for the specified Shared Resources analysis.
	 * 
	 * @param id The ID of the Shared Resources analysis.
	 */
	public SharedResourcesGraphJob(EZEntityID id) {
		super(id);
		// Must come before initGraphDetails, which passes this hook to a new ContentProvider.
		this.mouseActionsHook = new SharedResourcesMouseActionsHook(id, this);
		initGraphDetails();
	}

	@Override
	protected void initGraphDetails() {
		// graphInfo, gfi, graphModel and graphManager are all assigned before
		// super.initGraphDetails runs at the end of this method.
		graphInfo = new SharedResourcesGraphInfo(id);
		graphInfo.setCloseHook(this);
		gfi = new GraphFilterInfo();
		graphInfo.setGraphFilterInfo(gfi);
		addFilters(gfi);
		graphModel = new SharedResourcesGraphModel(new AnalysisGraphManager());
		graphManager = graphModel.getGraphManager();

		// A content provider is added only when the graph info has none yet.
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
		}

		super.initGraphDetails();
	}

	@Override
	public void buildComponents(Composite composite) {
		super.buildComponents(composite);
		// Registers a mouse tool that wraps the hook and makes it the default, so canvas clicks
		// reach the hook.
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));

		// The hook receives the analysis, select job, graph info and model only here, after
		// super.buildComponents. Before this call the hook has none of them.
		mouseActionsHook.setAnalysis(analysis);
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);
	}

	protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {

		// All 100 units go to runWithProgress.
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(SharedResourcesGraphJob.class, "collectingData.taskName"));

		IStatus status = runWithProgress(pmonitor.newChild(100));
		// A non-OK status, which can only be CANCEL_STATUS, marks the caller's monitor canceled;
		// otherwise the remaining work is cleared.
		if ( !status.isOK()) {
			monitor.setCanceled(true);
		} else {
			pmonitor.setWorkRemaining(0);
		}
	}

	private IStatus runWithProgress(IProgressMonitor pmonitor) {
		IStatus st = Status.OK_STATUS;
		// 100 units are split: 50 go to getDBData and 50 are reported as worked at the end.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

		monitor.setTaskName(Messages.getString(SharedResourcesGraphJob.class, "compute.taskName"));

		@SuppressWarnings("unchecked")
		List<EZSourceProjectInputType> selectedProjects = (List<EZSourceProjectInputType>) analysis.getContextListValue("input_list");
		@SuppressWarnings("unchecked")
		Set<String> notAccessibleProjects = (Set<String>) analysis.getContextSetValue("not accessible projects");

		@SuppressWarnings("unchecked")
		List<ProjectApplicationInput> selectedApplications = (List<ProjectApplicationInput>) analysis.getContextListValue("selected applications for shared resources");
		@SuppressWarnings("unchecked")
		Set<String> notAccessibleApplications = (Set<String>) analysis.getContextSetValue("not accessible applications for shared resources");

		@SuppressWarnings("unchecked")
		Collection<BaseResourceInput> inputs = (Collection<BaseResourceInput>) analysis.getContextListValue("selected resources");
		// Elements may be BaseResourceInput or a BaseResourceInput4GUI wrapper, which is unwrapped
		// with getObject; any other element is skipped. The "selected resources" context value
		// must be present, because the loop iterates it directly.
		List<BaseResourceInput> selectedInputTypes = new ArrayList<>();
		for (Object obj : inputs) {
			if (obj instanceof BaseResourceInput) {
				selectedInputTypes.add((BaseResourceInput) obj);
			} else {
				if (obj instanceof BaseResourceInput4GUI) {
					selectedInputTypes.add( ( (BaseResourceInput4GUI) obj).getObject());
				}
			}
		}

		if (notAccessibleProjects != null) { // because we use in this step the selectedProjects in getDBData 
			List<EZSourceProjectInputType> toRemove = new ArrayList<>();
			for (EZSourceProjectInputType inputProject : selectedProjects) {
				// Projects are matched by name against the inaccessible set and removed from the
				// same list object held in the analysis context.
				if (notAccessibleProjects.contains(inputProject.getName())) {
					toRemove.add(inputProject);
				}
			}
			selectedProjects.removeAll(toRemove);
		}
		
		// Applications are filtered only in application mode, and they are matched by display
		// name.
		if (useApplications && notAccessibleApplications != null) {
			List<ProjectApplicationInput> toRemove = new ArrayList<>();
			for (ProjectApplicationInput inputApp : selectedApplications) {
				if (notAccessibleApplications.contains(inputApp.getDisplayName())) {
					toRemove.add(inputApp);
				}
			}
			selectedApplications.removeAll(toRemove);
		}

		String strDate = SharedResourcesUtils.getGenDate();
		String title = "SharedResources";
		// The same generated name is used to fill the database, to query each resource type and to
		// close the server at the end.
		String dbName = SharedResourcesUtils.generateName(strDate, title);

		// getDBData returns a map keyed by resource type id, of which only the keys are used here,
		// plus the input names found inaccessible while processing.
		Pair<Map<Integer, Integer>, Set<String>> pair = SharedResourcesUtils.getDBData(monitor.newChild(50), selectedProjects, selectedApplications, selectedInputTypes, dbName);
		Map<Integer, Integer> summaryCounts = pair.getFirst();

		if (summaryCounts != null) {
			Map<Integer, List<ProgramInputNoGUI>> sharedResByType = new HashMap<>();
			List<Integer> resTypeIds = new ArrayList<>(summaryCounts.keySet());
			// Type ids are queried in ascending order. Types whose query returns null or an empty
			// list get no map entry.
			Collections.sort(resTypeIds);

			for (Integer resTypeId : resTypeIds) {
				List<ProgramInputNoGUI> sharedResources = SharedResourcesUtils.getSharedResByType(resTypeId, dbName);
				if (sharedResources != null && !sharedResources.isEmpty()) {
					sharedResByType.put(resTypeId, sharedResources);
				}
			}
			( (SharedResourcesGraphModel) graphModel).setSharedResources(sharedResByType);
		}
		// The database server is closed after all per-type queries, and also when summaryCounts is
		// null.
		SharedResourcesUtils.closeHSqlServer(dbName);

		// Names that became inaccessible during processing are removed from the current selection.
		// They are merged into the existing set, or stored as a new context value when none
		// existed, so later reads of the analysis see them.
		Set<String> notAccessibleAfterProcessing = pair.getSecond();
		if (notAccessibleAfterProcessing != null && !notAccessibleAfterProcessing.isEmpty()) {
			if (useApplications) {
				List<ProjectApplicationInput> toRemove = new ArrayList<>();
				for (ProjectApplicationInput appInput : selectedApplications) {
					if (notAccessibleAfterProcessing.contains(appInput.getDisplayName())) {
						toRemove.add(appInput);
					}
				}
				selectedApplications.removeAll(toRemove);
				if (notAccessibleApplications != null) {
					notAccessibleApplications.addAll(notAccessibleAfterProcessing);
				} else {
					notAccessibleApplications = notAccessibleAfterProcessing;
					analysis.addContextValue("not accessible applications for shared resources", notAccessibleApplications);
				}
			} else {
				List<EZSourceProjectInputType> toRemove = new ArrayList<>();
				for (EZSourceProjectInputType inputProject : selectedProjects) {
					if (notAccessibleAfterProcessing.contains(inputProject.getName())) {
						toRemove.add(inputProject);
					}
				}
				selectedProjects.removeAll(toRemove);
				if (notAccessibleProjects != null) {
					notAccessibleProjects.addAll(notAccessibleAfterProcessing);
				} else {
					notAccessibleProjects = notAccessibleAfterProcessing;
					analysis.addContextValue("not accessible projects", notAccessibleProjects);
				}
			}
		}
		
		// The model receives either the application lists or the project set, depending on the
		// mode. The input projects are set in both cases.
		if (useApplications) {
			( (SharedResourcesGraphModel) graphModel).setSelectedApplications(selectedApplications);
			( (SharedResourcesGraphModel) graphModel).setNotAccessibleApplications(notAccessibleApplications);
		} else {
			( (SharedResourcesGraphModel) graphModel).setNotAccessibleProjects(notAccessibleProjects);
		}
		( (SharedResourcesGraphModel) graphModel).setInputProjects(selectedProjects);

		// Cancellation is checked only once all the work is done. CANCEL_STATUS makes
		// computeResults cancel the outer monitor.
		if (monitor.isCanceled()) {
			st = Status.CANCEL_STATUS;
		} else {
			monitor.worked(50);
		}
		return st;
	}
	
	@Override
	protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
		// Filters are initialized after the base final operations, using every node the model
		// holds together with the canvas and the overview.
		IStatus statusResult = super.finalTSGraphOperations(monitor, result);
		if (gfi != null) {
			Collection<TSGraphMember> allNodes = ( (SharedResourcesGraphModel) graphModel).getNodes();
			gfi.initFilters(graphManager, graphModel.getGraph(), canvas, ( (TSEOverviewComponent) graphInfo.getOverviewComponent()), allNodes);
		}
		return statusResult;
	}

	@Override
	public void makeGraphActions() {
		super.makeGraphActions();
		createEdgesActions();
		createIconActions();
	}

	@Override
	public List getMenuItems() {
		List menus = super.getMenuItems();
		contributeEdgesEntries(menus);
		contributeIconEntries(menus);
		return menus;
	}

	@Override
	public List getToolBarItems() {
		// Toolbar order is edge entries, then a separator, then the base tools. Icon entries
		// appear only in the menu.
		List defaultTools = super.getToolBarItems();
		List toolbars = new ArrayList<>();
		contributeEdgesEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}

	@Override
	public void changeActionsState(boolean state) {
		// The edge actions refresh their own state and ignore the flag, while the icon actions
		// take it.
		super.changeActionsState(state);
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}

	protected void redrawAll() {

		refreshLegend();

		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphModel.getGraphManager().getHidingManager();
		// The group source is set before unhiding and the group is ended afterwards, so all the
		// unhide events of every model node form one group.
		hidingManager.setGroupSource("flag");
		List allNodes = new ArrayList<>( ( (SharedResourcesGraphModel) graphModel).getNodes());
		hidingManager.unhide(allNodes, null, true);
		hidingManager.endEventGroup();

		// Re-layout uses the current layout type; the overview is updated after the commands are
		// transmitted.
		List<TSCommand> cmds = doLayout(currentLayoutType);
		transmitCommands(cmds);
		( (TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}
	
	/*** actions ***/
	public class ExpandAction extends GraphTSJobAdapter.ProgressAction {

		/**
		 * Set by the mouse hook just before the action runs; it is the folder node itself, never a
		 * hidden child.
		 */
		private TSENode nodeToExpand;

		public ExpandAction() {
			super(SharedResourcesGraphJob.this);
		}

		public void execute(IProgressMonitor monitor) {
			monitor.beginTask( Messages.getString(SharedResourcesGraphJob.class, "expand.task.text"), IProgressMonitor.UNKNOWN);

			TSEFoldingManager foldingManager = (TSEFoldingManager) TSEFoldingManager.getManager(graphManager);
			boolean keepHidden = true;
			// The folder's contents are unfolded while keeping hidden nodes hidden. The folder
			// node is then deleted without updating meta-edges, the graph is laid out again, and
			// the node is unregistered from the model.
			foldingManager.unfold(nodeToExpand, keepHidden);
			
			TSEDeleteNodeCommand delCom = new TSEDeleteNodeCommand(nodeToExpand);
			delCom.setUpdateMetaEdges(false);
			delCom.execute();
			
			List<TSCommand> cmds = doLayout(currentLayoutType);
			transmitCommands(cmds);
			
			( (SharedResourcesGraphModel) graphModel).unregisterNode(nodeToExpand);
			
			// Focus returns to the canvas so keyboard and mouse input continue there after the
			// action.
			canvas.requestFocus();
			monitor.done();
		}

		public void setNodeToExpand(TSENode nodeToExpand) {
			this.nodeToExpand = nodeToExpand;
		}
	}
	
	public class CollapseAction extends GraphTSJobAdapter.ProgressAction {
		/**
		 * Both fields are set by the hook through setNodesToCollapse before execution; the model
		 * folds these nodes under the given resource type.
		 */
		private List<TSENode> toFoldNodes;
		private Integer resTypeId;

		public CollapseAction() {
			super(SharedResourcesGraphJob.this);
		}

		public void execute(IProgressMonitor monitor) {			
			monitor.beginTask(Messages.getString(SharedResourcesGraphJob.class, "collapse.task.text"), IProgressMonitor.UNKNOWN);

			( (SharedResourcesGraphModel) graphModel).foldNodes(resTypeId, toFoldNodes, true);
			
			// The graph is laid out again so the new folder node is positioned.
			List<TSCommand> cmds = doLayout(currentLayoutType);
			transmitCommands(cmds);

			canvas.requestFocus();
			monitor.done();
		}

		public void setNodesToCollapse(List<TSENode> nodesToFold, Integer resTypeId) {
			this.toFoldNodes = nodesToFold;
			this.resTypeId = resTypeId;
		}
		
	}

	/*** end actions ***/
	
	public class SharedResourcesGraphInfo extends GraphInfoAdapter {

		/**
		 * This field shadows the job's gfi. initGraphDetails sets both fields to the same object
		 * through setGraphFilterInfo.
		 */
		GraphFilterInfo gfi = null;

		public SharedResourcesGraphInfo(EZEntityID id) {
			super(id);

			// The image key is registered at construction; getImage loads the image lazily and
			// caches it in the image field.
			SharedImages.registerImage("sharedResources", "icons/shared.png");
		}

		public Image getImage() {
			if (image == null) {
				image = SharedImages.getImage("sharedResources");
			}
			return image;
		}

		public String getText() {
			// Joins the names in "inputs name string" with ", ", for example {A, B} gives "A, B",
			// in the set's iteration order. A missing set yields an empty name in the label.
			StringBuffer buf = new StringBuffer();
			@SuppressWarnings("unchecked")
			Set<String> inputs = (Set<String>) analysis.getContextSetValue("inputs name string");
			if (inputs != null) {
				Iterator<String> it = inputs.iterator();

				while (it.hasNext()) {
					buf.append(it.next());
					if (it.hasNext()) {
						buf.append(", ");
					}
				}
			}
			String lbl = Messages.getString(SharedResourcesGraphJob.class, "shared.graph.analysis.lbl", new String[] { buf.toString() });
			return lbl;
		}

		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {

				public Composite buildComponent(Composite parent) {

					// The legend sits in a scrolled composite whose minimum size is the packed
					// legend size, so scrollbars appear when the area is smaller.
					ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
					// Assigns the shared legend field, which getPercent reads and dispose clears.
					legend = new LegendPanel(sc, SWT.NONE);

					int uiStyle = graphModel.getUIStyle();

					addEntriesToLegend(legend, uiStyle, gfi);
					sc.setContent(legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					legend.pack();
					sc.setMinSize(legend.getSize());

					return sc;
				}

				public int getPercent() {
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					// Gives the share of the outer width left for the graph, for example a width
					// of 1000 and a legend width of 250 gives 75. It needs buildComponent to have
					// run first and a non-zero width.
					int percent = ( (100 * (x - legendW)) / x);

					return percent;
				}
			};
		}

		public boolean hasLegend() {
			return true;
		}

		public ISelectionListener getSelectionListener() {
			// No selection listener is provided for this graph.
			return null;
		}

		public GraphFilterInfo getGraphFilterInfo() {
			return gfi;
		}

		@Override
		public void setGraphFilterInfo(GraphFilterInfo gfi) {
			this.gfi = gfi;
		}

		@Override
		public void dispose() {
			// The filter info and legend references are dropped before the base dispose.
			gfi = null;
			legend = null;
			super.dispose();
		}
	}

	private void addEntriesToLegend(LegendPanel legend, int uiStyle, GraphFilterInfo gfi) {
		if (legend != null) {
			// Filters are attached only to a non-null legend before the image provider and node
			// entries are added.
			legend.setFilters(gfi);
		}

		Utils.setImageProvider(legend);

		addNodesToLegend(legend, uiStyle);
	}

	private void addNodesToLegend(LegendPanel legend, int uiStyle) {
		// sort according to the legend label

		Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = graphModel.getNodeTypesForLegend();
		// The set is copied into a list so it can be sorted by legend label in plain String order,
		// which is case-sensitive.
		List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<>(nodeTypesSetForLegend);

		Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {
			@Override
			public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
				return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
			}
		});

		for (IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
			String imagePath = null;
			// UI style 2 uses the legend image, style 0 uses the color box, and any other style
			// places entries with a null image path.
			if (uiStyle == 2) {
				imagePath = nodeLegendInfo.getLegendImagePath();
			} else if (uiStyle == 0) {
				imagePath = nodeLegendInfo.getColorboxImagePath();
			}

			legend.placeLegendEntry(nodeLegendInfo.getNodeTypeClass(), imagePath, nodeLegendInfo.getLegendLabel());
		}
	}
	
	/**
	 * Registers the node classes the filter panel can toggle. They take effect when
	 * finalTSGraphOperations calls initFilters.
	 */
	private void addFilters(GraphFilterInfo gfi) {
		// add filter types here
		gfi.registerFilterType(AdabasNode.class);
		gfi.registerFilterType(AIMTableNode.class);
		gfi.registerFilterType(CLFileNode.class);
		gfi.registerFilterType(DBFileNode.class);
		gfi.registerFilterType(IdmsRecordNode.class);
		gfi.registerFilterType(IdmsSetNode.class);
		gfi.registerFilterType(IMSDBNode.class);
		gfi.registerFilterType(IncludeNode.class);
		gfi.registerFilterType(MainframeProjectNode.class);
		gfi.registerFilterType(PhysicalDatasetNode.class);
		gfi.registerFilterType(PrinterFileNode.class);
		gfi.registerFilterType(GenericProgramNode.class);
		gfi.registerFilterType(QueueNode.class);
		gfi.registerFilterType(ResourceDatacomTableNode.class);
		gfi.registerFilterType(ResourceFileNode.class);
		gfi.registerFilterType(ResourceSQLTableNode.class);
	}
}
