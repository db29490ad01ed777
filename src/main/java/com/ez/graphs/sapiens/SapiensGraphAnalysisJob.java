/*
 * Builds a graph of how forms, menus, queries, programs, operations, rulesets, classes and tables
 * depend on each other, then shows it with a legend, node filters and a mouse tool. Each link set
 * comes from a stored procedure run through Utils.runStoredProcedure. computeResults hands this
 * job to Utils.collectDataFromBridge as an IConnectionRunnable, and runWithProgress then runs with
 * the connection it supplies. runWithProgress turns the input entities into nodes and runs the
 * forward and/or backward expansion. After that it attaches rules to rulesets and PF actions to
 * forms, and gives the input nodes to the graph model. inputsMap, rootIDSg and the level limit
 * read in initGraphDetails are shared by every expansion method. Nodes found during one run are
 * kept in a per-run allNodesMap, keyed by type and then by Integer number, or by name for tables.
 */
package com.ez.graphs.sapiens;

import com.ez.cobol.callgraph.utils.IConnectionRunnable;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.SapiensConstants.ComponentRelationship;
import com.ez.graphs.sapiens.model.PFActionForForm;
import com.ez.graphs.sapiens.model.RuleWithinRuleset;
import com.ez.graphs.sapiens.model.SapiensBaseNode;
import com.ez.graphs.sapiens.model.SapiensBaseNode.SapiensType;
import com.ez.graphs.sapiens.model.SapiensClassNode;
import com.ez.graphs.sapiens.model.SapiensFormNode;
import com.ez.graphs.sapiens.model.SapiensMenuNode;
import com.ez.graphs.sapiens.model.SapiensOperationNode;
import com.ez.graphs.sapiens.model.SapiensProgramNode;
import com.ez.graphs.sapiens.model.SapiensQueryNode;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
import com.ez.graphs.sapiens.model.SapiensTableNode;
import com.ez.graphs.sapiens.ui.SapiensMouseActionsHook;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSapiensClassIDSg;
import com.ez.workspace.model.segments.EZSapiensFormIDSg;
import com.ez.workspace.model.segments.EZSapiensOperationIDSg;
import com.ez.workspace.model.segments.EZSapiensProgramIDSg;
import com.ez.workspace.model.segments.EZSapiensQueryIDSg;
import com.ez.workspace.model.segments.EZSapiensRootIDSg;
import com.ez.workspace.model.segments.EZSapiensRulesetIDSg;
import com.ez.workspace.model.segments.EZSapiensTableIDSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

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
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class is both the graph job and the IConnectionRunnable passed to
 * Utils.collectDataFromBridge, so the graph data is gathered inside runWithProgress using the
 * connection that call provides.
 */
@SuppressWarnings({ "restriction", "rawtypes", "unchecked" })
public class SapiensGraphAnalysisJob extends GraphAnalysisJob implements IConnectionRunnable {
	private static final Logger L = LoggerFactory.getLogger(SapiensGraphAnalysisJob.class);
	// Created in the constructor before initGraphDetails runs, because the ContentProvider built
	// there takes this hook; buildComponents later gives it the analysis, select job, graph info
	// and model.
	private SapiensMouseActionsHook mouseActionsHook = null;
	
	// ========= start of EzpSql stored procedure names
	
	private static final String Form_VS_CallingForm_Using_MenuOption_SP_Name = "EZViewer_Sapiens_Form_Vs_CallingForm_Via_MenuOption";
	// Each name is passed to Utils.runStoredProcedure with the one-element root id array and a set
	// of component numbers or table names. Each returns rows of strings. In most of them column 0
	// is the root id and column 1 the number of the component the row was asked for, which is how
	// the process methods below read them.
	private static final String Form_VS_CalledForm_Using_MenuOption_SP_Name = "EZViewer_Sapiens_Form_Vs_CalledForm_Via_MenuOption";
	private static final String Form_VS_CalledForm_Using_PF_SP_Name = "EZViewer_Sapiens_Form_Vs_CalledForm_Via_PF";
	private static final String Form_VS_CallingForm_Using_PF_SP_Name = "EZViewer_Sapiens_Form_Vs_CallingForm_Via_PF";
	private static final String Form_VS_CallingForm_Using_BlockInForm_SP_Name = "EZViewer_Sapiens_Form_Vs_CallingForm_Via_BlockInForm";		
	private static final String Form_VS_CalledForm_Using_BlockInForm_SP_Name = "EZViewer_Sapiens_Form_Vs_CalledForm_Via_BlockInForm";
	private static final String Form_VS_Operation_SP_Name = "EZViewer_Sapiens_Form_Vs_Operation";
	private static final String Form_VS_Query_Using_BlockInForm_SP_Name = "EZViewer_Sapiens_Forms_Vs_Query_Via_BlockInForm";
	private static final String Form_VS_Program_Using_BlockInForm_SP_Name = "EZViewer_Sapiens_Forms_Vs_Program_Via_BlockInForm";
	private static final String Form_VS_Ruleset_SP_Name = "EZViewer_Sapiens_Forms_Vs_Ruleset";	
	private static final String Ruleset_VS_Class_SP_Name = "EZViewer_Sapiens_Ruleset_Vs_Classes";
	private static final String Operation_VS_Class_SP_Name = "EZViewer_Sapiens_Operation_Vs_Classes";
	private static final String Program_VS_Ruleset_SP_Name = "EZViewer_Sapiens_Program_Vs_Ruleset";
	private static final String Query_VS_Ruleset_SP_Name = "EZViewer_Sapiens_Query_Vs_Ruleset";
	private static final String Operation_VS_Ruleset_SP_Name = "EZViewer_Sapiens_Operation_Vs_Ruleset";	
	private static final String Classes_VS_Ruleset_SP_Name = "EZViewer_Sapiens_Classes_Vs_Ruleset";
	private static final String Ruleset_VS_Rulesets_CalledViaRule_SP_Name = "EZViewer_Sapiens_Ruleset_Vs_Rulesets_CalledViaRule";
	private static final String Classes_VS_Class_SP_Name = "EZViewer_Sapiens_Classes_Vs_Classes";
	private static final String Program_VS_OutputForm_SP_Name = "EZViewer_Sapiens_Program_Vs_OutputForm";
	private static final String Query_VS_OutputForm_SP_Name = "EZViewer_Sapiens_Query_Vs_OutputForm";
	private static final String Classes_VS_Table_SP_Name = "EZViewer_Sapiens_Classes_Vs_Table";
	
	// Procedures for the backward direction, which go from a component to the components that
	// refer to it; they are called only from createBackwardGraph, createRulesetClassTree and
	// createFormPrgQueryTree when their isBack flag is true.
	private static final String Table_VS_Classes_B_SP_Name = "EZViewer_SapiensBack_Tables_Vs_Classes";
	private static final String Classes_VS_Ruleset_B_SP_Name = "EZViewer_SapiensBack_Classes_Vs_Ruleset";	
	private static final String Ruleset_VS_Rulesets_CalledViaRule_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Rulesets_CalledViaRule";
	private static final String Classes_VS_Class_B_SP_Name = "EZViewer_SapiensBack_Classes_Vs_Classes";
	private static final String Ruleset_VS_Class_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Classes";
	private static final String Classes_VS_Operation_B_SP_Name = "EZViewer_SapiensBack_Classes_Vs_Operation";
	private static final String Ruleset_VS_Forms_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Forms";
	private static final String Operation_VS_Forms_B_SP_Name = "EZViewer_SapiensBack_Operation_Vs_Forms";
	private static final String Ruleset_VS_Query_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Query";
	private static final String Query_VS_Forms_B_SP_Name = "EZViewer_SapiensBack_Query_Vs_Forms";
	private static final String Ruleset_VS_Program_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Program";
	private static final String Program_VS_Forms_B_SP_Name = "EZViewer_SapiensBack_Program_Vs_Form_Via_BlockInForm";
	private static final String OutputForm_VS_Query_B_SP_Name = "EZViewer_SapiensBack_OutputForm_Vs_Query";
	private static final String OutputForm_VS_Program_B_SP_Name = "EZViewer_SapiensBack_OutputForm_Vs_Program";
	private static final String Ruleset_VS_Operation_B_SP_Name = "EZViewer_SapiensBack_Ruleset_Vs_Operation";
	
	// Run once per graph, after all expansion, over the keys of every ruleset or form node found,
	// to attach rule lists and PF actions to those nodes.
	private static final String RuleWithinRuleset_SP_Name = "EZViewer_Sapiens_RuleWithinRuleset";
	private static final String PFActionsForForm_SP_Name = "EZViewer_Sapiens_PFActionsForForm";
	
	// ========== end of EzpSql stored procedure names
	
	private Map<SapiensType, Map> inputsMap = new HashMap<SapiensType, Map>();
	
	// Read from the analysis context; runWithProgress asks Direction.doForward and
	// Direction.doBackward which expansions to run, and getTooltip picks its message by whether
	// this is null.
	private Direction graphDirection;
	// Only a Boolean.TRUE here makes initGraphDetails read graphLimitation; null or false leaves
	// the graph unlimited.
	private Boolean isGraphLimited;
	// Maximum number of levels to expand, or null for no limit; with 0 the expansion methods only
	// mark their inputs as not expanded and follow no links.
	private Integer graphLimitation = null;
	// Set by processInputs only while it is still null, so the first input entity carrying a root
	// segment fixes the root id that every stored procedure call of this job receives.
	private EZSapiensRootIDSg rootIDSg;
	// Cap on how many input labels getText puts on the tab before it switches to the "more"
	// message.
	private static final int MAXNAMES = 3;
	
	public SapiensGraphAnalysisJob(EZEntityID id) {
	    super(id);
	    mouseActionsHook = new SapiensMouseActionsHook();
	    initGraphDetails();
	}
	
	@Override
	protected void initGraphDetails() {
		// The graph info, filter info and model are all created before super.initGraphDetails is
		// called at the end, so the superclass finds them ready.
		graphInfo = new SapiensGraphInfo(id);
		graphInfo.setCloseHook(this);
		// prepare / add filtering details
		gfi = new GraphFilterInfo();
		graphInfo.setGraphFilterInfo(gfi);
		addFilters(gfi);
		graphModel = new SapiensGraphModel(new AnalysisGraphManager());
		// A content provider is added only when the graph info has none yet, so one that is
		// already set is kept.
		if (null == graphInfo.getContentProviders()) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
		    icp.setHasExport(true);
		    graphInfo.setContentProvider(icp);
	    }

		// get the graph direction
		graphDirection = (Direction) analysis.getContextValue("graph direction: forward or backward or both"); 
		L.debug("callgraph direction: "+graphDirection);
		
