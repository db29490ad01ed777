/*
 * Builds a dataset flow graph analysis and supplies its title, tooltip, legend and actions. The
 * constructor creates a mouse hook and a DatasetGraphModel. computeResults reads the analysis
 * context (selected resources, direction, threshold, excluded datasets, optional output path),
 * runs a DatasetFlow query under a shared project lock and passes the results to the model. When
 * an output path is set, each input gets its own graph, which is written to a file and then
 * disposed, and the original graph is put back afterwards. The inner DatasetFlowGraphInfo reads
 * the same context and the limit field, and getTooltip builds on the tab name that getText caches.
 */
package com.ez.graphs.dataset;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.datasetflow.DSFlowEdgeLegendInfo;
import com.ez.mainframe.gui.datasetflow.DSFlowNodeLegendInfo;
import com.ez.mainframe.gui.datasetflow.DatasetFlow;
import com.ez.mainframe.gui.datasetflow.InfoData;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Initializes the graph.<BR>
 * 
 *
 */
@Deprecated
public class DatasetFlowGraphJob extends GraphAnalysisJob {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(DatasetFlowGraphJob.class);
	/**
	 * One hook instance serves the ContentProvider, the registered EZMouseTool and this job, so
	 * the properties injected in buildComponents reach every caller.
	 */
	private DatasetFlowGraphMouseActionsHook mouseActionsHook;
	
	/**
	 * Cached by getText and used as the start of getTooltip, so getText has to run before the
	 * tooltip is built.
	 */
	private String tabName;

	/**
	 * Most dataset names shown in a truncated tab title; the rest are only counted.
	 */
	private static final int MAXNAMES = 10;
	
	/**
	 * -1 means no threshold was found in the context; getTooltip picks its message by comparing
	 * against it.
	 */
	private int limit = -1;
	
/**
 * Constructs a job for analysis and initializes the structures required for the graph.
 * 
 * @param id the entity id
 */
	public DatasetFlowGraphJob(EZEntityID id) {
		super(id);
		// The hook must exist before initGraphDetails runs, because that method passes it to the
		// new ContentProvider.
		mouseActionsHook = new DatasetFlowGraphMouseActionsHook(id);
		initGraphDetails();
	}


