/*
 * Builds and shows a call graph that starts from selected programs, screens, jobs or transactions,
 * according to which analysis context key is set. The constructor runs initGraphDetails, which
 * reads direction and level limit from the analysis context and creates the CallGraphModel and
 * graph manager, then picks the mouse hook. run collects seed data: obtainInputs turns each
 * selected input into program maps, job ids and input nodes, and completeInputs adds
 * stored-procedure results and pushes everything into the model. computeResults hands this job to
 * Utils.collectDataFromBridge. finalTSGraphOperations registers node filters, and the inner
 * GraphInfo supplies the tab icon, title, tooltip and legend.
 */
package com.ez.graphs.callgraph;

import com.ez.cobol.callgraph.CallGraphBuilder;
import com.ez.cobol.callgraph.CallGraphModel;
import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.nodes.ADSDialogProgramNode;
import com.ez.cobol.callgraph.nodes.ADSProcessProgramNode;
import com.ez.cobol.callgraph.nodes.AdabasNode;
import com.ez.cobol.callgraph.nodes.AdsMapNode;
import com.ez.cobol.callgraph.nodes.AlgolProgramNode;
import com.ez.cobol.callgraph.nodes.AsmCsectProgramNode;
import com.ez.cobol.callgraph.nodes.AsmEntryProgramNode;
import com.ez.cobol.callgraph.nodes.AssemblerProgramNode;
import com.ez.cobol.callgraph.nodes.CLFileNode;
import com.ez.cobol.callgraph.nodes.CLProgramNode;
import com.ez.cobol.callgraph.nodes.CobolProgramNode;
import com.ez.cobol.callgraph.nodes.DALFileNode;
import com.ez.cobol.callgraph.nodes.DBFileNode;
import com.ez.cobol.callgraph.nodes.DBINode;
import com.ez.cobol.callgraph.nodes.EZRexxProgramNode;
import com.ez.cobol.callgraph.nodes.FortranProgramNode;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IdmsRecordNode;
import com.ez.cobol.callgraph.nodes.IdmsSetNode;
import com.ez.cobol.callgraph.nodes.JCLJobNode;
import com.ez.cobol.callgraph.nodes.JCLPgmNode;
import com.ez.cobol.callgraph.nodes.NaturalMapNode;
import com.ez.cobol.callgraph.nodes.NaturalProgramNode;
import com.ez.cobol.callgraph.nodes.PLIProgramNode;
import com.ez.cobol.callgraph.nodes.PrinterFileNode;
import com.ez.cobol.callgraph.nodes.QueueManagerNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.ResourceDatacomTableNode;
import com.ez.cobol.callgraph.nodes.ResourceFileNode;
import com.ez.cobol.callgraph.nodes.ResourceSQLTableNode;
import com.ez.cobol.callgraph.nodes.SCLProgramNode;
import com.ez.cobol.callgraph.nodes.ScreenNode;
import com.ez.cobol.callgraph.nodes.SmartDbModuleProgramNode;
import com.ez.cobol.callgraph.nodes.SmartScreenNode;
import com.ez.cobol.callgraph.nodes.SmartSubroutineNode;
import com.ez.cobol.callgraph.nodes.TPMSXMapNode;
import com.ez.cobol.callgraph.nodes.TerminalNode;
import com.ez.cobol.callgraph.nodes.TerminalOrTransactionNode;
import com.ez.cobol.callgraph.nodes.TransactionNode;
import com.ez.cobol.callgraph.nodes.UnknownProgramNode;
import com.ez.cobol.callgraph.utils.R2DSUtils;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.callgraph.GraphNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.graphs.AnnotatedGraphJob;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.ExportAsCSV;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to make program callgraph, screens callgraph, jobs callgraphs and transactions callgraph
 * 
 */
@Deprecated
public class CallGraphJob extends AnnotatedGraphJob implements IMFRunnable {
	/**
	 * Used for debug traces of the direction, the limit and transaction handling.
	 */
	private static final Logger L = LoggerFactory.getLogger(CallGraphJob.class);

	/**
	 * completeInputs takes column 4 of each returned row as a step program name and column 12 as
	 * the job id that groups the row.
	 */
	private static final String EZREP_PROCEDURE_22 = "EZReports_JobFlowReport_q2_2";
	/**
	 * Called with the collected program names; each returned row becomes a program id segment and
	 * an input node of resource type 27.
	 */
	private static final String EZREP_PROCEDURE_4 = "EZReports_JobFlowReport_q4";

	/**
	 * These keys are tested only for non-null values. obtainInputs checks transaction first, then
	 * screen, then job, and treats any other case as a program graph.
	 */
	public static final String ANALYSIS_SCREEN_KEY = "SCREEN_CALLGRAPH";
	public static final String ANALYSIS_JOB_KEY = "JOB_CALLGRAPH";
	public static final String ANALYSIS_PROGRAM_KEY = "PROGRAM_CALLGRAPH";
	public static final String ANALYSIS_TRANSACTION_KEY = "TRANSACTION_CALLGRAPH";
	
	/**
	 * Chosen in the constructor, wired to the canvas in buildComponents and cleared in closing.
	 */
	private MainframeMouseActionsHook mouseActionsHook = null;
	private String tabName;
	/**
	 * Set in initGraphDetails, where a missing context value becomes FORWARD; closing sets it back
	 * to null.
	 */
	private Direction cgDirection;
	/**
	 * Only Boolean.TRUE makes the graph limited; null or false leaves cgLimitation unset.
	 */
	private Boolean isCgLimited;
	/**
	 * Maximum number of levels; read only when isCgLimited is true, otherwise it stays null and
	 * the model gets no limit.
	 */
	private Integer cgLimitation = null;
	