	    // look for the limitation of the graph
		isGraphLimited = (Boolean) analysis.getContextValue("is graph limited");
		// graphLimitation is left null unless the limit flag is TRUE, and the expansion methods
		// read null as unlimited.
		if (isGraphLimited != null && isGraphLimited) {
			graphLimitation = (Integer) analysis.getContextValue("limit number for graph levels");
			L.debug("callgraph has limit: "+graphLimitation);
		} else {
			L.debug("callgraph isn't limited");
		}
		super.initGraphDetails();
	}
	
	@Override
	public void buildComponents(Composite composite) {
		// The superclass creates the canvas, so the mouse tool can only be registered and made the
		// default tool after this call.
		super.buildComponents(composite);
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
		// The hook needs the analysis, select job, graph info and model to react to clicks, and
		// these exist only after the job and its components are built.
		mouseActionsHook.setAnalysis(analysis);
	    mouseActionsHook.setSelectJob(selectJob);
	    mouseActionsHook.setGraphInfo(graphInfo);
	    mouseActionsHook.setGraphModel(graphModel);
	}
	
	protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {
	    L.debug("sapiens graph - computeResults");
	    // The project info must be present in the context, because its name chooses the data that
	    // Utils.collectDataFromBridge works on.
	    ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
	    ((SapiensGraphModel) graphModel).setEZSourcePrj(ezsourcePrj);
		// collect the data from the bridge for this project
	    SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
	    pmonitor.setTaskName(Messages.getString(SapiensGraphAnalysisJob.class,"collectingData.taskName"));
		// Passing this makes the bridge call runWithProgress; the whole 100 units are given to
		// that one child monitor.
		IStatus status = Utils.collectDataFromBridge(pmonitor.newChild(100), ezsourcePrj.getName(), this); 
		// A failed status cancels the monitor passed in, so later stages of the job can see that
		// the data is incomplete.
		if (!status.isOK()) {
			monitor.setCanceled(true);
		} else {
		    pmonitor.setWorkRemaining(0);
		}
	}

	public void runWithProgress(EZSourceConnection conn, IProgressMonitor monitor) {
		L.debug("sapiens graph - run with progress");
		// The 1000 units are shared by the forward and backward expansion, and then by the rule
		// and PF steps that get 100 units each.
		SubMonitor pmonitor = SubMonitor.convert(monitor, 1000);
	    monitor.setTaskName(Messages.getString(SapiensGraphAnalysisJob.class,"compute.taskName"));
	    // The input map is emptied first so that nodes from a previous run are not mixed into this
	    // graph.
	    inputsMap.clear();
		List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
		Object path = analysis.getContextValue("selected path");
		// With no selected path (null or blank), all inputs form one graph. Otherwise each input
		// is built, written to a file under that path and disposed in turn.
		if (path == null || path.toString().trim().equals("")) {
			processInputs(inputs);
			L.debug("graph starts on sapiens subsystem: "+rootIDSg);
			((SapiensGraphModel) graphModel).setRootIdSg(rootIDSg);
			// The root id is sent as text in a one-element array, and that same array is passed to
			// every stored procedure call of this run.
			String[] rootIdParam = new String[] {String.valueOf(rootIDSg.getRootId())};
			// Every process method looks up and adds nodes here, so a component reached by several
			// queries becomes a single node with several relations.
			Map<SapiensType, Map> allNodesMap = new HashMap<SapiensType, Map>();
			for (SapiensType type : inputsMap.keySet()) {
			    Map byTypeMap = inputsMap.get(type);
			    for (Object no : byTypeMap.keySet()) {
				    SapiensBaseNode sapiensNode = (SapiensBaseNode) byTypeMap.get(no);
				    // this node is part of the input list
				    sapiensNode.addProperty("node is input for callgraph", Boolean.TRUE);
				    // put this node in the global map of inputs; tables are keyed by name, the rest by number
				    if (type == SapiensType.PhysicalDBTable) {
				    	// Numbered types are stored under Integer keys because the result
				    	// processors look nodes up with Integer.valueOf of a result column. For
				    	// example, the text key "42" must become Integer 42 to match; the String
				    	// "42" would never be found.
				    	addSapiensNode(type, allNodesMap, no.toString(), sapiensNode);
				    	continue;
				    }
				    try {
				    	addSapiensNode(type, allNodesMap, Integer.valueOf(no.toString()), sapiensNode);
				    } catch (NumberFormatException e) {
				    	// An input whose key is not numeric is left out of allNodesMap. It stays
				    	// in inputsMap, though, so it still seeds the parameter sets of the
				    	// expansion methods.
				    	L.error("invalid conversion of Sapiens input resource from string to integer.");
				    }
			    }
			}
			
			if (graphLimitation != null) {
				L.debug("calgraph is limited and limit is "+graphLimitation);
			}
			// Both flags can be true, and then the forward links are gathered first and the
			// backward links are added to the same allNodesMap.
			Boolean isForward = Direction.doForward(graphDirection);
			Boolean isBackward = Direction.doBackward(graphDirection);

			if (isForward) {
				createForwardGraph(conn, rootIdParam, allNodesMap, pmonitor);
			}
			// A cancel after the forward pass skips the backward pass and the rule and PF steps,
			// and returns before pmonitor.done.
			if (monitor.isCanceled()) {
				return;
			}
			if (isBackward) {
				createBackwardGraph(conn, rootIdParam, allNodesMap, pmonitor);
			}
			// Whatever the expansion used, 200 units are reserved so the two 100-unit children
			// below each get their share.
			pmonitor.setWorkRemaining(200);
			// These two run after the expansion because they take the keys of every ruleset and
			// form node found, not only the inputs.
			computeRuleWithinRuleset(conn, rootIdParam, allNodesMap, pmonitor.newChild(100));
			computePFActionsForForm(conn, rootIdParam, allNodesMap, pmonitor.newChild(100));
			((SapiensGraphModel) graphModel).setSapiensInputNodes(inputsMap);
		} else {
			// Each input gets its own graph: processInputs sees a one-element list, and inputsMap
			// is cleared at the end of each round so the next input starts from an empty map.
			for (EZEntityID input: inputs) {
				List<EZEntityID> singleInput = new ArrayList<EZEntityID>();
		    	singleInput.add(input);
			    processInputs(singleInput);
		        L.debug("graph starts on sapiens subsystem: "+rootIDSg);
		        ((SapiensGraphModel) graphModel).setRootIdSg(rootIDSg);
		        String[] rootIdParam = new String[] {String.valueOf(rootIDSg.getRootId())};
		        Map<SapiensType, Map> allNodesMap = new HashMap<SapiensType, Map>();
		        for (SapiensType type : inputsMap.keySet()) {
		            Map byTypeMap = inputsMap.get(type);
		            for (Object no : byTypeMap.keySet()) {
		                SapiensBaseNode sapiensNode = (SapiensBaseNode) byTypeMap.get(no);
		                // this node is part of the input list
		                sapiensNode.addProperty("node is input for callgraph", Boolean.TRUE);
		                // put this node in the global map of inputs; tables are keyed by name, the rest by number
		                if (type == SapiensType.PhysicalDBTable) {
		                	addSapiensNode(type, allNodesMap, no.toString(), sapiensNode);
		                	continue;
		                }
		                try {
		                	addSapiensNode(type, allNodesMap, Integer.valueOf(no.toString()), sapiensNode);
		                } catch (NumberFormatException e) {
		                	L.error("invalid conversion of Sapiens input resource from string to integer.");
		                }
		            }
		        }
		        if (graphLimitation != null) {
			        L.debug("calgraph is limited and limit is "+graphLimitation);
		        }
		        Boolean isForward = Direction.doForward(graphDirection);
		        Boolean isBackward = Direction.doBackward(graphDirection);

		        if (isForward) {
			       createForwardGraph(conn, rootIdParam, allNodesMap, pmonitor);
		        }
		        if (monitor.isCanceled()) {
			          return;
		        }
		        if (isBackward) {
		        	createBackwardGraph(conn, rootIdParam, allNodesMap, pmonitor);
		        }
		        pmonitor.setWorkRemaining(200);
		        computeRuleWithinRuleset(conn, rootIdParam, allNodesMap, pmonitor.newChild(100));
		        computePFActionsForForm(conn, rootIdParam, allNodesMap, pmonitor.newChild(100));
		        ((SapiensGraphModel) graphModel).setSapiensInputNodes(inputsMap);
		        // The graph is loaded here, while in single-graph mode the framework loads it
		        // later. It is then written to a file named from the input's segments under the
		        // selected path, and disposed so the next input builds a new one.
		        graphModel.loadGraph(new NullProgressMonitor());
		        TSEGraph newGraph = graphModel.getGraph();
		        ((SapiensGraphModel) graphModel).writeGraphToFile(newGraph, input.getSegments(), path.toString());
            	((SapiensGraphModel) graphModel).setRootIdSg(null);
            	inputsMap.clear();
		        newGraph.dispose();
		    }
		}
		pmonitor.done();
	}
	
	/**
	 * Creates the links between components from left to right
	 */
	private void createForwardGraph(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap, IProgressMonitor pmonitor) {
		// The steps run in a fixed order because each one adds numbers to sets that later steps
		// read: forms, queries and programs first, then operations and rulesets from forms,
		// classes and rulesets from operations, rulesets from queries and programs, then the
		// ruleset and class closure, and finally tables from classes.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 1000);
		monitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.forward.taskName"));
		// checks which components were added as input
		
		// Level 1 components
		Map<Object, SapiensBaseNode> rulesets = inputsMap.get(SapiensType.RULESET);
		// The key sets are copied so the addAll calls below grow these working sets without
		// changing inputsMap.
		Set<Object> rulesetParams = rulesets != null ? new HashSet(rulesets.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> classes = inputsMap.get(SapiensType.CLASS);
		Set<Object> classesParams = classes != null ? new HashSet(classes.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> operations = inputsMap.get(SapiensType.OPERATION);
		Set<Object> operationParams = operations != null ? new HashSet(operations.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> queries = inputsMap.get(SapiensType.QUERY);
		Set<Object> queriesParams = queries != null ? new HashSet(queries.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> programs = inputsMap.get(SapiensType.PROGRAM);
		Set<Object> programParams = programs != null ? new HashSet(programs.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> forms = inputsMap.get(SapiensType.FORM);
		Set<Object> formParams = forms != null ? new HashSet(forms.keySet()) : new HashSet<Object>();

		// ========== PROCESS the FORMS, QUERIES and PROGRAMS  ===========
		createFormPrgQueryTree(conn, rootIdParam, allNodesMap, false,
				queriesParams, programParams, formParams, monitor.newChild(200));
		// Each setWorkRemaining resets what is left after a step. A skipped step, for example when
		// there are no forms, does not leave the progress bar behind.
		monitor.setWorkRemaining(800);
		
		if (!monitor.isCanceled() && !formParams.isEmpty()) {
			String[][] formVsOperationResults = Utils.runStoredProcedure(conn, Form_VS_Operation_SP_Name, 
					rootIdParam, formParams, EZSourceDataType.Integer, monitor.newChild(100));
			// The process methods return only the numbers of nodes they created in this call.
			// Numbers already in allNodesMap get the new relation but are not queued again.
			Set<Object> operationFromFormParams = processOperationResults(formVsOperationResults, SapiensType.FORM, 
					ComponentRelationship.FORM_VS_OPERATIONS_ATTR_KEY, allNodesMap);
			operationParams.addAll(operationFromFormParams);

			String[][] formVsRulesetResults = Utils.runStoredProcedure(conn, Form_VS_Ruleset_SP_Name, 
					rootIdParam, formParams, EZSourceDataType.Integer, monitor.newChild(100));
			Set<Object> rulesetFromFormParams = processRuleSetResults(formVsRulesetResults, SapiensType.FORM, 
					ComponentRelationship.FORM_VS_RULESETS_ATTR_KEY, allNodesMap); 
			rulesetParams.addAll(rulesetFromFormParams);
		}
		
		monitor.setWorkRemaining(600);
		// GET THE RULESETS and CLASSES from operations
		if (!monitor.isCanceled() && !operationParams.isEmpty()) {
			monitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.operation.taskName"));
		    String[][] operationsVsClassesResults = Utils.runStoredProcedure(conn, Operation_VS_Class_SP_Name, 
				rootIdParam, operationParams, EZSourceDataType.Integer, monitor.newChild(100));
		    Set<Object> classFromOperationParams = processClassesResults(operationsVsClassesResults, SapiensType.OPERATION, 
				ComponentRelationship.OPERATION_VS_CLASSES_ATTR_KEY, allNodesMap);
		    classesParams.addAll(classFromOperationParams);
		    
			String[][] operationsVsRulesetResults = Utils.runStoredProcedure(conn, Operation_VS_Ruleset_SP_Name, 
					rootIdParam, operationParams, EZSourceDataType.Integer, monitor.newChild(100));
			Set<Object> rulesetFromOperationParams = processRuleSetResults(operationsVsRulesetResults, SapiensType.OPERATION, 
					ComponentRelationship.OPERATION_VS_RULESETS_ATTR_KEY, allNodesMap);
			rulesetParams.addAll(rulesetFromOperationParams);
		}
		
		monitor.setWorkRemaining(400);
		// GET THE RULESETS from queries
		if (!monitor.isCanceled() && !queriesParams.isEmpty()) {
			pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.query.taskName"));
			String[][] queryVsRulesets = Utils.runStoredProcedure(conn, Query_VS_Ruleset_SP_Name, 
					rootIdParam, queriesParams, EZSourceDataType.Integer, monitor.newChild(100));
			Set<Object> rulesetFromQueryParams = processRuleSetResults(queryVsRulesets, SapiensType.QUERY, 
					ComponentRelationship.QUERY_VS_RULESETS_ATTR_KEY, allNodesMap);
			rulesetParams.addAll(rulesetFromQueryParams);
		}
		
		monitor.setWorkRemaining(300);
		
		// from programs
		if (!monitor.isCanceled() && !programParams.isEmpty()) {
			pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.program.taskName"));
			String[][] prgVsRulesetResults = Utils.runStoredProcedure(conn, Program_VS_Ruleset_SP_Name, 
					rootIdParam, programParams, EZSourceDataType.Integer, monitor.newChild(100));
			Set<Object> rulesetFromPrgParams = processRuleSetResults(prgVsRulesetResults, SapiensType.PROGRAM, 
					ComponentRelationship.PROGRAM_VS_RULESETS_ATTR_KEY, allNodesMap);
			rulesetParams.addAll(rulesetFromPrgParams);
		}
		
		monitor.setWorkRemaining(200);
		// ======= PROCESS the RULESETS and CLASSES ========
		createRulesetClassTree(conn, rootIdParam, allNodesMap, rulesetParams, classesParams, false, monitor.newChild(100));
		
		monitor.setWorkRemaining(100);
		if (!monitor.isCanceled() && !classesParams.isEmpty()) {
			// Table rows are keyed by table name, and processTableResults links each class node to
			// its table node.
			String[][] classVsTableResults = Utils.runStoredProcedure(conn, Classes_VS_Table_SP_Name, 
					rootIdParam, classesParams, EZSourceDataType.String, monitor.newChild(100));
			processTableResults(classVsTableResults, SapiensType.CLASS, 
					ComponentRelationship.CLASS_VS_TABLE_ATTR_KEY, allNodesMap);
		}
		monitor.done();
	}
	
	/**
	 * Creates the links between components from right to left
	 */
	private void createBackwardGraph(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap, SubMonitor monitor) {
		// The backward pass walks the forward chain in reverse: tables to classes, the ruleset and
		// class closure, classes to operations, rulesets to forms, programs, queries and
		// operations, operations to forms, and last the form, query and program tree.
		SubMonitor pmonitor = SubMonitor.convert(monitor, 1000);

		pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.backward.taskName"));
		
		// checks which components were added as input

		// Level 1 components
		Map<Object, SapiensBaseNode> rulesets = inputsMap.get(SapiensType.RULESET);
		Set<Object> rulesetParams = rulesets != null ? new HashSet(rulesets.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> classes = inputsMap.get(SapiensType.CLASS);
		Set<Object> classesParams = classes != null ? new HashSet(classes.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> operations = inputsMap.get(SapiensType.OPERATION);
		Set<Object> operationParams = operations != null ? new HashSet(operations.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> queries = inputsMap.get(SapiensType.QUERY);
		Set<Object> queriesParams = queries != null ? new HashSet(queries.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> programs = inputsMap.get(SapiensType.PROGRAM);
		Set<Object> programParams = programs != null ? new HashSet(programs.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> tables = inputsMap.get(SapiensType.PhysicalDBTable);
		Set<Object> tableParams = tables != null ? new HashSet(tables.keySet()) : new HashSet<Object>();
		Map<Object, SapiensBaseNode> forms = inputsMap.get(SapiensType.FORM);
		Set<Object> formParams = forms != null ? new HashSet(forms.keySet()) : new HashSet<Object>();
		
		// look for all tables that are input
		if (!monitor.isCanceled() && !tableParams.isEmpty()) {
			// Input tables are put in allNodesMap by name, so the rows below can find them through
			// the table name in column 4.
			for (SapiensBaseNode tableNode: tables.values()) {
				String tableName = tableNode.getName();
				addSapiensNode(SapiensType.PhysicalDBTable, allNodesMap, tableName, tableNode);
			}
			String[][] tableToClassesResults = Utils.runStoredProcedure(conn, Table_VS_Classes_B_SP_Name, 
					rootIdParam, tableParams, EZSourceDataType.String, pmonitor.newChild(100));
			if (tableToClassesResults != null && tableToClassesResults.length > 0) {
				pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.table.taskName"));
				// Columns of a row: 0 root id, 2 class number, 4 table name, 5 class name, 7
				// parent class number, 8 parent class name.
				for (String[] result: tableToClassesResults) {
					Integer rootId = Integer.valueOf(result[0]);
					String name = result[4];
					SapiensBaseNode tableNode = getSapiensNode(SapiensType.PhysicalDBTable, allNodesMap, name);
					Integer classNo = Integer.valueOf(result[2]);
					String className = result[5];
					
					SapiensBaseNode classNode = getSapiensNode(SapiensType.CLASS, allNodesMap, classNo);
					// Only a class not yet known becomes a new node and is added to classesParams
					// for the closure below; a known one is just linked from the table.
					if (classNode == null) {
						classNode = new SapiensClassNode(rootId, className, classNo.toString());
						String parentClassNo = result[7];
						L.debug("parentClassNo = "+parentClassNo);
						classNode.addProperty("parent of this class no", parentClassNo);
						// A parent number of "0" means no parent name is stored for the class.
						if (!parentClassNo.equalsIgnoreCase("0")) {
							classNode.addProperty("parent of this class name", result[8]);
						}
						addSapiensNode(SapiensType.CLASS, allNodesMap, classNo, classNode);
						classesParams.add(classNo);
					}
					tableNode.addRelation(ComponentRelationship.B_TABLE_VS_CLASS_ATTR_KEY, classNode);
				}
			}
		}
		// GET the RULESETS and CLASSES
		createRulesetClassTree(conn, rootIdParam, allNodesMap, rulesetParams, classesParams, true, pmonitor.newChild(100));
		pmonitor.setWorkRemaining(800);

		// GET the OPERATION NODES
		if (!monitor.isCanceled() && !classesParams.isEmpty()) {
			pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.class.taskName"));
			String[][] clVsOperationResults = Utils.runStoredProcedure(conn, Classes_VS_Operation_B_SP_Name, 
					rootIdParam, classesParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> operationFromClassParams = processOperationResults(clVsOperationResults, SapiensType.CLASS, 
					ComponentRelationship.B_CLASSES_VS_OPERATION_ATTR_KEY, allNodesMap);
			operationParams.addAll(operationFromClassParams);
		}
		pmonitor.setWorkRemaining(700);

		// GET the RULESET NODES
		if (!monitor.isCanceled() && !rulesetParams.isEmpty()) {
			pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.ruleset.taskName"));
			String[][] rulsetVsFormResults = Utils.runStoredProcedure(conn, Ruleset_VS_Forms_B_SP_Name, 
					rootIdParam, rulesetParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> formFromRulesetParams = processBackFormResults(rulsetVsFormResults, SapiensType.RULESET, 
					ComponentRelationship.B_RULESET_VS_FORMS_ATTR_KEY, allNodesMap);
			formParams.addAll(formFromRulesetParams);
			
			String[][] rulsetVsPrgResults = Utils.runStoredProcedure(conn, Ruleset_VS_Program_B_SP_Name, 
					rootIdParam, rulesetParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> prgFromRulesetParams = processProgramResults(rulsetVsPrgResults, SapiensType.RULESET, 
					ComponentRelationship.B_RULESET_VS_PROGRAM_ATTR_KEY, allNodesMap);
			programParams.addAll(prgFromRulesetParams);
			
			String[][] rulesetVsQueryResults = Utils.runStoredProcedure(conn, Ruleset_VS_Query_B_SP_Name, 
					rootIdParam, rulesetParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> queriesFromRulesetParams = processQueriesResults(rulesetVsQueryResults, SapiensType.RULESET, 
					ComponentRelationship.B_RULESET_VS_QUERIES_ATTR_KEY, allNodesMap);
			queriesParams.addAll(queriesFromRulesetParams);
			
			String[][] rulesetVsOperationResults = Utils.runStoredProcedure(conn, Ruleset_VS_Operation_B_SP_Name, 
					rootIdParam, rulesetParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> opFromRulesetParams = processOperationResults(rulesetVsOperationResults, SapiensType.RULESET, 
					ComponentRelationship.B_RULESET_VS_OPERATION_ATTR_KEY, allNodesMap);
			operationParams.addAll(opFromRulesetParams);
		}
		pmonitor.setWorkRemaining(300);
		
		// PROCESS OPERATIONS
		if (!monitor.isCanceled() && !operationParams.isEmpty()) {
			pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.operation.taskName"));
			String[][] opVsFormResults = Utils.runStoredProcedure(conn, Operation_VS_Forms_B_SP_Name, 
					rootIdParam, operationParams, EZSourceDataType.Integer, pmonitor.newChild(100));
			Set<Object> formFromOpParams = processBackFormResults(opVsFormResults, SapiensType.OPERATION, 
					ComponentRelationship.B_OPERATION_VS_FORMS_ATTR_KEY, allNodesMap);
			formParams.addAll(formFromOpParams);
		}

		pmonitor.setWorkRemaining(200);
		
		// ======== PROCESS the FORMS, QUERIES and PROGRAMS ============
		createFormPrgQueryTree(conn, rootIdParam, allNodesMap, true, 
				queriesParams, programParams, formParams, pmonitor.newChild(200));
		pmonitor.done();
	}
	
	/**
	 * Expands the forms, queries and programs level by level, adding the found
	 * components to the given parameter sets.
	 */
	private void createFormPrgQueryTree(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap,
	        boolean isBack, Set<Object> queriesParams, Set<Object> programParams, Set<Object> formParams, 
	        IProgressMonitor pmonitor) {
		// Each round expands the current forms with createFormTree and maps those forms to queries
		// and programs. It then maps the queries and programs back to forms, and those forms seed
		// the next round. Everything found is also added to the caller's three sets so that its
		// later steps use them.
		SubMonitor monitor = SubMonitor.convert(pmonitor);
		
		// Local copies are used because they are emptied every round, while the caller's sets must
		// only grow.
		Set<Object> localFormParams = new HashSet<Object>();
		localFormParams.addAll(formParams);
		Set<Object> localPrgParams = new HashSet<Object>();
		localPrgParams.addAll(programParams);
		Set<Object> localQueryParams = new HashSet<Object>();
		localQueryParams.addAll(queriesParams);
		
		monitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.form.taskName"));
		int step = 0;
		boolean run = true;
		// get all related forms and then process these forms
		while (run && ((!monitor.isCanceled() && !localFormParams.isEmpty()) || !localPrgParams.isEmpty() || !localQueryParams.isEmpty())) {
			// The result lists the forms of this round plus every form reached from them through
			// menu options, PF keys or blocks. It is null when there are no forms or the limit is
			// 0.
			List<Object> localTreeForm = createFormTree(conn, localFormParams, rootIdParam, allNodesMap, isBack, monitor.newChild(100));
			if (localTreeForm != null && !localTreeForm.isEmpty()) {
				SapiensType type = SapiensType.FORM;
				String[][] formVsQueryResults = null;
				ComponentRelationship relation = null;
				// Backward, the forms are treated as output forms and the procedures return the
				// queries and programs that produce them. Forward, they return queries and
				// programs used in the forms' blocks.
				if (isBack) {
					formVsQueryResults = Utils.runStoredProcedure(conn, OutputForm_VS_Query_B_SP_Name, 
							rootIdParam, localTreeForm, EZSourceDataType.Integer, monitor.newChild(100));
					relation = ComponentRelationship.B_OUTPUTFORM_VS_QUERY_ATTR_KEY;
				} else {
					formVsQueryResults = Utils.runStoredProcedure(conn, Form_VS_Query_Using_BlockInForm_SP_Name, 
							rootIdParam, localTreeForm, EZSourceDataType.Integer, monitor.newChild(100));	
					relation = ComponentRelationship.FORM_VS_QUERIES_VIA_BLOCKINFORM_ATTR_KEY;
				} 
				Set<Object> queriesFromFormParams = processQueriesResults(formVsQueryResults, type, 
						relation, allNodesMap);
				localQueryParams.addAll(queriesFromFormParams);
				
				String[][] formVsPrgResults = null;
				if (isBack) {
					formVsPrgResults = Utils.runStoredProcedure(conn, OutputForm_VS_Program_B_SP_Name, 
							rootIdParam, localTreeForm, EZSourceDataType.Integer, monitor.newChild(100));
					relation = ComponentRelationship.B_OUTPUTFORM_VS_PROGRAM_ATTR_KEY;
				} else {
					formVsPrgResults = Utils.runStoredProcedure(conn, Form_VS_Program_Using_BlockInForm_SP_Name, 
							rootIdParam, localTreeForm, EZSourceDataType.Integer, monitor.newChild(100));
					relation = ComponentRelationship.FORM_VS_PROGRAMS_VIA_BLOCKINFORM_ATTR_KEY;
				}
				
				Set<Object> prgFromOutputFormParams = processProgramResults(formVsPrgResults, type, 
						relation, allNodesMap);
				localPrgParams.addAll(prgFromOutputFormParams);
				
				// add all processed nodes to all form parameters
				formParams.addAll(localTreeForm);
			}
			// clean all forms - this will break the loop if all forms were processed and no queries or programs are involved
			localFormParams.clear();
			// Queries found in this round lead to forms: backward to the forms that use them,
			// forward to their output forms. These forms become localFormParams and are expanded
			// in the next round.
			if (!localQueryParams.isEmpty()) {
				monitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.query.taskName"));
				Set<Object> formFromQueriesParams = null;
				SapiensType type = SapiensType.QUERY;
				if (isBack) {
					String[][] qVsFormResults = Utils.runStoredProcedure(conn, Query_VS_Forms_B_SP_Name, 
							rootIdParam, localQueryParams, EZSourceDataType.Integer, monitor.newChild(100));
					formFromQueriesParams = processBackFormResults(qVsFormResults, type, 
							ComponentRelationship.B_QUERY_VS_FORMS_ATTR_KEY, allNodesMap);
				} else {
					String[][] queryVsOutputForm = Utils.runStoredProcedure(conn, Query_VS_OutputForm_SP_Name, 
							rootIdParam, localQueryParams, EZSourceDataType.Integer, monitor.newChild(100));
					formFromQueriesParams = processOutputFormResults(queryVsOutputForm, type, 
							ComponentRelationship.QUERY_VS_OUTPUTFORM_VIA_BLOCKINFORM_ATTR_KEY, allNodesMap);
				}
				localFormParams.addAll(formFromQueriesParams);
				
				formParams.addAll(localFormParams);
				queriesParams.addAll(localQueryParams);
			}
			// clean all queries - this will break the loop is no programs are involved
			localQueryParams.clear();
			
			// Programs are handled like queries; the forms they lead to join localFormParams for
			// the next round and are added to the caller's formParams.
			if (!localPrgParams.isEmpty()) {
				monitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.program.taskName"));
				SapiensType type = SapiensType.PROGRAM;
				Set<Object> formFromPrgParams = null;
				if (isBack) {
					String[][] pVsFormResults = Utils.runStoredProcedure(conn, Program_VS_Forms_B_SP_Name, 
							rootIdParam, localPrgParams, EZSourceDataType.Integer, monitor.newChild(100));
					formFromPrgParams = processBackFormResults(pVsFormResults, type, 
							ComponentRelationship.B_PROGRAM_VS_FORMS_ATTR_KEY, allNodesMap); 
				} else {
					String[][] prgVsOutputResults = Utils.runStoredProcedure(conn, Program_VS_OutputForm_SP_Name, 
							rootIdParam, localPrgParams, EZSourceDataType.Integer, monitor.newChild(100));
					formFromPrgParams = processOutputFormResults(prgVsOutputResults, type, 
							ComponentRelationship.PROGRAM_VS_OUTPUTFORM_ATTR_KEY, allNodesMap);
				}
				localFormParams.addAll(formFromPrgParams);
				
				formParams.addAll(formFromPrgParams);
				programParams.addAll(localPrgParams);
			}
			localPrgParams.clear();
			// step counts rounds from 0. With graphLimitation 2, rounds 0 and 1 continue (0<2,
			// 1<2); after round 2, 2<2 is false, so the forms still pending are marked as not
			// expanded and the loop ends.
			run = graphLimitation == null || step < graphLimitation.intValue();
			// if graph is limited, and it's not possible to continue, mark the unexpanded nodes 
			// present on each level
			if (!run) {
			    // Only forms are marked, because the query and program sets were cleared earlier
			    // in this round.
			    markUnexpandedGraphNodes(conn, localFormParams, SapiensType.FORM, allNodesMap);
			}
			step++;
		}		
	}
	
	// Each entity is checked against the segment types in a fixed order, and a later match
	// overwrites an earlier one. An entity carrying both a form and a table segment therefore
	// becomes a table input. Entities with none of these segments are skipped.
	private void processInputs(List<EZEntityID> inputs) {
		for (EZEntityID entity : inputs) {
			SapiensBaseNode sapiensInput = null;
			Map<Object, SapiensBaseNode> inputsByType = null;
			SapiensType compType = null;
			String noString = null;
			if (rootIDSg == null) {
				rootIDSg = (EZSapiensRootIDSg) entity.getSegment(EZSapiensRootIDSg.class);
			}
			EZSapiensFormIDSg formIdSg = (EZSapiensFormIDSg) entity.getSegment(EZSapiensFormIDSg.class);
			if (formIdSg != null) {
				noString = formIdSg.getFormNo();
				sapiensInput = new SapiensFormNode(formIdSg);
				compType = SapiensType.FORM;
			}
			EZSapiensClassIDSg classIdSg = (EZSapiensClassIDSg) entity.getSegment(EZSapiensClassIDSg.class);
			if (classIdSg != null) {
				noString = classIdSg.getClassNo();
				sapiensInput = new SapiensClassNode(classIdSg);
				compType = SapiensType.CLASS;
			}
			EZSapiensQueryIDSg qIdSg = (EZSapiensQueryIDSg) entity.getSegment(EZSapiensQueryIDSg.class);
			if (qIdSg != null) {
				noString = qIdSg.getQueryNo();
				sapiensInput = new SapiensQueryNode(qIdSg);
				compType = SapiensType.QUERY;
			}
			EZSapiensOperationIDSg opIdSg = (EZSapiensOperationIDSg) entity.getSegment(EZSapiensOperationIDSg.class);
			if (opIdSg != null) {
				noString = opIdSg.getOperationNo();
				sapiensInput = new SapiensOperationNode(opIdSg);
				compType = SapiensType.OPERATION;
			}
			EZSapiensProgramIDSg pIdSg = (EZSapiensProgramIDSg) entity.getSegment(EZSapiensProgramIDSg.class);
			if (pIdSg != null) {
				noString = pIdSg.getProgramNo();
				sapiensInput = new SapiensProgramNode(pIdSg);
				compType = SapiensType.PROGRAM;
			}
			EZSapiensRulesetIDSg rIdSg = (EZSapiensRulesetIDSg) entity.getSegment(EZSapiensRulesetIDSg.class);
			if (rIdSg != null) {
				noString = rIdSg.getRulesetNo();
				sapiensInput = new SapiensRulesetNode(rIdSg);
				compType = SapiensType.RULESET;
			}
			EZSapiensTableIDSg tIdSg = (EZSapiensTableIDSg) entity.getSegment(EZSapiensTableIDSg.class);
			if (tIdSg != null) {
				noString = tIdSg.getTableName();
				sapiensInput = new SapiensTableNode(tIdSg);
				compType = SapiensType.PhysicalDBTable;
			}
			if (sapiensInput != null && noString != null && compType != null) {
				inputsByType = inputsMap.get(compType);
				if (inputsByType == null) {
					inputsByType = new HashMap<Object, SapiensBaseNode>();
					inputsMap.put(compType, inputsByType);
				} 
				// put the input by key which is dependent on the resource type
				// for CLASS, QUERY, FORM and so for ID number(a string)
				inputsByType.put(noString, sapiensInput);
			}
		}
	}
	
	/**
	 * Gathers all information about the relationships between rulesets and classes
	 * This method is to be used by the backward and forward graph creations
	 * and it starts to search for relationships only if the input list for the given component
	 * (rulesets or classes) isn't empty
	 */
	private void createRulesetClassTree(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap, 
			Set<Object> rulesetParams, Set<Object> classesParams, boolean isBack, SubMonitor pmonitor) {
		// With a limit of 0 no links are followed; the input classes and rulesets are only marked
		// as not expanded.
		boolean run = graphLimitation == null || graphLimitation.intValue() > 0;
		if (!run) {
			markUnexpandedGraphNodes(conn, classesParams, SapiensType.CLASS, allNodesMap);
			markUnexpandedGraphNodes(conn, rulesetParams, SapiensType.RULESET, allNodesMap);
			return;
		}
		// The new sets hold the frontier: numbers found in the last round that were not in the
		// cumulative rulesetParams and classesParams. Each round copies and clears them, so every
		// number is queried once.
		Set<Object> newClassesParams = new HashSet <Object>();
		Set<Object> newRulesetsParams = new HashSet <Object>();
		newRulesetsParams.addAll(rulesetParams);
		newClassesParams.addAll(classesParams);

		Set<Object> localNewRulesetsParams, localNewClassesParams;
		// Example with graphLimitation 2: after the round with step 1, 1<2 lets the loop go on;
		// after step 2, 2<2 stops it and the frontier left over is marked as not expanded.
		int step = 1; // because the first level (level = 0) was added from input list
		while (!pmonitor.isCanceled() && run && (!newClassesParams.isEmpty() || !newRulesetsParams.isEmpty())) {
			L.debug("new classes params : "+newClassesParams);
			L.debug("new rulesets params : "+newRulesetsParams);
			localNewRulesetsParams = new HashSet<Object>();
			localNewRulesetsParams.addAll(newRulesetsParams);
			newRulesetsParams.clear();
			localNewClassesParams = new HashSet<Object>();
			localNewClassesParams.addAll(newClassesParams);
			newClassesParams.clear();
			// process the new params from the previous level
			if (localNewClassesParams.size() > 0) {
				pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.class.taskName"));
				String procName = isBack ? Classes_VS_Ruleset_B_SP_Name: Classes_VS_Ruleset_SP_Name; 
				ComponentRelationship relation = isBack ? 
						ComponentRelationship.B_CLASS_VS_RULESETS_ATTR_KEY : ComponentRelationship.CLASS_VS_RULESETS_ATTR_KEY;
				String[][] classVsRulesetResults = Utils.runStoredProcedure(conn, procName, 
						rootIdParam, localNewClassesParams, EZSourceDataType.Integer, pmonitor.newChild(100));
				Set<Object> rulesetFromClassParams = processRuleSetResults(classVsRulesetResults, SapiensType.CLASS, 
						relation, allNodesMap);
				// Only numbers not yet in the cumulative set join the frontier; rulesetParams is
				// then grown, and the callers read it after this method returns.
				for (Object rParam: rulesetFromClassParams) {
					if (!rulesetParams.contains(rParam)) {
						newRulesetsParams.add(rParam);
					}
				}
				rulesetParams.addAll(rulesetFromClassParams);

				procName = isBack ? Classes_VS_Class_B_SP_Name : Classes_VS_Class_SP_Name;
				relation = isBack ? ComponentRelationship.B_CLASS_VS_CLASSES_ATTR_KEY 
						: ComponentRelationship.CLASS_VS_CLASSES_ATTR_KEY;
				String[][] classesVsClassResults = Utils.runStoredProcedure(conn, procName, 
						rootIdParam, localNewClassesParams, EZSourceDataType.Integer, pmonitor.newChild(100));
				Set<Object> classesFromClassParams = processClassesResults(classesVsClassResults, SapiensType.CLASS, relation, allNodesMap);	
				for (Object cParam: classesFromClassParams) {
					if (!classesParams.contains(cParam)) {
						newClassesParams.add(cParam);
					}
				}
				classesParams.addAll(classesFromClassParams);
			}

			// process the sub-rulesets in this ruleset
			if (localNewRulesetsParams.size() > 0) {
				pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.ruleset.taskName"));
				String procName = isBack ? Ruleset_VS_Rulesets_CalledViaRule_B_SP_Name : Ruleset_VS_Rulesets_CalledViaRule_SP_Name;
				ComponentRelationship relation = isBack ? ComponentRelationship.B_RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY
						: ComponentRelationship.RULESET_VS_RULESETS_VIA_RULE_ATTR_KEY;
				String[][] rulesetsVsRulesetsResults = Utils.runStoredProcedure(conn, procName, 
						rootIdParam, localNewRulesetsParams, EZSourceDataType.Integer, pmonitor.newChild(100));
				Set<Object> rulesetFromRulesetParams = processRuleSetResults(rulesetsVsRulesetsResults, 
						SapiensType.RULESET, relation, allNodesMap);
				for (Object rParam: rulesetFromRulesetParams) {
					if (!rulesetParams.contains(rParam)) {
						newRulesetsParams.add(rParam);
					}
				}
				rulesetParams.addAll(rulesetFromRulesetParams);
				
				// also, process the classes related to the processed rulesets 
				procName = isBack ? Ruleset_VS_Class_B_SP_Name: Ruleset_VS_Class_SP_Name;
				relation = isBack ? ComponentRelationship.B_RULESET_VS_CLASSES_ATTR_KEY
						: ComponentRelationship.RULESET_VS_CLASSES_ATTR_KEY;
				String[][] rulesetsVsClassesResults = Utils.runStoredProcedure(conn, procName, rootIdParam, 
						localNewRulesetsParams, EZSourceDataType.Integer, pmonitor.newChild(100));
				Set<Object> classFromRulesetParams = processClassesResults(rulesetsVsClassesResults, SapiensType.RULESET, 
						relation, allNodesMap);
				for (Object cParam: classFromRulesetParams) {
					if (!classesParams.contains(cParam)) {
						newClassesParams.add(cParam);
					}
				}
				classesParams.addAll(classFromRulesetParams);
			}
			run = graphLimitation == null || step < graphLimitation.intValue();
			if (!run) {
			    markUnexpandedGraphNodes(conn, newClassesParams, SapiensType.CLASS, allNodesMap);
			    markUnexpandedGraphNodes(conn, newRulesetsParams, SapiensType.RULESET, allNodesMap);
			}
			step++;
		}
	}
	
	/**
	 * Gathers all related forms and set the links between them
	 */
	private List<Object> createFormTree(EZSourceConnection conn, Set<Object> formParams, String[] rootIdParam, 
			Map<SapiensType, Map> allNodesMap, boolean isBackward, SubMonitor pmonitor) {
		// Either the limit is 0 or there are no forms, so only the marking is done;
		// markUnexpandedGraphNodes does nothing when formParams is null.
		boolean run = graphLimitation == null || graphLimitation.intValue() > 0;
		// no sense to look for input forms relationships
		if (!run || formParams == null || formParams.isEmpty()) {
			markUnexpandedGraphNodes(conn, formParams, SapiensType.FORM, allNodesMap);
			return null;
		}

		String[][] results = null;
		String[][] pfResults = null;
		String[][] blockResults = null;
		// Only one of the two lists is filled, chosen by the direction. allProcessed holds every
		// form already queued, so processFormResult queues each form number once and the loop
		// ends.
		List<Object> backInpt = new ArrayList<Object>();
		List<Object> forwInpt = new ArrayList<Object>();
		List<Object> allProcessed = new ArrayList<Object>();
		if (isBackward) {
			backInpt.addAll(formParams);
			allProcessed.addAll(formParams);
		} else {
			forwInpt.addAll(formParams);
			allProcessed.addAll(formParams);
		}
		run = backInpt.size() > 0 || forwInpt.size() > 0;
		int step = 1; // because the first level (level = 0) was added from input list
		pmonitor.subTask(Messages.getString(SapiensGraphAnalysisJob.class,"compute.form.taskName"));
		while (run) {
			if (backInpt.size() > 0) {
				Set<Object> params = new HashSet<Object>();
				params.addAll(backInpt);
				results = Utils.runStoredProcedure(conn, Form_VS_CallingForm_Using_MenuOption_SP_Name, 
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				// The list is cleared after params takes a copy. params keeps this level's forms
				// for all three procedure calls, while the list collects only the forms found at
				// this level.
				backInpt.clear();
				if (results != null && results.length > 0) {
					for (int i = 0; i < results.length; i++) {
						// Three link kinds are gathered per level: menu option rows (isViaMenu
						// true), PF rows, and block-in-form rows (isBlockInForm true); each row
						// may queue the form it names for the next level.
						processFormResult(backInpt, allProcessed, allNodesMap, results[i], true, true, false);
					}
				}
				pfResults = Utils.runStoredProcedure(conn, Form_VS_CallingForm_Using_PF_SP_Name,
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				if (pfResults != null && pfResults.length > 0) {
					for (int i = 0; i < pfResults.length; i++) {
						processFormResult(backInpt, allProcessed, allNodesMap, pfResults[i], false, true, false);
					}
				}
				blockResults = Utils.runStoredProcedure(conn, Form_VS_CallingForm_Using_BlockInForm_SP_Name,
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				if (blockResults != null && blockResults.length > 0) {
					for (int i = 0; i < blockResults.length; i++) {
						processFormResult(backInpt, allProcessed, allNodesMap, blockResults[i], false, true, true);
					}
				}
			}
			if (forwInpt.size() > 0) {
				Set<Object> params = new HashSet<Object>();
				params.addAll(forwInpt);
				results = Utils.runStoredProcedure(conn, Form_VS_CalledForm_Using_MenuOption_SP_Name, 
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				forwInpt.clear();
				if (results != null && results.length > 0) {
					for (int i = 0; i < results.length; i++) {
						processFormResult(forwInpt, allProcessed, allNodesMap, results[i], true, false, false);
					}
				}
				pfResults = Utils.runStoredProcedure(conn, Form_VS_CalledForm_Using_PF_SP_Name,
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				if (pfResults != null && pfResults.length > 0) {
					for (int i = 0; i < pfResults.length; i++) {
						processFormResult(forwInpt, allProcessed, allNodesMap, pfResults[i], false, false, false);
					}
				}
				blockResults = Utils.runStoredProcedure(conn, Form_VS_CalledForm_Using_BlockInForm_SP_Name,
						rootIdParam, params, EZSourceDataType.Integer, pmonitor.newChild(100));
				if (blockResults != null && blockResults.length > 0) {
					for (int i = 0; i < blockResults.length; i++) {
						processFormResult(forwInpt, allProcessed, allNodesMap, blockResults[i], false, false, true);
					}
				}
			}
			// step starts at 1 because the input forms are level 0. With graphLimitation 1 the
			// first level is expanded, 1<1 fails, and the forms found at that level are marked as
			// not expanded.
			run = (backInpt.size() > 0 || forwInpt.size() > 0)
					&&
					(graphLimitation == null || step < graphLimitation.intValue());
			if (!run) {
				if (isBackward) {
				    markUnexpandedGraphNodes(conn, backInpt, SapiensType.FORM, allNodesMap);					
				} else {
				    markUnexpandedGraphNodes(conn, forwInpt, SapiensType.FORM, allNodesMap);										
				}
			}
			step++;
		}
		// The returned list holds the input forms and every form queued during the walk, in the
		// order they were first met.
		return allProcessed;
	}

	// Keys stored here are Integers, so lookups must use Integer keys; the String overload below
	// is used for tables.
	private void addSapiensNode(SapiensType type, Map<SapiensType, Map> allNodesMap, Integer no, SapiensBaseNode sapiensNode) {
		Map nodes = allNodesMap.get(type);
		if (nodes == null) {
			nodes = new HashMap<Integer, SapiensBaseNode>();
			allNodesMap.put(type, nodes);
		}
		nodes.put(no, sapiensNode);
	}

	// Table nodes are stored under their name; mixing String and Integer keys within one type
	// would make lookups miss.
	private void addSapiensNode(SapiensType type, Map<SapiensType, Map> allNodesMap, String name, SapiensBaseNode sapiensNode) {
		Map nodes = allNodesMap.get(type);
		if (nodes == null) {
			nodes = new HashMap<String, SapiensBaseNode>();
			allNodesMap.put(type, nodes);
		}
		nodes.put(name, sapiensNode);
	}

	private SapiensBaseNode getSapiensNode(SapiensType type, Map<SapiensType, Map> allNodesMap, Object key) {
		Map<Object, SapiensBaseNode> nodesByType = allNodesMap.get(type);
		// A type with no nodes yet gives null, the same as a missing key.
		return nodesByType != null ? nodesByType.get(key) : null;
	}

	/**
	 * Processes the results from SPs: EZViewer_Sapiens_Classes_Vs_Table
	 */
	private void processTableResults(String[][] fromVsTableResults, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// Columns of a row: 0 root id, 1 class number, 2 table name. Rows whose table name is
		// blank or a null value according to filterNullValue are skipped.
		if (fromVsTableResults != null && fromVsTableResults.length > 0) {
			for (String[] result: fromVsTableResults) {
		        String tableName = result[2];
		        Integer rootId = Integer.valueOf(result[0]);
				if (com.ez.mainframe.data.utils.Utils.filterNullValue(tableName) != null && !tableName.trim().isEmpty()) {
					SapiensBaseNode tableNode = getSapiensNode(SapiensType.PhysicalDBTable, allNodesMap, tableName);
					// A table reached from several classes becomes one node shared by all of them.
					if (tableNode == null) {
						tableNode = new SapiensTableNode(rootId, tableName);
				        addSapiensNode(SapiensType.PhysicalDBTable, allNodesMap, tableName, tableNode);
				    }
					Integer fromNo = Integer.valueOf(result[1]);
					SapiensBaseNode fromNode = getSapiensNode(type, allNodesMap, fromNo);
					// The class node of the row must already be in allNodesMap, because the result
					// is used without a null check.
					fromNode.addRelation(relation, tableNode);
				}
			}
		}
	}
		
	private Set processOutputFormResults(String[][] fromVsOutputFormResults, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// makeFormNode is given no processed list, so each form it creates is added to formParams,
		// and forms already known are linked but not returned.
		Set<Integer> formParams = new HashSet<Integer>();
		if (fromVsOutputFormResults != null && fromVsOutputFormResults.length > 0) {
			for (String[] result: fromVsOutputFormResults) {		        
			    Integer fromNo = Integer.valueOf(result[1]);
				SapiensBaseNode formNode = makeFormNode(result, formParams, null, allNodesMap);	
				SapiensBaseNode fromNode = getSapiensNode(type, allNodesMap, fromNo);
				fromNode.addRelation(relation, formNode);
			}
		}
		return formParams;
	}

	private Set processProgramResults(String[][] fromVsPrgResults, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// Columns: 0 root id, 1 source number, 2 program number, 3 program name. Only programs
		// created here go in the returned set, and every row adds a relation from its source node.
		Set<Integer> programParams = new HashSet<Integer>();
		if (fromVsPrgResults != null && fromVsPrgResults.length > 0) {
			for (String[] result: fromVsPrgResults) {
				Integer rootId = Integer.valueOf(result[0]);
			    Integer fromNo = Integer.valueOf(result[1]);
			    SapiensBaseNode sapiensFrom = getSapiensNode(type, allNodesMap, fromNo);
				String pName = result[3];
				Integer pNo = Integer.valueOf(result[2]);
				SapiensBaseNode pNode = getSapiensNode(SapiensType.PROGRAM, allNodesMap, pNo);
				if (pNode == null) {
					pNode = new SapiensProgramNode(rootId, pName, pNo.toString());
				    addSapiensNode(SapiensType.PROGRAM, allNodesMap, pNo, pNode);
					programParams.add(pNo);
				}
				sapiensFrom.addRelation(relation, pNode);
			}
		}
		return programParams;
	}
	
	private Set processQueriesResults(String[][] fromVsQueryResult, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// Same layout as for programs: 0 root id, 1 source number, 2 query number, 3 query name;
		// only newly created queries are returned.
		Set<Integer> queriesParams = new HashSet<Integer>();
		if (fromVsQueryResult != null && fromVsQueryResult.length > 0) {
			for (String[] result: fromVsQueryResult) {
				Integer rootId = Integer.valueOf(result[0]);
			    Integer fromNo = Integer.valueOf(result[1]);
			    SapiensBaseNode sapiensFrom = getSapiensNode(type, allNodesMap, fromNo);
				String qName = result[3];
				Integer qNo = Integer.valueOf(result[2]);
			    SapiensBaseNode qNode = getSapiensNode(SapiensType.QUERY, allNodesMap, qNo);
				if (qNode == null) {
					qNode = new SapiensQueryNode(rootId, qName, qNo.toString());
				    addSapiensNode(SapiensType.QUERY, allNodesMap, qNo, qNode);
					queriesParams.add(qNo);
				}
				sapiensFrom.addRelation(relation, qNode);
			}
		}
		return queriesParams;
	}
	
	/**
	 * Processes the results from SPs: 
	 * EZViewer_SapiensBack_Ruleset_Vs_Forms
	 * EZViewer_SapiensBack_Operation_Vs_Forms
	 * EZViewer_SapiensBack_Query_Vs_Forms
	 * EZViewer_SapiensBack_Program_Vs_Form_Via_BlockInForm
	 */
	private Set processBackFormResults(String[][] fromVsFormResults, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// Forms come from columns 2 and 3, and column 1 names the component that refers to them;
		// forms created here are returned so the caller can expand them.
		Set<Integer> formParams = new HashSet<Integer>();
		if (fromVsFormResults != null && fromVsFormResults.length > 0) {
			for (String[] result: fromVsFormResults) {
				SapiensBaseNode formNode = makeFormNode(result, formParams, null, allNodesMap);
				Integer fromNo = Integer.valueOf(result[1]);
				SapiensBaseNode sapiensFrom = getSapiensNode(type, allNodesMap, fromNo);
				sapiensFrom.addRelation(relation, formNode);
			}
		}
		return formParams;
	}
	
	/**
	 * Processes the results from SPs: 
	 * EZViewer_SapiensBack_Ruleset_Vs_Operation
	 * EZViewer_SapiensBack_Classes_Vs_Operation
	 * EZViewer_Sapiens_Form_Vs_Operation
	 */
	private Set processOperationResults(String[][] fromVsOperationResults, SapiensType type, 
			ComponentRelationship relation, Map<SapiensType, Map> allNodesMap) {
		// Columns: 0 root id, 1 source number, 2 operation number, 3 operation name; an operation
		// already in allNodesMap is linked but not returned.
		Set<Integer> operationParams = new HashSet<Integer>();
		if (fromVsOperationResults != null && fromVsOperationResults.length > 0) {
			for (String[] result: fromVsOperationResults) {
				Integer rootId = Integer.valueOf(result[0]);
			    Integer fromNo = Integer.valueOf(result[1]);
			    SapiensBaseNode sapiensFrom = getSapiensNode(type, allNodesMap, fromNo);
				String operationName = result[3];
				Integer operationNo = Integer.valueOf(result[2]);
				SapiensBaseNode operationNode = getSapiensNode(SapiensType.OPERATION, allNodesMap, operationNo);
				if (operationNode == null) {
					operationNode = new SapiensOperationNode(rootId, operationName, operationNo.toString());
					addSapiensNode(SapiensType.OPERATION, allNodesMap, operationNo, operationNode);
					operationParams.add(operationNo);
				}
				sapiensFrom.addRelation(relation, operationNode);
			}
		}
		return operationParams;
	}
	
	/**
	 * Processes SPs : 
	 * EZViewer_SapiensBack_Ruleset_Vs_Classes
	 * EZViewer_SapiensBack_Classes_Vs_Classes
	 * EZViewer_Sapiens_Classes_Vs_Classes
	 * EZViewer_Sapiens_Ruleset_Vs_Classes
	 * EZViewer_Sapiens_Operation_Vs_Classes
	 */
	private Set processClassesResults(String[][] fromToClassesResults, SapiensType fromType, 
			ComponentRelationship relationshipKey, Map<SapiensType, Map> allNodesMap) {
		// Columns: 0 root id, 1 source number, 2 class number, 5 class name, 7 parent class
		// number, 8 parent class name, the same layout that createBackwardGraph reads for table
		// rows.
		Set<Integer> classesParams = new HashSet<Integer>();
		if (fromToClassesResults != null && fromToClassesResults.length > 0) {
			for (String[] result: fromToClassesResults) {
				Integer rootId = Integer.valueOf(result[0]);
				Integer fromNo = Integer.valueOf(result[1]);
				SapiensBaseNode fromNode = getSapiensNode(fromType, allNodesMap, fromNo); 
				Integer classNo = Integer.valueOf(result[2]);
				String className = result[5];
				SapiensBaseNode classNode = getSapiensNode(SapiensType.CLASS, allNodesMap, classNo);
				if (classNode == null) {
					classNode = new SapiensClassNode(rootId, className, classNo.toString());
					String parentClassNo = result[7];
					L.debug("parentClassNo = "+parentClassNo);
					classNode.addProperty("parent of this class no", parentClassNo);
					// The parent name in column 8 is stored only when the parent number is not
					// "0".
					if (!parentClassNo.equalsIgnoreCase("0")) {
						classNode.addProperty("parent of this class name", result[8]);
					}
					addSapiensNode(SapiensType.CLASS, allNodesMap, classNo, classNode);
					classesParams.add(classNo);
				}
				fromNode.addRelation(relationshipKey, classNode);
			}
		}
		return classesParams;
	}
	
	/**
	 * Processes the SPs : EZViewer_Sapiens_Forms_Vs_Ruleset 
	 * 					   EZViewer_Sapiens_Program_Vs_Ruleset
	 *                     EZViewer_Sapiens_Query_Vs_Ruleset
	 *                     EZViewer_Sapiens_Ruleset_Vs_Rulesets_CalledViaRule
	 *                     EZViewer_Sapiens_Classes_Vs_Ruleset
	 *                     EZViewer_Sapiens_Operation_Vs_Ruleset
	 */
	private Set processRuleSetResults(String[][] fromToRulesetResults, SapiensType fromType, 
			ComponentRelationship relationshipKey, Map<SapiensType, Map> allNodesMap) {
		// Columns: 0 root id, 1 source number, 2 ruleset number, 3 ruleset name; only rulesets
		// created here are returned, which keeps the closure loop finite.
		Set<Integer> rulesetParams = new HashSet<Integer>();
		if (fromToRulesetResults != null && fromToRulesetResults.length > 0) {
			for (String[] result: fromToRulesetResults) {
				Integer rootId = Integer.valueOf(result[0]);
				Integer fromNo = Integer.valueOf(result[1]);
				SapiensBaseNode sapiensFrom = getSapiensNode(fromType, allNodesMap, fromNo);
				String rName = result[3];
				Integer rNo = Integer.valueOf(result[2]);
				SapiensBaseNode rNode = getSapiensNode(SapiensType.RULESET, allNodesMap, rNo);
				if (rNode == null) {
					rNode = new SapiensRulesetNode(rootId, rName, rNo.toString());
				    addSapiensNode(SapiensType.RULESET, allNodesMap, rNo, rNode);
					rulesetParams.add(rNo);
				}
				sapiensFrom.addRelation(relationshipKey, rNode);
			}
		}
		return rulesetParams;
	}

	
	/**
	 * Process the form results (couple) received from a LINK-Graph SP (using Menu/PF  or via Block-In form) 
	 * @param result - one row from SQL EZSP
	 */
	private void processFormResult(List<Object> inpt, List<Object> allProcessed, Map<SapiensType, Map> allNodesMap, 
			String[] result, boolean isViaMenu, boolean isBack, boolean isBlockInForm) {
		// Columns: 0 root id, 1 the form that was queried, 2 and 3 number and name of the form
		// found, 5 and 6 counters, 7 menu option. In a backward row the found form calls the
		// queried one; in a forward row the queried form calls the found one.
		final Integer rootId = Integer.valueOf(result[0]);
		final Integer inptFormNo = Integer.valueOf(result[1]);
		SapiensBaseNode sapiensNode = makeFormNode(result, inpt, allProcessed, allNodesMap);
		SapiensBaseNode sapiensInput = getSapiensNode(SapiensType.FORM, allNodesMap, inptFormNo);
		SapiensBaseNode callingNode = isBack ? sapiensNode : sapiensInput;
		SapiensBaseNode calledNode =  isBack ? sapiensInput : sapiensNode;
		// Menu rows are linked through a menu node. Other rows add one edge from the queried form
		// to the found form, with a relation chosen by direction and by PF or block. For example,
		// a forward PF row (root, 10, 20, …) gives form 10 a FORM_VS_FOLLOWINGS_VIA_PF_ATTR_KEY
		// edge to form 20.
		if (isViaMenu) {
			String optionNoString = result[7];
			makeFormLinkViaMenu(allNodesMap, optionNoString, rootId, calledNode, callingNode, isBack);
		} else if (sapiensNode != null) {
			ComponentRelationship relationship = null;
			if (isBack) {
				if (isBlockInForm) {
					relationship = ComponentRelationship.FORM_VS_PARENTS_VIA_BLOCKINFORM_ATTR_KEY;
				} else {
					relationship = ComponentRelationship.FORM_VS_PARENTS_VIA_PF_ATTR_KEY;
				}
			} else {
				if (isBlockInForm) {
					relationship = ComponentRelationship.FORM_VS_FOLLOWINGS_VIA_BLOCKINFORM_ATTR_KEY;
				} else {
					relationship = ComponentRelationship.FORM_VS_FOLLOWINGS_VIA_PF_ATTR_KEY;					
				}
			}
			sapiensInput.addRelation(relationship, sapiensNode);			
		}
	}
	
	private SapiensBaseNode makeFormNode(String[] result, Collection inpt, List<Object> allProcessed, 
			Map<SapiensType, Map> allNodesMap) {
		// The form number is column 2 and its name column 3; a node is created only when the form
		// is not yet known and its name is not a null value.
		final Integer rootId = Integer.valueOf(result[0]);
		final Integer formNo = Integer.valueOf(result[2]);
		final String formName = result[3];
		SapiensBaseNode sapiensNode = getSapiensNode(SapiensType.FORM, allNodesMap, formNo);
		if (sapiensNode != null) {
			L.trace("already processed");
		}
		if (formNo != null && com.ez.mainframe.data.utils.Utils.filterNullValue(formName) != null && sapiensNode == null) {
			sapiensNode = new SapiensFormNode(rootId, formName, formNo.toString());
			// The counters are stored only when both columns 5 and 6 hold values.
			if (com.ez.mainframe.data.utils.Utils.filterNullValue(result[5]) != null
					&& com.ez.mainframe.data.utils.Utils.filterNullValue(result[6]) != null) {
				final Integer menuCounter = Integer.valueOf(result[5]);
				final Integer blockCounter = Integer.valueOf(result[6]);
				((SapiensFormNode)sapiensNode).addFormProperties(blockCounter, menuCounter);
			}
			addSapiensNode(SapiensType.FORM, allNodesMap, Integer.valueOf(formNo), sapiensNode);
			// With a processed list, a form number is queued only the first time it is seen.
			// Without one, every newly created form is added to inpt.
			if (allProcessed == null || !allProcessed.contains(formNo)) {
				inpt.add(formNo);
				if (allProcessed != null) {
				    allProcessed.add(formNo);
				}
			}
		}
		L.debug("make Form Node "+sapiensNode);
		// The result is null when the form was unknown and its name was a null value.
		return sapiensNode;
	}
	
	private void makeFormLinkViaMenu(Map<SapiensType, Map> allNodesMap, String optionNoString, Integer rootId, 
			SapiensBaseNode calledNode, SapiensBaseNode callingNode, boolean isBack) {
		if (callingNode != null && com.ez.mainframe.data.utils.Utils.filterNullValue(optionNoString) != null) {
			final Integer optionNo = Integer.valueOf(optionNoString);
			// Only option numbers above 0 create a menu link. The menu node is keyed by the
			// calling form's number and named after that form, so all options of one form share
			// one menu node.
			if (optionNo.intValue() > 0) {
				SapiensBaseNode menuNode = getSapiensNode(SapiensType.MENU, allNodesMap, Integer.valueOf(callingNode.getNo()));
				if (menuNode == null) {
					menuNode = new SapiensMenuNode(rootId, callingNode.getName(), callingNode.getNo());
	    			addSapiensNode(SapiensType.MENU, allNodesMap, Integer.valueOf(callingNode.getNo()), menuNode);
				}
				List<Integer> menuOptions = (List<Integer>) menuNode.getProperty("OptionNo");
				if (menuOptions == null) { 
					menuOptions = new ArrayList<Integer>();
				    menuNode.addProperty("OptionNo", menuOptions);
				}
				// Each row appends its option number, so a form reached through options 3 and 5
				// gets the list [3, 5]; the same number can appear more than once.
				menuOptions.add(optionNo);
				// Backward, the edges run from the called form to the menu and from the menu to
				// the calling form. Forward, they run from the calling form to the menu and, if
				// the called form is known, from the menu to it. Example forward row: form 10,
				// option 3, form 20 gives form 10 → menu 10 → form 20.
				if (isBack) {
				    calledNode.addRelation(ComponentRelationship.FORM_VS_PARENTS_MENU_VIA_MENUOPTION_ATTR_KEY, menuNode);
				    menuNode.addRelation(ComponentRelationship.MENU_VS_PARENTS_FORM_VIA_MENUOPTION_ATTR_KEY, callingNode);
				} else {
				    callingNode.addRelation(ComponentRelationship.FORM_VS_FOLLOWINGS_MENU_VIA_MENUOPTION_ATTR_KEY, menuNode);
				    if (calledNode != null) {
				    	menuNode.addRelation(ComponentRelationship.MENU_VS_FOLLOWINGS_FORM_VIA_MENUOPTION_ATTR_KEY, calledNode);
				    }
				}
			}
		}
	}
	
	/**
	 * The PF actions of the forms are retrieved from this method.
	 */
	private void computePFActionsForForm(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap, 
			SubMonitor pmonitor) {
		Map<Object, SapiensBaseNode> forms = allNodesMap.get(SapiensType.FORM);
		if (forms == null || forms.isEmpty()) {
			return;
		}
		// The key set of the live map is passed, so it covers every form found, inputs included.
		Set<Object> formParams = forms.keySet();
		String[][] pfResults = Utils.runStoredProcedure(conn, PFActionsForForm_SP_Name, 
				rootIdParam, formParams, EZSourceDataType.Integer, pmonitor.newChild(100));
		if (pfResults != null && pfResults.length > 0) {
			for (String[] result: pfResults) {
				// Columns: 1 form number, 2 PF number, 3 command line; the form node must exist in
				// allNodesMap because it is cast and used without a null check.
				Integer formNo = Integer.valueOf(result[1]);
				Integer pfNo = Integer.valueOf(result[2]);
				final String commandLine = result[3];
				final SapiensFormNode formNode = (SapiensFormNode) getSapiensNode(SapiensType.FORM, allNodesMap, formNo);
				formNode.addPFActionForForm(new PFActionForForm(pfNo.toString(), commandLine));
			}
		}
	}	

	/**
	 * The list of rules from the rulesets are retrieved from this method.
	 */
	private void computeRuleWithinRuleset(EZSourceConnection conn, String[] rootIdParam, Map<SapiensType, Map> allNodesMap, 
			SubMonitor pmonitor) {
		Map<Object, SapiensBaseNode> rulesets = allNodesMap.get(SapiensType.RULESET);
		if (rulesets == null || rulesets.isEmpty()) {
			return;
		}
		Set<Object> rulesetParams = rulesets.keySet();
		String[][] rulesResults = Utils.runStoredProcedure(conn, RuleWithinRuleset_SP_Name, 
				rootIdParam, rulesetParams, EZSourceDataType.Integer, pmonitor.newChild(100));
		if (rulesResults != null && rulesResults.length > 0) {
			for (String[] result: rulesResults) {
				// Columns: 1 ruleset number, 2 rule number, 3 rule name, 4 sequence, 5 source
				// line; rows for a ruleset not in allNodesMap are only logged.
				Integer rulesetNo = Integer.valueOf(result[1]);
				Integer ruleNo = Integer.valueOf(result[2]);
				final String ruleName = result[3];
				final String seq = result[4];
				final String sourceLine = result[5];
				final SapiensRulesetNode rNode = (SapiensRulesetNode) getSapiensNode(SapiensType.RULESET, allNodesMap, rulesetNo);
				if (rNode != null) {
				    rNode.addRuleWithinRuleset(new RuleWithinRuleset(ruleNo.toString(), seq, ruleName, sourceLine));
				} else {
					L.debug("ruleset node not found "+rulesetNo);
				}
			}
		}
	}	
	
	// Flags nodes whose links were not followed because of the level limit. A null collection does
	// nothing. Every id given (a number, or its text for an input) must have a node of the given
	// type in allNodesMap, where nodes are kept by number.
	private void markUnexpandedGraphNodes(EZSourceConnection conn, Collection<Object> params, SapiensType type, 
			Map<SapiensType, Map> allNodesMap) {
		if (params == null) {
			return;
		}
		for (Object no : params) {
			// Each key is converted through its text to Integer, so text keys from inputsMap, such
			// as "7", find nodes stored under Integer 7.
			SapiensBaseNode sNode = getSapiensNode(type, allNodesMap, Integer.valueOf(no.toString()));
			sNode.addProperty("node is not expanded in callgraph", Boolean.TRUE);
		}
	}

	/**
	 * This method does the layout of graph and calls several other methods
	 * to finalize the creation of graph.
	 */
	@Override
	protected IStatus finalTSGraphOperations(IProgressMonitor pmonitor, IStatus result) {
	    SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
	    monitor.setTaskName(Messages.getString(SapiensGraphAnalysisJob.class,"dolayout.taskName"));
		// The superclass does the layout first; the filters are then initialised with the laid-out
		// graph.
		IStatus statusResult = super.finalTSGraphOperations(monitor, result);
		if (gfi != null) {
			Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
			// Nodes from every structure-view set are merged into one set, so a node in several
			// sets is passed to initFilters once.
			Collection<Set<TSENode>> nodesSetsList = graphModel.getOutForStructView().values();
			for (Set<TSENode> nodesSet : nodesSetsList) {
				allNodes.addAll(nodesSet);
			}
			gfi.initFilters(graphManager, graphModel.getGraph(),
					canvas, (TSEOverviewComponent) graphInfo
							.getOverviewComponent(), allNodes);
		}
		monitor.setWorkRemaining(0);
		return statusResult;
	}

	/**
	 * Fills the actions map with further actions, over the ones existing in
	 * superclass.
	 */
	@Override
	public void makeGraphActions() {
		// The superclass actions are created first, then the edge and icon actions that the menu
		// and toolbar methods below add as entries.
		super.makeGraphActions();
		createEdgesActions();
		createIconActions();
	}

	/**
	 * Retrieves the menu item entries to be contributed to the framework, as
	 * returned by superclass plus the edge and icon entries.
	 */
	@Override
	public List getMenuItems() {
		List menus = super.getMenuItems();
		contributeEdgesEntries(menus);
		contributeIconEntries(menus);
		return menus;
	}

	/**
	 * Retrieves the toolbar item entries to be contributed to the framework:
	 * the edge and icon entries followed by the ones returned by superclass.
	 */
	@Override
	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();
		List toolbars = new ArrayList();
		// Edge and icon entries come first and a separator divides them from the superclass
		// entries.
		contributeEdgesEntries(toolbars);
		contributeIconEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}

	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		// The edge actions update without the flag, while the icon actions get it.
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}
	
	private void addFilters(GraphFilterInfo gfi) {
		// Registers each of the eight node classes this job creates as a filter type, so every
		// kind of node can be filtered.
		gfi.registerFilterType(SapiensFormNode.class);
		gfi.registerFilterType(SapiensProgramNode.class);
		gfi.registerFilterType(SapiensClassNode.class);
		gfi.registerFilterType(SapiensRulesetNode.class);
		gfi.registerFilterType(SapiensTableNode.class);
		gfi.registerFilterType(SapiensQueryNode.class);
		gfi.registerFilterType(SapiensOperationNode.class);
		gfi.registerFilterType(SapiensMenuNode.class);
	}
	
	private void addEntriesToLegend(LegendPanel legend, int uiStyle, GraphFilterInfo gfi) {
		if (legend != null) {
			legend.setFilters(gfi);
		}
		// Style 0 sets the image provider before the node entries; every style sets it again
		// before the edge entries.
		if (uiStyle == 0) {
			Utils.setImageProvider(legend);
		}
		addNodesToLegend(legend, uiStyle);
		Utils.setImageProvider(legend);
		addEdgesToLegend(legend);
	}
	
	/**
	 * Add entries to the legend, one for each node type already existing in the
	 * graph.
	 */
	private void addNodesToLegend(LegendPanel legend, int uiStyle) {
		Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = graphModel.getNodeTypesForLegend();
		// sort the node types to establish a fixed location for node icons in legend
		List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<IGraphNodeLegendInfo>(nodeTypesSetForLegend);
		Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {
			@Override
			public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
				return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
			}
		});
		// add node type objects in legend
		for (IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
			String imagePath = null;
			// Style 2 uses the legend image and style 0 the colour box; any other style places the
			// entry with a null image path.
			if (uiStyle == 2) {
				imagePath = nodeLegendInfo.getLegendImagePath();
			} else if (uiStyle == 0) {
				imagePath = nodeLegendInfo.getColorboxImagePath();
			}
			legend.placeLegendEntry(nodeLegendInfo.getNodeTypeClass(), imagePath, nodeLegendInfo.getLegendLabel());
		}
	}
	
	/**
	 * Add entries to the legend, one for each edge type existing in graph.
	 */
	private void addEdgesToLegend(LegendPanel legend) {
		Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = graphModel.getEdgeTypesForLegend();
		List<IGraphEdgeLegendInfo> edgeTypesList =  new ArrayList<IGraphEdgeLegendInfo>(edgeTypesSetForLegend);
		// Sorting by label gives the edge entries the same fixed order as the node entries.
		Collections.sort(edgeTypesList, new Comparator<IGraphEdgeLegendInfo>() {
			@Override
			public int compare(IGraphEdgeLegendInfo edgeType1, IGraphEdgeLegendInfo edgeType2) {
				return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel());
			}
		});
		// add edge type objects in legend
		for (IGraphEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
			legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo.getLegendLabel());
		}
	}		
		
	// The inner class reads the outer job's analysis, inputsMap, rootIDSg, direction, limit and
	// model to build the tab text, tooltip and legend.
	class SapiensGraphInfo extends GraphInfoAdapter {
		GraphFilterInfo gfi = null;
		String tabName;
	    public SapiensGraphInfo(EZEntityID id) {
	    	super(id);
		    SharedImages.registerImage("sapiensGraph", "icons/sapiens.png");
	    }

		public Image getImage() {
			// The image is fetched once, under the key registered in the constructor, and then
			// reused.
			if (image == null) {
				image = SharedImages.getImage("sapiensGraph");
			}
			return image;
		}

		public String getText() {
			return getText(true);
		}

		/**
		 * The text lists each input type followed by its node labels, up to MAXNAMES labels when
		 * truncating. Example: 5 inputs in one type give three labels, then idx=3 and more=5-3=2,
		 * so the "tabName.more" message shows 2 further inputs. The result is kept in tabName for
		 * getTooltip.
		 */
		public String getText(boolean truncate) {
			final ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			StringBuilder sb = new StringBuilder();
			int idx = 0;
			List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
			int all = inputs.size();
			int more = 0;
			String sapiensSubsystem = "";
			if (rootIDSg != null) {
				sapiensSubsystem = rootIDSg.getJobMemberName();
			}
			for (SapiensType typeComp: inputsMap.keySet()) {
				if (truncate && idx >= MAXNAMES) {
					more = all - idx;
					break;
				}
				sb.append(" ".concat(typeComp.toString()).concat(" "));
				Map<Object, SapiensBaseNode> bytypes = inputsMap.get(typeComp);
				Collection<SapiensBaseNode> nodes = bytypes.values();
				int pos = 0;
				// only a few sub-nodes will be shown on the tab - the rest is denoted by 'more...'
				for (SapiensBaseNode sNode : nodes) {
					// This check applies even when truncate is false, so at most MAXNAMES labels
					// are ever listed.
					if (idx >= MAXNAMES) {
						more = all - idx;
						break;
					}
					sb.append(sNode.getNodeLabel());
					// Commas go only between labels of the same type, based on the position within
					// that type.
					if (pos < (nodes.size()-1)) {
						sb.append(", ");
					}
					pos++;
					idx++;
				}
			}
			if (more != 0) {
				tabName = Messages.getString(SapiensGraphAnalysisJob.class, "tabName.more",
						new String[]{sapiensSubsystem, sb+"", more+"", ezsourcePrj.getName()});
			} else {
				tabName = Messages.getString(SapiensGraphAnalysisJob.class, "tabName",
						new String[]{sapiensSubsystem, sb+"", ezsourcePrj.getName()});				
			}
			return tabName;
		}

		public String getTooltip() {
			// The tooltip uses tabName as stored by the latest getText call; the four message keys
			// cover direction set or not and limit set or not.
			if (graphDirection != null) {
				if (isGraphLimited != null && isGraphLimited) {
					return Messages.getString(SapiensGraphAnalysisJob.class, "tooltip",
							new String[]{tabName, graphDirection.toString(), graphLimitation+""});
				} else {
					return Messages.getString(SapiensGraphAnalysisJob.class, "tooltip1",
							new String[]{tabName, graphDirection.toString()});				
				}
			} else {
				if (isGraphLimited != null && isGraphLimited) {
					return Messages.getString(SapiensGraphAnalysisJob.class, "tooltip2",
							new String[]{tabName, graphLimitation+""});
				} else {
					return Messages.getString(SapiensGraphAnalysisJob.class, "tooltip3",
							new String[]{tabName});				
				}
			}
		}

		public ISelectionListener getSelectionListener() {
			return null;
		}
		
		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {
				public Composite buildComponent(Composite parent) {
			        // The legend sits in a scrolled composite whose minimum size is the packed
			        // legend size, so it scrolls instead of shrinking.
			        final ScrolledComposite sc = new ScrolledComposite(parent, SWT.VERTICAL | SWT.HORIZONTAL); 
					legend = new LegendPanel(sc, SWT.NONE);
					legend.setImageDescriptorProvider(new ImageDescriptorProvider() {
						public ImageDescriptor getImageDescriptor(String image) {
							return Activator.getImageDescriptor(image);
						}
					});
					int uiStyle = graphModel.getUIStyle();
					// The gfi field of this inner class is passed, the one the outer
					// initGraphDetails set through setGraphFilterInfo.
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
					// Share of the grandparent width not taken by the legend; example: legend 200
					// wide, grandparent 800 wide gives 100*(800-200)/800 = 75.
					int percent = 100 * (x - legendW) / x;
					return percent;
				}
			};
		}

		public boolean hasLegend() {
			return true;
		}
		
		@Override
		public void setGraphFilterInfo(GraphFilterInfo gfi){
			this.gfi = gfi;
		}
		
		public GraphFilterInfo getGraphFilterInfo(){
			return this.gfi;
		}
	}
}