	@Override
	protected void initGraphDetails() {
		graphInfo = new DatasetFlowGraphInfo(id);
		graphInfo.setCloseHook(this);
		graphModel = new DatasetGraphModel(new AnalysisGraphManager());
		graphManager = graphModel.getGraphManager();
		// A content provider is only created when none is set yet, so an existing one is kept.
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
		}
		// The superclass step runs only after graphInfo, graphModel and graphManager have been
		// assigned here.
		super.initGraphDetails();
	}

	@Override
	public void buildComponents(final Composite composite) {
		super.buildComponents(composite);
		// register custom mouse tool
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook)); //$NON-NLS-1$
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse")); //$NON-NLS-1$
		// inject the next properties into the hook object

		mouseActionsHook.setAnalysis(analysis);
		// The hook reads analysis in containsInput and selectJob in makeSelection4Properties; both
		// are only set here.
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);
	}
	
	protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor pmonitor) {
		L.debug("compute results");
		
		// 100 ticks in total: the recheck takes 5 and each query takes a 40-tick child, and any
		// remainder is cleared at the end.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		
		ProjectInfo prjInfo = (ProjectInfo)analysis.getContextValue("PROJECT_INFO");
		try {
			// The context entry is replaced by the plain VSAMInput list, and that same list object
			// is what recheckInputs later filters.
			List<BaseResourceInput4GUI> old = (List<BaseResourceInput4GUI>) analysis.getContextListValue("selected resources");
			List<VSAMInput> inputs = BaseResourceInput4GUI.extractNonGUIObjects(old);
			analysis.addContextValue("selected resources", inputs);
			
			// Only on a reload are inputs checked against the database, and the missing ones are
			// removed in place; this also changes the list stored in the context.
			if (((DatasetGraphModel)graphModel).loadedOnce) {
				recheckInputs(prjInfo.getName(), inputs, monitor.newChild(5));
			}
			
			((DatasetGraphModel) graphModel).setInputNames(inputs);
			((DatasetGraphModel) graphModel).setEZsourcePrj(prjInfo);
			// With no inputs, no query runs, but the model has already been given the input names
			// and the project.
			if (inputs != null && !inputs.isEmpty()) {
			// datasetflow
			Direction direction = (Direction) analysis.getContextValue("directed");
			
			Integer limitObj = (Integer) analysis.getContextValue("datasetflow threshold");
			// With no threshold in the context, limit keeps its previous value, which starts at
			// -1.
			if (limitObj != null)
				limit = limitObj.intValue();
			
	
			List excluded = (List) analysis.getContextListValue("excluded datasets");
			List<VSAMInput> excludedInpts = null;
			if (excluded != null) {
				excludedInpts = BaseResourceInput4GUI.extractNonGUIObjects(excluded);
				analysis.addContextValue("excluded datasets", excludedInpts);
			}	
			 
	
			Map<String, Iterable<InfoData>> dsFlowResults;
			Object path = analysis.getContextValue("selected path");
			// A non-blank "selected path" switches to batch mode: one query, one graph and one
			// file per input, instead of one combined query.
			if (path != null && !path.toString().trim().equals("")) { 
				// loadGraph replaces the model's graph for every input, so the displayed graph is
				// saved here and restored after the loop.
				TSEGraph mainGraph = graphModel.getGraph();
				for (VSAMInput stepInput : inputs) {
					List<VSAMInput> inputList = new ArrayList<VSAMInput>();
					inputList.add(stepInput);
					dsFlowResults = doDatabaseAccess(prjInfo.getName(), direction, limit, excludedInpts, inputList, monitor.newChild(40));
					if (!monitor.isCanceled()) {
						((DatasetGraphModel) graphModel).setFlowResults(dsFlowResults);
						((DatasetGraphModel) graphModel).setInputNames(inputList);
						// A NullProgressMonitor is used so that loading each per-input graph does
						// not consume the job's ticks.
						graphModel.loadGraph(new NullProgressMonitor());	
						TSEGraph newGraph = graphModel.getGraph();
						((DatasetGraphModel) graphModel).writeGraphToFile(newGraph, stepInput.getName(), path.toString());
						// Each per-input graph is disposed once it is written, so only mainGraph
						// stays alive.
						newGraph.dispose();
					}
					else if (dsFlowResults != null) {
						dsFlowResults.clear();
						dsFlowResults = null;
					}
				}
				graphModel.setGraph(mainGraph);
				
			}
			else {
				dsFlowResults = doDatabaseAccess(prjInfo.getName(), direction, limit, excludedInpts, inputs, monitor.newChild(40));
				if (!monitor.isCanceled()) {
					((DatasetGraphModel) graphModel).setFlowResults(dsFlowResults);
				}
				else if (dsFlowResults != null) {
					dsFlowResults.clear();
					dsFlowResults = null;
				}
			}
			}
		} catch (Throwable t) {
			L.error("while generating DatasetFlow graph", t);
			LogUtil.displayErrorMessage(t, Messages.getString(DatasetFlowGraphJob.class, "errorlog.generating.errormessage"),
			        Messages.getString(DatasetFlowGraphJob.class, "errorlog.generating.errortitle"), Activator.getDefault(), true);
		} 

		// Marks the monitor complete whether the run finished, failed or was cancelled.
		monitor.setWorkRemaining(0);
	}
	
	/**
	 * Runs DatasetFlow.checkInputs under a shared lock and drops every input that is missing from
	 * the returned collection; a null result empties the list. Exceptions are only logged, so the
	 * caller goes on with the list as it stands.
	 */
	private void recheckInputs(String projectName, final List<VSAMInput> inputs, IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		
		IMFConnectionService connService = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = connService.getProjectHandler(projectName, null);
		try {
			ph.executeWithLock(ph, new IMFRunnable() {
				@Override
				public void run(EZSourceConnection conn, IProgressMonitor monitor) {
					Collection<MultipleVSAMInput> res = DatasetFlow.checkInputs(conn, inputs); 
					if (res != null) {
						Set<VSAMInput> toRem = new HashSet<VSAMInput>();
						// the inputs that no longer exist should be removed
						for (VSAMInput inp : inputs) {
							// Membership uses VSAMInput equality, both for contains here and for
							// the HashSet.
							if (!res.contains(inp))
								toRem.add(inp);
						}
						// Removal is collected first and done after the loop, because removing
						// during the for-each would throw ConcurrentModificationException.
						inputs.removeAll(toRem);
					}
					else
						// remove all inputs
						inputs.clear();
				}
			}, LockType.Shared, monitor.newChild(100));
		}
		catch (InterruptedException e) {
			L.error("", e);
		} catch (Exception e) {
			L.error("", e);
		}
	}

	
	/**
	 * Runs DatasetFlow.find under a shared lock with the given direction, limit, inputs and
	 * excludes. The one-element array lets the anonymous runnable hand its DatasetFlow back. If
	 * the runnable fails or never assigns it, an empty map is returned instead of null.
	 */
	private Map<String, Iterable<InfoData>> doDatabaseAccess(String projectName, final Direction direction, final int limit, final List<VSAMInput> excluded, final List<VSAMInput> inputs, IProgressMonitor pmonitor) {
		final DatasetFlow[] dsFlow = new DatasetFlow[1];
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		
		IMFConnectionService connService = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = connService.getProjectHandler(projectName, null);

		try {
			ph.executeWithLock(ph, new IMFRunnable() {
				@Override
				public void run(EZSourceConnection conn, IProgressMonitor monitor) {
					dsFlow[0] = new DatasetFlow(direction);
					dsFlow[0].setLimit(limit);
					dsFlow[0].setInputs(inputs);
					dsFlow[0].setExcludes(excluded);
					dsFlow[0].find(conn, monitor);
				}

			}, LockType.Shared, monitor.newChild(100));
		}
		catch (InterruptedException e) {
			L.error("", e);
		} catch (Exception e) {
			L.error("", e);
		}
		return dsFlow[0]!=null? dsFlow[0].getResults() : new HashMap<String, Iterable<InfoData>>();
	}

	/**
	 * Initialize graph actions.
	 */
	@Override
	public void makeGraphActions() {
		super.makeGraphActions();
		// Edge and icon actions are created after the base actions.
		createEdgesActions();
		createIconActions();
	}

	/**
	 * Contribute menu items to top menu manager
	 * 
	 * @return menu items
	 */
	@Override
	public List getMenuItems() {
		List menus = super.getMenuItems();
		// Edge entries are appended after the base menu items.
		contributeEdgesEntries(menus);
		return menus;
	}

	/**
	 * Contribute entries for the toolbar
	 * 
	 * @return tool bar items
	 */
	@Override
	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();
		List toolbars = new ArrayList();
		// Edge entries come first, then a separator, then the base toolbar items.
		contributeEdgesEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}

	/**
	 * Change the state of all actions. Set enabled or disabled
	 * 
	 * @param state
	 *            new state
	 */
	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		// Edge actions follow the same enabled state after the base actions are updated.
		changeEdgesActionsState();
	}

	/**
	 * 
	 * Dataset flow graph information
	 * 
	 * 
	 */
	public class DatasetFlowGraphInfo extends GraphInfoAdapter {
		
		public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

		public DatasetFlowGraphInfo(EZEntityID id) {
			super(id);
			// Registers the "datasetFlow" key that getImage looks up.
			SharedImages.registerImage("datasetFlow", "icons/datasetflow.png");
		}

		/**
		 * 
		 * @return selection listener
		 */
		@Override
		public ISelectionListener getSelectionListener() {
			// No selection listener, so this graph does not follow workbench selection.
			return null;
		}

		/**
		 * 
		 * @return graph image
		 */
		@Override
		public Image getImage() {
			// Loaded once and cached in the image field.
			if (image == null)
				image = SharedImages.getImage("datasetFlow");
			return image;
		}

		/**
		 * 
		 * @return analysis result tab name
		 */
		@Override
		public String getText() {
			return getText(true);
		}
		
		/**
		 * 
		 * @param truncate - true if MAXNAMES are to be shown, false - show all names 
		 * @return analysis result tab name
		 */
		public String getText(boolean truncate) {
			// Joins dataset names, each with "(member)" when the member name is non-empty, into
			// the tab title. For example, 12 inputs with truncate set gives the first 10 names,
			// inputsTextMore "2" and the "tabName.more" message.
			StringBuilder inputsText = new StringBuilder();
			String inputsTextMore = "";
			List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
			int idx = 0;
			int all = inputs.size();
			for (EZEntityID entity : inputs) {
				if (truncate && idx >= MAXNAMES) {
					// Appends the count of inputs that were not shown; for example, 12 inputs and
					// idx 10 gives "2".
					inputsTextMore += all - idx;
					break;
				}
				idx ++;
				EZSourceDatasetIDSg datasetSg = (EZSourceDatasetIDSg) entity.getSegment(EZSourceDatasetIDSg.class);
				inputsText.append(datasetSg.getDatasetName());
				
				if ((datasetSg.getDatasetMemberName() != null) && (!datasetSg.getDatasetMemberName().isEmpty())) { 
					inputsText.append("(");
					inputsText.append(datasetSg.getDatasetMemberName());
					inputsText.append(")");
				}
				
				// A separator follows each name except an entity whose first index is the list's
				// last position; in a truncated title the tenth name therefore also gets ", ".
				if (inputs.indexOf(entity) != inputs.size()-1) {
					inputsText.append(", ");
				}
			}
			// An empty count means nothing was cut off, so the two-argument "tabName" message is
			// used.
			if (inputsTextMore.isEmpty()) {
				tabName = Messages.getString(DatasetFlowGraphJob.class, "tabName", 
						new String[]{inputsText.toString(), analysis.getContextValue("input_project_names").toString()});
			} else {
				tabName = Messages.getString(DatasetFlowGraphJob.class, "tabName.more", 
						new String[]{inputsText.toString(), inputsTextMore,
							analysis.getContextValue("input_project_names").toString()});
			}
			return tabName;
		}

		/**
		 * 
		 * @return tool tip that describes the analysis result
		 */
		@Override
		public String getTooltip() {
			// With limit 5 and a direction set, the "tooltip" message gets both values. With limit
			// -1 and no direction, nothing is appended and the tooltip equals the tab name.
			StringBuilder tooltipText = new StringBuilder(tabName);
			
            Direction direction = (Direction) analysis.getContextValue("directed");
			if(limit != -1){
			      if(direction != null){
			    	  tooltipText.append(Messages.getString(DatasetFlowGraphJob.class, "tooltip", 
			    			  new String[]{direction.toString(), String.valueOf(limit)}));
			      } else {
			    	  tooltipText.append(Messages.getString(DatasetFlowGraphJob.class, "tooltip.null.direction", 
			    			  new String[]{String.valueOf(limit)}));
			      }
			    }
			    else{
			    	if(direction != null){
			    		tooltipText.append(Messages.getString(DatasetFlowGraphJob.class, "tooltip.negative.limit", 
			    				new String[]{direction.toString()}));
			      }
			    }
				
			return tooltipText.toString();
		}
		
	    public boolean hasLegend() {
		    return true;		    
	    }			
			
	    public ComponentBuilderInterface getLegendControl() {
	    	return new ComponentBuilderInterface() {
		    	private LegendPanel legend;
		    	
				public Composite buildComponent(Composite parent) {
				    // The legend sits in a scrolled composite whose minimum size is the packed
				    // legend size, so scrollbars appear when the area is smaller than that.
				    ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);

				    legend = new LegendPanel(sc, SWT.NONE);
				    			    
				    addEntriesToLegend(legend);
				    
				    sc.setContent(legend);
				    sc.setExpandHorizontal(true);
				    sc.setExpandVertical(true);
				    legend.pack();
				    sc.setMinSize(legend.getSize());
				    return sc;		    
				}
				
				// Returns the share of the outer parent's width left after the legend; for
				// example, a parent 800 wide with a legend 200 wide gives 75. It needs
				// buildComponent to have set legend first.
				public int getPercent() {
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					int percent = (100*(x-legendW))/x;
					return percent;
				}		    	
		    };
	    }
	}

	private void addEntriesToLegend(LegendPanel legend) {
		// The image provider is set before any entry is placed; node entries are added before edge
		// entries.
		Utils.setImageProvider(legend);
	
		addNodesToLegend(legend);		
		addEdgesToLegend(legend);
	}
	
	private void addNodesToLegend(LegendPanel legend) {
		Set<DSFlowNodeLegendInfo> nodeTypesSetForLegend = graphModel.getNodeTypesForLegend();
				
		List<DSFlowNodeLegendInfo> nodeTypesList = new ArrayList<DSFlowNodeLegendInfo>(nodeTypesSetForLegend);
		
		// Sorting by label gives a fixed legend order whatever order the set returns.
		Collections.sort(nodeTypesList, new Comparator<DSFlowNodeLegendInfo>() {
		  public int compare(DSFlowNodeLegendInfo nodeType1, DSFlowNodeLegendInfo nodeType2) {
		    return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
		  }
		});
		
		for (DSFlowNodeLegendInfo nodeLegendInfo : nodeTypesList) {
			legend.placeLegendEntry(nodeLegendInfo.getColorboxImagePath(), nodeLegendInfo.getLegendLabel());
		}
	}
	
	private void addEdgesToLegend(LegendPanel legend) {
		Set<DSFlowEdgeLegendInfo> edgeTypesSetForLegend = graphModel.getEdgeTypesForLegend();
		
		List<DSFlowEdgeLegendInfo> edgeTypesList = new ArrayList<DSFlowEdgeLegendInfo>(edgeTypesSetForLegend);
		
		// Edge entries are sorted by label in the same way as the nodes.
		Collections.sort(edgeTypesList, new Comparator<DSFlowEdgeLegendInfo>() {
		  public int compare(DSFlowEdgeLegendInfo edgeType1, DSFlowEdgeLegendInfo edgeType2) {
		    return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel());
		  }
		});

		for (DSFlowEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
			legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo.getLegendLabel());
		}
	}
		
	
}