	/**
	 * When getText truncates, at most this many input names are listed and the rest are reported
	 * as a count.
	 */
	private static final int	MAXNAMES	= 10;

	/**
	 * initGraphDetails must run first because it creates graphManager and sets the R2DS mark that
	 * the hook choice below reads.
	 */
	public CallGraphJob(final EZEntityID ezId) {
		super(ezId);
		initGraphDetails();
		// initGraphDetails marks the graph with true only when the direction is FORWARD, and a
		// missing direction counts as FORWARD; this check then picks the hook that drives mouse
		// actions.
		if (R2DSUtils.isR2DSCallgraph(graphManager)) {
			mouseActionsHook = new R2DSMouseActionsHook(ezId, this);
		} else {
			mouseActionsHook = new MainframeMouseActionsHook(ezId);
		}

		
		// A content provider is installed only when the graph info has none yet, so the hook is
		// never registered twice; export is switched on for it.
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
			addAnnContentProvider(mouseActionsHook);
		}
	}
	
	/**
	 * Creates GraphInfo and filter info, reads direction and limit, builds the model, adds export
	 * and chain attributes to single-direction program graphs, sets the R2DS mark, and only then
	 * defers to the superclass.
	 */
	@Override
	protected void initGraphDetails() {
		graphInfo = new GraphInfo(id);
		graphInfo.setCloseHook(this);

		gfi = new GraphFilterInfo();
		graphInfo.setGraphFilterInfo(gfi);
		// The raw value, possibly null, goes into the CallGraphModel constructor below; the
		// FORWARD default is applied to this field only after the model exists.
		cgDirection = (Direction) analysis.getContextValue("graph direction: forward or backward or both");
		L.debug(new StringBuilder("callgraph direction: ").append(cgDirection).toString());
		isCgLimited = (Boolean) analysis.getContextValue("is graph limited");
		// Guarding against null keeps an absent flag from unboxing into a NullPointerException.
		if (isCgLimited != null && isCgLimited) {
			cgLimitation = (Integer) analysis.getContextValue("limit number for graph levels");
			L.debug(new StringBuilder("callgraph has limit: ").append(cgLimitation).toString());
		} else
			L.debug("callgraph isn't limited");
		
		graphModel = new CallGraphModel(new AnalysisGraphManager(), cgDirection, cgLimitation);
		graphManager = graphModel.getGraphManager();
		// A missing program key counts as false, so only explicit program graphs get the chain
		// attributes.
		boolean isPrgCallGraph = analysis.getContextValue(ANALYSIS_PROGRAM_KEY) !=null ? ((Boolean)analysis.getContextValue(ANALYSIS_PROGRAM_KEY)).booleanValue() : false;
		
		// The ordinals are compared so that only FORWARD or BACKWARD qualify, not a two-way graph,
		// and only for program call graphs. For example, a backward program graph with limit 3
		// stores direction, project names and limitation 3.
		if (cgDirection != null && (cgDirection.ordinal() == Direction.BACKWARD.ordinal() || cgDirection.ordinal() == Direction.FORWARD.ordinal()) &&
				isPrgCallGraph) { // it means call graph displays chains: forward or backward
			@SuppressWarnings("rawtypes")
			ArrayList<Class> impl = new ArrayList<Class>();
			impl.add(ExportAsCSV.class);
			// Lists ExportAsCSV as an extra export implementor for chain graphs.
			graphManager.setAttribute("extraExportListImplementors", impl); // define the list of implementors for ExportList

			graphManager.setAttribute("graph direction", cgDirection.ordinal());
			graphManager.setAttribute("mainframe project name", analysis.getContextValue("input_project_names"));

			if (cgLimitation != null)
				graphManager.setAttribute("graph limitation", cgLimitation);
		}
		// Guarantees a value for the R2DS mark and for the Direction.doBackward and doForward
		// checks in run.
		if (cgDirection == null)
			cgDirection = Direction.FORWARD;
		R2DSUtils.markAsR2DSCallgraph(graphManager, Direction.FORWARD.ordinal() == cgDirection.ordinal());
		super.initGraphDetails();
	}

	/**
	 * Installs an EZMouseTool around the hook as the default canvas tool, then gives the hook the
	 * analysis, select job, graph info and model it needs to react to clicks.
	 */
	@Override
	public void buildComponents(Composite composite) {
		super.buildComponents(composite);

		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));

		mouseActionsHook.setAnalysis(analysis);
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);
	}

	/**
	 * After the superclass step, the model gets the project info. R2DS graphs also get the project
	 * list and an empty Projects_TS_map. Data collection is then delegated to the bridge, which
	 * receives the whole progress budget and this job as the runnable.
	 */
	@Override
	protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
		super.computeResults(model, monitor);
		
		ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
		((CallGraphModel) graphModel).setEzsourcePrj(ezsourcePrj);
		if (R2DSUtils.isR2DSCallgraph(graphManager)) {
			graphManager.setAttribute("projects", analysis.getContextValue("projects"));
			graphManager.setAttribute("Projects_TS_map", new HashMap<>());
		}

		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(CallGraphJob.class, "collectingData.taskName")); //$NON-NLS-1$

		// ezsourcePrj is dereferenced without a null check, so the PROJECT_INFO context value must
		// be set.
		IStatus status = Utils.collectDataFromBridge(pmonitor.newChild(100), ezsourcePrj.getName(), this);
		// A failed collection is reported by cancelling the caller's monitor rather than by a
		// return value.
		if (!status.isOK()) {
			monitor.setCanceled(true);
		} else
			pmonitor.setWorkRemaining(0);
	}

	/**
	 * Adds one selected input to the shared collections. A transaction becomes an input node under
	 * resource type 14; its mapped program goes to the forward map and to transactionMapping, and
	 * its calling programs go to the backward map. A screen adds its programs in both directions
	 * and an input node keyed by screen type. A job only records its id segment for
	 * completeInputs. A program is added to the program maps.
	 */
	private void obtainInputs(EZEntityID input, Map<Integer, EZSourceProgramIDSg> backPrgsInfo, 
		Map<Integer, EZSourceProgramIDSg> forwardPrgsInfo, HashSet<String> prgs, Map<Integer, Set<String[]>> jobInfo,
		Map<Integer, EZSourceJobIDSg> jobIDs, Map<String, TextSelectionInFile> paths, List<GraphNode> transGraphNodeList,
		Map<Integer, List<GraphNode>> callgraphResources, Map<Integer, List<GraphNode>> transactionMapping) {
		if (analysis.getContextValue(ANALYSIS_TRANSACTION_KEY) != null) {
			EZSourceTransactionIDSg trIdSg = (EZSourceTransactionIDSg) input.getSegment(EZSourceTransactionIDSg.class);
			String transactionName = trIdSg.getTransactionName();
			GraphNode resNode = new GraphNode(transactionName);
			resNode.addProperty("level", CallGraphModel.transactionLevel);
			resNode.addProperty("resourceType", 14);
			resNode.addProperty("resourceIdSg", trIdSg);
			resNode.addProperty("node is input for callgraph", Boolean.TRUE);
			resNode.addProperty("Node_Mainframe", new GenericProgramRelatedNode(transactionName, ResultElementType.TRANSACTION.getDisplayName()));
			// Transaction nodes from earlier inputs are kept in the same list under key 14, so
			// several transactions share one entry.
			if (callgraphResources != null) {
				transGraphNodeList = callgraphResources.get(14);
			} else {
				callgraphResources = new HashMap<Integer, List<GraphNode>>();
				transGraphNodeList = null;
			}
			if (transGraphNodeList == null) {
				transGraphNodeList = new ArrayList<GraphNode>();
				callgraphResources.put(14, transGraphNodeList);
			}
			transGraphNodeList.add(resNode);
			EZSourceProgramIDSg mappedPrg = trIdSg.getMappedProgramSg();
			// The mapped program is recorded only when a forward map exists; passing null as the
			// back map keeps it out of the backward side.
			if (forwardPrgsInfo != null && mappedPrg != null) {
				L.debug(new StringBuilder("make graphNode object for transaction: ").append(transactionName).toString());
				completePrgInfo(null, forwardPrgsInfo, prgs, mappedPrg);
				Integer prgId = mappedPrg.getProgramId();
				// transactionMapping groups transaction nodes by the id of their mapped program;
				// run creates this map for transaction analyses.
				List<GraphNode> list = transactionMapping.get(prgId);
				if (list == null) {
					list = new ArrayList<GraphNode>();
					transactionMapping.put(prgId, list);
				}
				list.add(resNode);
			}

			// Only the back map is passed, so callers are recorded only when backward direction
			// was requested; with no back map, completePrgInfo records nothing.
			Set<EZSourceProgramIDSg> callingPrograms = trIdSg.getProgramDetails();
			for (EZSourceProgramIDSg prgSg : callingPrograms)
				completePrgInfo(backPrgsInfo, null, prgs, prgSg);
		} else if (analysis.getContextValue(ANALYSIS_SCREEN_KEY) != null) {
			EZSourceScreenIDSg scrIdSg = (EZSourceScreenIDSg) input.getSegment(EZSourceScreenIDSg.class);
			Set<EZSourceProgramIDSg> prgSgIds = scrIdSg.getPrograms();
			// A screen's programs are recorded in every requested direction.
			for (EZSourceProgramIDSg prgIdSg : prgSgIds)
				completePrgInfo(backPrgsInfo, forwardPrgsInfo, prgs, prgIdSg);
			String mapsetName = scrIdSg.getMapSet();
			// if it's case of BMS maps set node name as mapset-mapname
			String scrName = mapsetName != null && !mapsetName.isEmpty() ? mapsetName.concat("-").concat(scrIdSg.getScreenName()) : scrIdSg.getScreenName();
			GraphNode resNode = new GraphNode(scrName);
			resNode.addProperty("level", CallGraphModel.screenLevel);
			
			int scrType = scrIdSg.getScreenType();
			// The default is 61. Only screen types 119 and 118 change it, to 6 and 95. Types not
			// matched below keep 61 and get no Node_Mainframe property, but are still added as
			// input nodes.
			int resType = 61;
			
			switch (scrType) {
			case 4:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.SMART_DB_IO_MODULE.getDisplayName(), mapsetName));
				break;					
			case 14:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.DDCL_SCREEN.getDisplayName(), mapsetName));
				break;					
			case 119: //let's assume it's a bms screen
				resType = 6;
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.BMS_MAP.getDisplayName(), mapsetName));
				break;
			case 120:
				resType = 61;
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.NATURAL_MAP.getDisplayName(), mapsetName));
				break;
			case 118:
				resType = 95;
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.ADS_MAP.getDisplayName(), mapsetName));
				break;
			case 121:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.AS400_SCREEN.getDisplayName(), mapsetName));
				break;
			case 101:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.TPMSX_SCREEN.getDisplayName(), mapsetName));
				break;
			case 5:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.SMART_SCREEN_IO_MODULE.getDisplayName(), mapsetName));
				break;
			case 6:
				resNode.addProperty("Node_Mainframe", new ScreenNode(scrName, ResultElementType.SMART_SMART_SUBROUTINE.getDisplayName(), mapsetName));
				break;
			default:
				break;					
			}
			resNode.addProperty("resourceType", resType);
			resNode.addProperty("resourceIdSg", scrIdSg);
			resNode.addProperty("node is input for callgraph", Boolean.TRUE);
			// Screen nodes are grouped by resType, so screens of the same type share one list.
			List<GraphNode> screenGraphNodeList = callgraphResources.get(resType);
			if (screenGraphNodeList == null) {
				screenGraphNodeList = new ArrayList<GraphNode>();
				callgraphResources.put(resType, screenGraphNodeList);
			}
			screenGraphNodeList.add(resNode);
		} else { // analyze job identified by id sg, or program identified by id sg
			// Jobs are keyed by job id, so a repeated id replaces the earlier segment; their
			// programs are looked up later in completeInputs.
			if (analysis.getContextValue(ANALYSIS_JOB_KEY) != null) {
				EZSourceJobIDSg jobIdSg = (EZSourceJobIDSg) input.getSegment(EZSourceJobIDSg.class);
				jobIDs.put(jobIdSg.getJobId(), jobIdSg);
			} else {
				EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) input.getSegment(EZSourceProgramIDSg.class);
				completePrgInfo(backPrgsInfo, forwardPrgsInfo, prgs, prgIdSg);
			}
		}		
	}
	
	/**
	 * There are two paths. If any job input was seen, job steps, job paths and the step programs
	 * are fetched by stored procedure, and the step program nodes are handed to the model.
	 * Otherwise only program source paths are fetched and the resource nodes are handed to the model.
	 */
	private void completeInputs(String project, Map<Integer, EZSourceProgramIDSg> backPrgsInfo, 
		Map<Integer, EZSourceProgramIDSg> forwardPrgsInfo, HashSet<String> prgs, Map<Integer, Set<String[]>> jobInfo,
		Map<Integer, EZSourceJobIDSg> jobIDs, Map<String, TextSelectionInFile> paths, 
		Map<Integer, List<GraphNode>> callgraphResources, Map<Integer, List<GraphNode>> transactionMapping) {
		// The choice depends only on whether obtainInputs recorded any job id.
		if (!jobIDs.isEmpty()) {
			// The rows are grouped per job in sets of String arrays. Arrays compare by identity,
			// so equal rows from different calls are not merged.
			String[][] pgmSteps = Utils.runProc(EZREP_PROCEDURE_22, jobIDs.keySet(), EZSourceDataType.Integer, project);
			if (pgmSteps != null) {
				for (String[] cols : pgmSteps) {
					prgs.add(cols[4]);
					Integer jobId = Integer.valueOf(cols[12]);
					Set<String[]> results = jobInfo.get(jobId);
					if (results == null) {
						results = new HashSet<String[]>();
						jobInfo.put(jobId, results);
					}
					results.add(cols);
				}
			}
			
			String[][] jobPaths = Utils.runProc("EZReports_JobCallgraph_JobPath", jobIDs.keySet(), EZSourceDataType.Integer, project);
			if (jobPaths != null) {
				for (String[] jobPath : jobPaths) {
					// The key joins columns 0 and 1 with a bar. A row starting with 7 and JOBA
					// gives the key 7|JOBA. Columns 3 to 6 give the position in the file named by
					// column 7.
					TextSelectionInFile sel = new TextSelectionInFile(jobPath[7], CallGraphBuilder.JOB_TYPE_STRING, new String[] {jobPath[3], jobPath[4], jobPath[5], jobPath[6]});
					paths.put(new StringBuilder(String.valueOf(jobPath[0])).append("|").append(jobPath[1]).toString(), sel);
				}
			}
			((CallGraphModel) graphModel).setJobInfo(jobIDs, jobInfo);
			// get programs for all identified jobs
			String[][] progIds = Utils.runProc(EZREP_PROCEDURE_4, prgs, EZSourceDataType.String, project);
			if (progIds != null) {
				String prgName;
				for (String[] prg : progIds) {
					// A program counts as occurring only when column 8, its occurrence path, is
					// non-empty.
					Boolean occur = prg[8] != null && !prg[8].isEmpty(); 
					// Columns 1 and 2 must parse as integers, otherwise a NumberFormatException
					// ends the run.
					EZSourceProgramIDSg pgmSgId = new EZSourceProgramIDSg(prg[0], new Integer(prg[1]), new Integer(prg[2]), occur);
					prgName = pgmSgId.getProgramName();
					GraphNode resNode = new GraphNode(prgName);
					resNode.addProperty("level", CallGraphModel.pgmLevel);
					// Step programs go into the resources map under type 27 with the unknown
					// element type as their label.
					int resType = 27;
					resNode.addProperty("resourceType", resType);
					resNode.addProperty("resourceIdSg", pgmSgId);
					resNode.addProperty("node is input for callgraph", Boolean.TRUE);
					resNode.addProperty("Node_Mainframe", new GenericProgramRelatedNode(prgName, ResultElementType.UNKNOWN.getDisplayName()));
					List<GraphNode> pgmGraphNodeList;
					// A fresh map is made when none was passed, so nodes are not lost when the
					// caller gave null.
					if (callgraphResources != null) {
						pgmGraphNodeList = callgraphResources.get(resType);
					} else {
						callgraphResources = new HashMap<Integer, List<GraphNode>>();
						pgmGraphNodeList = null;
					}
					if (pgmGraphNodeList == null) {
						pgmGraphNodeList = new ArrayList<GraphNode>();
						callgraphResources.put(resType, pgmGraphNodeList);
					}
					pgmGraphNodeList.add(resNode);
					
					String ancestorName = prg[3];
					pgmSgId.setAncestorName(ancestorName);

					// The ancestor id is set only when filterNullValue gives a non-null value.
					String ancestorId = prg[9];
					if (com.ez.mainframe.data.utils.Utils.filterNullValue(ancestorId) != null)
						pgmSgId.setAncestorId(Integer.valueOf(ancestorId));

					// Step programs are seeds only for the forward side; a backward-only graph
					// leaves them out of the program maps.
					if (forwardPrgsInfo != null)
						forwardPrgsInfo.put(new Integer(prg[1]), pgmSgId);

					if (com.ez.mainframe.data.utils.Utils.filterNullValue(prg[8]) != null) {// occurrence path is not null
						// The position columns are taken in the order 4, 6, 5, 7. The key is the
						// program id, a bar, then the program name, for example 12|PGMA.
						TextSelectionInFile sel = new TextSelectionInFile(prg[8], prg[2], new String[] {prg[4], prg[6], prg[5], prg[7]});
						paths.put(new StringBuilder(String.valueOf(prg[1])).append("|").append(prg[0]).toString(), sel);
					}
				}
			}
			((CallGraphModel) graphModel).setResourcesInfo(callgraphResources, transactionMapping);
		} else {
			// Without jobs, only the source locations of the collected program names are fetched.
			// The key is built from columns 2 and 0 in the same id|name form.
			String[][] prgPaths = Utils.runProc("EZReports_ProgGraf_programPath", prgs, EZSourceDataType.String, project);
			if (prgPaths != null) {
				for (String[] prgPath : prgPaths) {
					TextSelectionInFile sel = new TextSelectionInFile(prgPath[7], prgPath[1], new String[] {prgPath[3], prgPath[5], prgPath[4], prgPath[6]});
					paths.put(new StringBuilder(String.valueOf(prgPath[2])).append("|").append(prgPath[0]).toString(), sel);
				}
			}
			// Pure program graphs have no resources map, so nothing is sent to the model in that
			// case.
			if (callgraphResources != null) {
				((CallGraphModel) graphModel).setResourcesInfo(callgraphResources, transactionMapping);
			}
		}
		((CallGraphModel) graphModel).setPrograms(backPrgsInfo, forwardPrgsInfo);
		((CallGraphModel) graphModel).setPaths(paths);		
	}
	
	/**
	 * Collects the seed data for the graph. The direction decides which program maps exist. With a
	 * non-blank selected path, each input gets its own graph, which is loaded, written to a file
	 * and disposed, and the shared state is reset. Otherwise all inputs are merged and completed
	 * once, and the model loads them later.
	 */
	public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(CallGraphJob.class, "compute.taskName")); //$NON-NLS-1$
		String project;
		 
		List<EZEntityID> inputs = analysis.getContextListValue("input_list");
		Map<Integer, EZSourceProgramIDSg> backPrgsInfo = null;
		Map<Integer, EZSourceProgramIDSg> forwardPrgsInfo = null;
		// obtainInputs and completePrgInfo skip null maps, so a one-way graph never records
		// programs for the other side.
		if (Direction.doBackward(cgDirection))
			backPrgsInfo = new HashMap<Integer, EZSourceProgramIDSg>();
		if (Direction.doForward(cgDirection))
			forwardPrgsInfo = new HashMap<Integer, EZSourceProgramIDSg>();
		HashSet<String> prgs = new HashSet<String>();
		Map<Integer, Set<String[]>> jobInfo = new HashMap<Integer, Set<String[]>>();
		Map<Integer, EZSourceJobIDSg> jobIDs = new HashMap<Integer, EZSourceJobIDSg>();
		Map<String, TextSelectionInFile> paths = new HashMap<String, TextSelectionInFile>();
		
		List<GraphNode> transGraphNodeList = null;
		Map<Integer, List<GraphNode>> callgraphResources = null;
		Map<Integer, List<GraphNode>> transactionMapping = null;
		
		// A transaction analysis needs both the resources map and the transaction mapping. Screen
		// and job analyses need only the resources map, and the null checks keep a map that was
		// already created.
		if (analysis.getContextValue(ANALYSIS_TRANSACTION_KEY) != null) {
			L.debug("is transaction callgraph analysis");
			callgraphResources = new HashMap<Integer, List<GraphNode>>();
			transactionMapping = new HashMap<Integer, List<GraphNode>>();
		}
		if (analysis.getContextValue(ANALYSIS_SCREEN_KEY) != null && callgraphResources == null)
			callgraphResources = new HashMap<Integer, List<GraphNode>>();
		if (analysis.getContextValue(ANALYSIS_JOB_KEY) != null && callgraphResources == null)
			callgraphResources = new HashMap<Integer, List<GraphNode>>();
		
		Object path = analysis.getContextValue("selected path");
		project = (String) analysis.getContextValue("input_project_names");
		// A blank or missing path selects the single merged graph shown in the editor.
		if (path != null && !path.toString().trim().equals("")) { // save one multiple graph with a specified path
			// Kept so the displayed graph can be restored after loadGraph has replaced the model's
			// graph for each input.
			TSEGraph mainGraph = graphModel.getGraph();
			for (EZEntityID input : inputs) {
				obtainInputs(input, backPrgsInfo, forwardPrgsInfo, prgs, jobInfo, jobIDs,
						paths, transGraphNodeList, callgraphResources, transactionMapping);
				completeInputs(project, backPrgsInfo, forwardPrgsInfo, prgs, jobInfo, 
						jobIDs, paths, callgraphResources, transactionMapping);
				// The per-input loads run with a NullProgressMonitor, so they report no progress.
				graphModel.loadGraph(new NullProgressMonitor());
				TSEGraph newGraph = graphModel.getGraph();
				((CallGraphModel) graphModel).writeGraphToFile(newGraph, input.getSegments(), path.toString());
				// Only the written file is kept, so each per-input graph is freed right away.
				newGraph.dispose();
				// reset data
				backPrgsInfo = null;
				forwardPrgsInfo = null;
				if (Direction.doBackward(cgDirection))
					backPrgsInfo = new HashMap<Integer, EZSourceProgramIDSg>();
				if (Direction.doForward(cgDirection))
					forwardPrgsInfo = new HashMap<Integer, EZSourceProgramIDSg>();
				prgs.clear();
				jobInfo.clear();
				jobIDs.clear();
				paths.clear();
				transGraphNodeList = null;
				callgraphResources = callgraphResources == null ? null : new HashMap<Integer, List<GraphNode>>();
				transactionMapping = transactionMapping == null ? null : new HashMap<Integer, List<GraphNode>>();
				((CallGraphModel) graphModel).setJobInfo(jobIDs, jobInfo);
				((CallGraphModel) graphModel).setPrograms(backPrgsInfo, forwardPrgsInfo);
				((CallGraphModel) graphModel).setPaths(paths);
				((CallGraphModel) graphModel).setResourcesInfo(callgraphResources, transactionMapping);
			}
			// Restores the graph that was current before the export loop.
			graphModel.setGraph(mainGraph);
		} else {
			// Every input adds to the same collections, so the one displayed graph combines all
			// selected inputs.
			for (EZEntityID input : inputs) {
				obtainInputs(input, backPrgsInfo, forwardPrgsInfo, prgs, jobInfo, jobIDs,
						paths, transGraphNodeList, callgraphResources, transactionMapping);
			}
			completeInputs(project, backPrgsInfo, forwardPrgsInfo, prgs, jobInfo, 
					jobIDs, paths, callgraphResources, transactionMapping);
		}
		monitor.done();
	}

	/**
	 * Stores the segment by program id in each non-null map, so a later segment with the same id
	 * replaces an earlier one. The name is added to prgs only when at least one map exists, so
	 * with both maps null nothing is recorded.
	 */
	private void completePrgInfo(Map<Integer, EZSourceProgramIDSg> backPrgsInfo, Map<Integer, EZSourceProgramIDSg> forwardPrgsInfo,
	HashSet<String> prgs, EZSourceProgramIDSg prgIdSg) {
		Integer prgId = prgIdSg.getProgramId();
		if (forwardPrgsInfo != null)
			forwardPrgsInfo.put(prgId, prgIdSg);
		if (backPrgsInfo != null)
			backPrgsInfo.put(prgId, prgIdSg);
		if (backPrgsInfo != null || forwardPrgsInfo != null)
			prgs.add(prgIdSg.getProgramName());
	}

	/**
	 * Runs the superclass step first and returns its status unchanged. Then it registers the node
	 * filter types, collects the nodes of every graph in the model into one set and initialises
	 * the filters with the manager, the current graph, the canvas and the overview.
	 */
	@Override
	protected IStatus finalTSGraphOperations(IProgressMonitor pmonitor, IStatus result) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(CallGraphJob.class, "dolayout.taskName")); //$NON-NLS-1$
		
		IStatus statusResult = super.finalTSGraphOperations(monitor, result);
		if (gfi != null) {
			addFilters(gfi);
			Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
			List<TSEGraph> graphs = graphModel.getGraphs();
			for (TSEGraph gr : graphs)
				allNodes.addAll(gr.nodes());
			if (graphModel != null)
				gfi.initFilters(graphManager, graphModel.getGraph(), canvas, (TSEOverviewComponent) graphInfo.getOverviewComponent(), allNodes);
		}
		monitor.setWorkRemaining(0);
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

	/**
	 * Where getMenuItems appends, this method puts the edge and icon entries first, then a
	 * separator, then the superclass tools.
	 */
	@Override
	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();
		List toolbars = new ArrayList(); // re-order contributors : edgesActions should be near defaults tools
		contributeEdgesEntries(toolbars);
		contributeIconEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}

	/**
	 * Edge actions are refreshed without the flag; icon actions receive it.
	 */
	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}
	
	/**
	 * Layout type 1 uses the model's own hierarchical layout command; every other type goes to the
	 * superclass.
	 */
	@Override
	protected TSCommand doLayout(int type, TSEGraph graph) {
		TSCommand layoutCommand = null;
		switch (type) {
		case 1:
			L.debug("do specific constraints layout");
			layoutCommand = ((CallGraphModel) graphModel).createCustomHLayoutCommand(graph);
			break;
		default:
			layoutCommand = super.doLayout(type, graph);
		}
		return layoutCommand;
	}

	/**
	 * Gives the editor tab its icon, title and tooltip, and builds the legend, by reading the
	 * outer job's analysis context, direction and limit fields.
	 */
	public class GraphInfo extends GraphInfoAdapter {
		public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n0000-X00\n\ufffd\ufffd Copyright Sample Vendor 2003, 2016.\n"
				 + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

		/**
		 * Set through setGraphFilterInfo in initGraphDetails to the same object as the outer job's
		 * gfi, and set to null on dispose.
		 */
		GraphFilterInfo gfi = null;
		private Image screenImage;
		private Image transactionImage;
		private Image jobImage;

		/**
		 * Registers the four icon keys that getImage looks up each time a GraphInfo is created.
		 */
		public GraphInfo(EZEntityID id) {
			super(id);
			SharedImages.registerImage("screenCallgraph", "icons/screen_callgraph.png");
			SharedImages.registerImage("transactionCallgraph", "icons/Transaction.png");
			SharedImages.registerImage("jobCallgraph", "icons/jobcallgraph.png");
			SharedImages.registerImage("programCallgraph", "icons/programcall.png");
		}

		/**
		 * Checks screen, then transaction, then job, and otherwise uses the program icon. Each
		 * image is fetched once and cached; the program icon is cached in the inherited image
		 * field.
		 */
		public Image getImage() {
			if (analysis.getContextValue(ANALYSIS_SCREEN_KEY) != null) {
				if (screenImage == null) {
					screenImage = SharedImages.getImage("screenCallgraph");
				}
				return screenImage;
			} else {
				if (analysis.getContextValue(ANALYSIS_TRANSACTION_KEY) != null) {
					if (transactionImage == null) {
						transactionImage = SharedImages.getImage("transactionCallgraph");
					}
					return transactionImage;
				} else {
					if (analysis.getContextValue(ANALYSIS_JOB_KEY) != null) {
						if (jobImage == null) {
							jobImage = SharedImages.getImage("jobCallgraph");
						}						
						return jobImage;
					}
				}
			}
			if (image == null)
				image = SharedImages.getImage("programCallgraph");
			return image;
		}

		public String getText() {
			return getText(true);
		}

		/**
		 * Builds the tab title from the input names, read with the segment type that matches the
		 * analysis kind. The result is also stored in tabName, which getTooltip uses.
		 */
		public String getText(boolean truncate) {
			StringBuilder textInputs = new StringBuilder();
			String textInputsMore = "";
			List<EZEntityID> inputs = analysis.getContextListValue("input_list");
			if (inputs != null) {
				int idx = 0;
				int all = inputs.size();
				for (EZEntityID input : inputs) {
					// For example, 13 inputs with truncate set give 10 names, and textInputsMore
					// becomes 3, which selects the tabName.more message.
					if (truncate && idx >= MAXNAMES) {
						textInputsMore = new StringBuilder(textInputsMore).append(all - idx).toString();
						break;
					}
					idx++;
					if (analysis.getContextValue(ANALYSIS_TRANSACTION_KEY) != null) {
						EZSourceTransactionIDSg trIdSg = (EZSourceTransactionIDSg) input.getSegment(EZSourceTransactionIDSg.class);
						String transactionName = trIdSg.getTransactionName();
						textInputs.append(transactionName);
					} else {
						if (analysis.getContextValue(ANALYSIS_SCREEN_KEY) != null) {
							EZSourceScreenIDSg scrIdSg = (EZSourceScreenIDSg) input.getSegment(EZSourceScreenIDSg.class);
							textInputs.append(scrIdSg.getScreenNameToPrint());
						} else {
							if (analysis.getContextValue(ANALYSIS_JOB_KEY) != null) {
								EZSourceJobIDSg jobIdSg = (EZSourceJobIDSg) input.getSegment(EZSourceJobIDSg.class);
								textInputs.append(jobIdSg.getJobExpandedName());
							} else {
								EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) input.getSegment(EZSourceProgramIDSg.class);
								textInputs.append(prgIdSg.getListableName());
							}

						}
					}

					// The separator is left out only after the element that indexOf finds at the
					// last position.
					if (inputs.indexOf(input) != inputs.size() - 1)
						textInputs.append(", ");
				}
			}
			// Here the job key is checked first, then screen, then transaction; the message key
			// found chooses the type word in the title.
			String type;
			if (analysis.getContextValue(ANALYSIS_JOB_KEY) != null)
				type = Messages.getString(CallGraphJob.class, "job.type");
			else if (analysis.getContextValue(ANALYSIS_SCREEN_KEY) != null)
				type = Messages.getString(CallGraphJob.class, "screen.type");
			else if (analysis.getContextValue(ANALYSIS_TRANSACTION_KEY) != null)
				type = Messages.getString(CallGraphJob.class, "transaction.type");
			else
				type = Messages.getString(CallGraphJob.class, "program.type");
			
			if (textInputsMore.isEmpty())
				tabName = Messages.getString(CallGraphJob.class, "tabName",
				new String[] { textInputs.toString(), analysis.getContextValue("input_project_names").toString(), type });
			else
				tabName = Messages.getString(CallGraphJob.class, "tabName.more",
				new String[] { textInputs.toString(), textInputsMore, analysis.getContextValue("input_project_names").toString(), type });
			return tabName;
		}

		/**
		 * Starts from the tabName stored by the latest getText call. A limited graph adds the
		 * limit, together with the direction when one is set; otherwise only the direction is
		 * added, if set.
		 */
		public String getTooltip() {
			StringBuilder tooltipText = new StringBuilder(tabName);
			if (isCgLimited != null && isCgLimited) {
				if (cgDirection != null)
					tooltipText.append(Messages.getString(CallGraphJob.class, "tooltipName.isCgLimited.cgDirection", 
					new String[] {cgDirection.toString(), cgLimitation.toString()}));
				else
					tooltipText.append(Messages.getString(CallGraphJob.class, "tooltipName.isCgLimited", 
					new String[] {cgLimitation.toString()}));
			} else if (cgDirection != null)
				tooltipText.append(Messages.getString(CallGraphJob.class, "tooltipName.cgDirection", new String[] {cgDirection.toString()}));
			return tooltipText.toString();
		}

		/**
		 * Wraps a new LegendPanel, kept in the inherited legend field, in a scrolled composite.
		 * The minimum size is the packed legend size, so scrollbars appear when the area is
		 * smaller than the legend.
		 */
		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {
				public Composite buildComponent(Composite parent) {
					ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
					legend = new LegendPanel(sc, SWT.NONE);
					Utils.setImageProvider(legend);
					int uiStyle = graphModel.getUIStyle();
					addEntriesToLegend(legend, uiStyle, gfi);
					sc.setContent(legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					legend.pack();
					sc.setMinSize(legend.getSize());
					return sc;
				}

				// Share of the grandparent width left for the graph. For example, a width of 800
				// with a legend 200 wide gives 100 * 600 / 800 = 75.
				public int getPercent() {
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					int percent = 100 * (x - legendW) / x;
					return percent;
				}
			};
		}

		public boolean hasLegend() {
			return true;
		}

		/**
		 * Returns null, so no selection listener is offered for this graph.
		 */
		public ISelectionListener getSelectionListener() {
			return null;
		}

		public GraphFilterInfo getGraphFilterInfo() {
			return gfi;
		}

		@Override
		public void setGraphFilterInfo(GraphFilterInfo gfi) {
			this.gfi = gfi;
		}

		/**
		 * The cached image references are only cleared, not disposed; the images come from
		 * SharedImages. The legend is disposed before the superclass cleanup.
		 */
		@Override
		public void dispose() {
			gfi = null;
			if (legend != null) {
				legend.dispose();
				legend = null;
			}
			if (screenImage != null)
				screenImage = null;
			if (transactionImage != null)
				transactionImage = null;
			if (jobImage != null)
				jobImage = null;
			super.dispose();
		}
	}

	/**
	 * Links the legend to the filters, then adds the node types the model reports, with a flag for
	 * job graphs, and then the edge types.
	 */
	private void addEntriesToLegend(LegendPanel legend, int uiStyle, GraphFilterInfo gfi) {
		if (legend != null)
			legend.setFilters(gfi);
		boolean isJobCallgraph = analysis.getContextValue(ANALYSIS_JOB_KEY) != null;

		Utils.addMainframeNodesToLegend(legend, uiStyle, isJobCallgraph, graphModel.getNodeTypesForLegend());
		addEdgesToLegend(legend);
	}

	/**
	 * add each type of relation to legend
	 * 
	 * @param legend
	 *            - legend used for call graph
	 */
	private void addEdgesToLegend(LegendPanel legend) {
		Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = graphModel.getEdgeTypesForLegend();
		// Sorting by label puts the edge entries in alphabetical order, whatever the iteration
		// order of the set.
		List<IGraphEdgeLegendInfo> edgeTypesList = new ArrayList<IGraphEdgeLegendInfo>(edgeTypesSetForLegend);
		Collections.sort(edgeTypesList, new Comparator<IGraphEdgeLegendInfo>() {
			@Override
			public int compare(IGraphEdgeLegendInfo edgeType1, IGraphEdgeLegendInfo edgeType2) {
				return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel());
			}
		});

		for (IGraphEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
			legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo.getLegendLabel());
		}
	}

	/**
	 * Registers the node classes that the filters can show or hide: program kinds first, then
	 * files, tables, screens, queues and other resources. It runs inside finalTSGraphOperations
	 * before the filters are initialised.
	 */
	private void addFilters(GraphFilterInfo gfi) {
		gfi.registerFilterType(ADSDialogProgramNode.class);
		gfi.registerFilterType(ADSProcessProgramNode.class);
		gfi.registerFilterType(AlgolProgramNode.class);
		gfi.registerFilterType(AssemblerProgramNode.class);
		gfi.registerFilterType(AsmCsectProgramNode.class);
		gfi.registerFilterType(AsmEntryProgramNode.class);
		gfi.registerFilterType(CLProgramNode.class);
		gfi.registerFilterType(CobolProgramNode.class);
		gfi.registerFilterType(FortranProgramNode.class);
		gfi.registerFilterType(JCLJobNode.class);
		gfi.registerFilterType(JCLPgmNode.class);
		gfi.registerFilterType(NaturalProgramNode.class);
		gfi.registerFilterType(PLIProgramNode.class);
		gfi.registerFilterType(EZRexxProgramNode.class);
		gfi.registerFilterType(SCLProgramNode.class);
		gfi.registerFilterType(SmartDbModuleProgramNode.class);
		gfi.registerFilterType(SmartSubroutineNode.class);
		gfi.registerFilterType(UnknownProgramNode.class);

		gfi.registerFilterType(AdabasNode.class);
		gfi.registerFilterType(AdsMapNode.class);
		gfi.registerFilterType(ResourceFileNode.class);
		gfi.registerFilterType(ResourceSQLTableNode.class);
		gfi.registerFilterType(ResourceDatacomTableNode.class);
		gfi.registerFilterType(NaturalMapNode.class);
		gfi.registerFilterType(IdmsSetNode.class);
		gfi.registerFilterType(IdmsRecordNode.class);
		gfi.registerFilterType(TransactionNode.class);
		gfi.registerFilterType(QueueNode.class);
		gfi.registerFilterType(QueueManagerNode.class);
		gfi.registerFilterType(PrinterFileNode.class);
		gfi.registerFilterType(SmartScreenNode.class);
		gfi.registerFilterType(CLFileNode.class);
		gfi.registerFilterType(IMSDBNode.class);
		gfi.registerFilterType(TerminalNode.class);
		gfi.registerFilterType(TerminalOrTransactionNode.class);
		gfi.registerFilterType(TPMSXMapNode.class);
		gfi.registerFilterType(DBFileNode.class);
		gfi.registerFilterType(DALFileNode.class);
		gfi.registerFilterType(DBINode.class);		
	}

	/**
	 * Clears the direction and the hook, then unregisters the mouse tool and cleans it, when a
	 * canvas and tool manager exist, before the superclass closes the job. The tooltip omits the
	 * direction after this.
	 */
	@Override
	public void closing() {
		cgDirection = null;
		mouseActionsHook = null;

		if (canvas != null && canvas.getToolManager() != null) {
			EZMouseTool mouseTool = (EZMouseTool) canvas.getToolManager().getTool("mouse");
			if (mouseTool != null) {
				canvas.getToolManager().unregister("mouse");
				mouseTool.clean();
			}
		}
		super.closing();
	}
}
