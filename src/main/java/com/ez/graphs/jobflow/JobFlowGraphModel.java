package com.ez.graphs.jobflow;

import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceExecProc;
import com.ez.internal.analysis.config.inputs.EZSourceJclStep;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.graphs.AnnotatedGraphModel;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;
import com.ez.workspace.model.segments.EZSourceExecProcIDSg;
import com.ez.workspace.model.segments.EZSourceJclStepIDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSConditionalUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSImageUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSOvalUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeTextUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSSwitchUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElementPoint;
import com.tomsawyer.graphicaldrawing.ui.composite.style.shared.TSUIStyleConstants;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSLayoutInputTailor;
import com.tomsawyer.service.layout.client.TSApplyLayoutResults;
import com.tomsawyer.service.layout.client.TSLayoutProxy;
import com.tomsawyer.util.shared.TSProperty;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Model to hold objects related to a job flow graph;
 * 
 * 
 */
public class JobFlowGraphModel extends AnnotatedGraphModel {
	
	/**
	 * The copyright.
	 */
	public static final String COPYRIGHT = "\n"
			+ "\n"
			+ "Licensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "\ufffd\ufffd Copyright Example Vendor 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n" + "\n";

	private static final Logger L = LoggerFactory.getLogger(JobFlowGraphModel.class);
	/**
	 * Property key under which the step name is stored on procedure inputs.
	 */
	public static final String STEP_NAME_IN_JCL = "stepInJCL executing pgm or proc";

	private EZSourceJobIDSg inputJobSg;

	private TextSelectionInFile sel;
	// jcl step id; jcl step name; jcl step occurrence; return code; if then
	// occurrence; if else occurrence; if end if occurrence;
	String[][] ifs = null;
	// 0 jcl step id; 1 jcl step name; 2 jcl step occurrence; 3 pgm/proc flag;
	// 4 return code; 5 proc name
	String[][] steps = null;
	
	private ProjectInfo ezsourcePrj;
	
	private ArrayList<List<TSENode>> tsNodeLevels = new ArrayList<List<TSENode>>();

	/**
	 * @param graphManager
	 */
	public JobFlowGraphModel(AnalysisGraphManager graphManager) {
		this.graphManager = graphManager;
		initialize();
	}

	/**
	 * Empties the step and IF data.
	 */
	public void clear() {
		// The job selection is kept, so a later load still draws the job node but no steps or IFs.
		ifs = null;
		steps = null;
		tsNodeLevels.clear();
	}

	/**
	 * Initialization.
	 */
	private void initialize() {
		outForGISV.clear();
		tsNodeLevels.clear();
		if (TSESVGImage.isBatikInitialized() == false) {
			TSESVGImage.initBatik();
		}

		this.graph = (TSEGraph) ((AnalysisGraphManager)graphManager).addGraph();
	}
	
	/* (non-Javadoc)
	 * @see com.ez.mainframe.gui.graphs.AnnotatedGraphModel#loadGraph(org.eclipse.core.runtime.IProgressMonitor)
	 */
	/**
	 * Load graph for results in specified GUI page, from the specified task.
	 * Create and place nodes and edges according to stored info about flow in
	 * job.
	 * 
	 * @param pmonitor
	 */
	@Override
	public void loadGraph(IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		pmonitor.setTaskName(Messages.getString(JobFlowGraphModel.class, "loading.graph"));
		initGraph();
		// Without a selection only a placeholder node is added; it is built with a fresh node
		// builder rather than the composite UI from createUI.
		if (sel != null) {
			// add graph contents
			TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
			TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();
			nodeBuilder.setResizability(3);
			nodeBuilder.setShape(TSPolygonShape.getInstance("rrect"));
			createUI(nodeBuilder);
			
			String inventoryCategory = "";
			String jobQName = inputJobSg.getJobName();
			TSENode parent = nodeBuilder.addNode(this.graph);
			parent.setAttribute("drawing", "roundtext");
			parent.setName(jobQName);
			parent.setTooltipText(jobQName);
			parent.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.JOB.getTSEColor());
			parent.setAttribute("Node_Mainframe", new MainframeSourceNode(ResultElementType.JCL_JOB.getDisplayName(),sel.getFileName()));
			parent.setAttribute("class_name", JobFlowgraphNodeLegendInfo.JOB.getNodeTypeClass());
			Utils.setFileAttribute(parent, sel);
			// type of the input
			createApplicableInputType(jobQName, parent, 22);
			inventoryCategory = JobFlowgraphNodeLegendInfo.JOB.getLegendLabel();
			nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.JOB);
			putEntriesInGISV(inventoryCategory, parent);
			TSENode node = null;
			TSENode newp = null;
			Stack<Object[]> ifStack = new Stack<Object[]>();
			Object[] ifInfo;
			int cId;
			// The branch of the innermost open IF that the current row is in. A row that matches
			// neither the then nor the else start stays in the branch chosen last; when an inner IF
			// closes, the branch it was in is taken again.
			boolean thenBranch = true;
			if (steps != null) {
				for (String[] cols : steps) {
					String edgeTag = null;
					// Column 0 must be a numeric step id, otherwise Integer.valueOf throws
					// NumberFormatException.
					cId = Integer.valueOf(cols[0]);
					// IFs must be closed before the current row is drawn, so that a step that ends
					// an IF connects from the IF's end node rather than from the last step inside
					// a branch.
					newp = closeIfsPreviousToCurrent(cId, ifStack, edgeBuilder, graphManager);
					if (newp != null) {
						parent = newp;
						thenBranch = ifStack.isEmpty() || ifStack.peek()[3] == newp;
					}
					if (ifStack.isEmpty() == false) {
						ifInfo = ifStack.peek();
						String[] ifDetails = (String[]) ifInfo[0];
						int thenId = Integer.valueOf(ifDetails[4]);
						int elseId = Integer.valueOf(ifDetails[5]);
						// The first row of a branch, a step or an IF, hangs from that branch's
						// current tail, which starts out as the IF node. For the else branch this
						// means it connects from the IF node, not from the last then step.
						if (cId == thenId) {
							parent = (TSENode) ifInfo[3];
							thenBranch = true;
							edgeTag = "then";
						}
						if (cId == elseId) {
							parent = (TSENode) ifInfo[4];
							thenBranch = false;
							edgeTag = "else";
						}
					}
					// Column 3 is "0" for a program or proc step; any other value marks an IF row
					// and holds that IF's id.
					if (cols[3].equals("0")) { // pgm
						node = nodeBuilder.addNode(graph);
						node.setAttribute("drawing", "roundtext");
						String nodeName = cols[1];
						// Column 5 is "0" when the step executes no procedure. Otherwise it holds
						// the procedure name shown in parentheses after the step name.
						if (!cols[5].equals("0")) { // proc
							String procName = cols[5];
							nodeName += " (" + procName + ")";
							node.setName(nodeName);
							node.setTooltipText(nodeName);
							node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.JOB_STEP_PROC.getTSEColor());
							node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", Boolean.TRUE);
							inventoryCategory = JobFlowgraphNodeLegendInfo.JOB_STEP_PROC.getLegendLabel();
							nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.JOB_STEP_PROC);

							createApplicableInputType(nodeName, node, 25);
							// "Node_Mainframe" holds one value only, so the last
							// setPropertiesViewer call wins. This call replaces the one made for
							// the procedure inside createApplicableInputType, and a branch step
							// replaces it again below.
							setPropertiesViewer(node, nodeName, ResultElementType.JOB_STEP_PROC.getDisplayName());
						} else {
							node.setName(nodeName);
							node.setTooltipText(nodeName);
							node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.JOB_STEP.getTSEColor());
							node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", Boolean.TRUE);
							setPropertiesViewer(node, nodeName, ResultElementType.JOB_STEP.getDisplayName());
							inventoryCategory = JobFlowgraphNodeLegendInfo.JOB_STEP.getLegendLabel();
							nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.JOB_STEP);

							createApplicableInputType(nodeName, node, 24);
						}
						if (ifStack.isEmpty() == false) {
							ifInfo = ifStack.peek();
							if (thenBranch) {
								// Record this step as the new branch tail, so the next step in the
								// branch and the eventual edge into the end node both start from
								// it.
								ifInfo[3] = node;
								if (!cols[5].equals("0")) { // proc
									node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_THEN.getTSEColor());
									setPropertiesViewer(node, nodeName, ResultElementType.COND_JOB_STEP_PROC_THEN.getDisplayName());

									inventoryCategory = JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_THEN.getLegendLabel();
									nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_THEN);
								} else {
									node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.COND_JOB_STEP_THEN.getTSEColor());
									setPropertiesViewer(node, nodeName, ResultElementType.COND_JOB_STEP_THEN.getDisplayName());

									inventoryCategory = JobFlowgraphNodeLegendInfo.COND_JOB_STEP_THEN.getLegendLabel();
									nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.COND_JOB_STEP_THEN);
								}
							} else {
								ifInfo[4] = node;
								if (!cols[5].equals("0")) { // proc
									node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_ELSE.getTSEColor());
									setPropertiesViewer(node, nodeName, ResultElementType.COND_JOB_STEP_PROC_ELSE.getDisplayName());

									inventoryCategory = JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_ELSE.getLegendLabel();
									nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.COND_JOB_STEP_PROC_ELSE);
								} else {
									node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.COND_JOB_STEP_ELSE.getTSEColor());
									setPropertiesViewer(node, nodeName, ResultElementType.COND_JOB_STEP_ELSE.getDisplayName());

									inventoryCategory = JobFlowgraphNodeLegendInfo.COND_JOB_STEP_ELSE.getLegendLabel();
									nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.COND_JOB_STEP_ELSE);
								}
							}
						}
						// Only step and proc rows are grouped for GISV; IF nodes and their end
						// nodes are not added.
						putEntriesInGISV(inventoryCategory, node);
					} else { // if
						node = nodeBuilder.addNode(graph);
						String nodeName = cols[1];
						node.setName(nodeName);
						node.setTooltipText(nodeName);
						node.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.CONDITIONAL_NODE.getTSEColor());
						node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", Boolean.TRUE);
						node.setAttribute("drawing", "roundtext");

						setPropertiesViewer(node, nodeName, ResultElementType.JCL_IF.getDisplayName());
						createApplicableInputType(nodeName, node, 28);
						nodeTypesSetForLegend.add(JobFlowgraphNodeLegendInfo.CONDITIONAL_NODE);

						// The end node has no name and uses the oval drawing. Each IF gets its own
						// end node where both of its branches rejoin.
						TSENode end = nodeBuilder.addNode(graph);
						end.setAttribute("drawing", "guguloi");
						end.setAttribute("Fill_Color", JobFlowgraphNodeLegendInfo.CONDITIONAL_NODE.getTSEColor());
						setPropertiesViewer(end, nodeName, ResultElementType.JCL_IF.getDisplayName());

						// The IF's id is in column 3 of the step row and is matched against column
						// 2 of the IF table. The IF table must therefore be set before any IF row
						// appears.
						String[] ifdetails = getIf(ifs, cols[3]);
						ifInfo = new Object[6];
						ifInfo[0] = ifdetails;
						ifInfo[1] = node;
						ifInfo[2] = end;
						// Both branch tails start at the IF node and are advanced as branch steps
						// are added.
						ifInfo[3] = node;
						ifInfo[4] = node;
						// Stores which branch of the enclosing IF was active when this IF started.
						// closeIfsPreviousToCurrent reads it to decide which branch tail receives
						// a closed inner end node.
						ifInfo[5] = Boolean.valueOf(thenBranch);
						ifStack.push(ifInfo);
					}
					TSEEdge edge = edgeBuilder.addEdge(graphManager, parent, node);
					if (edgeTag != null) {
						edge.addLabel().setName(edgeTag);
					}
					edgeTypesSetForLegend.add(JobFlowgraphEdgeLegendInfo.FLOW_PATH);
					// The next row connects from this node by default, including from an IF node.
					// For IF rows this is the way the first branch step gets an edge when it
					// matches neither start id.
					parent = node;
				}
			}
			// A null step id forces every open IF to close. One call empties the stack, so this
			// loop runs at most once.
			while (ifStack.isEmpty() == false) {
				closeIfsPreviousToCurrent(null, ifStack, edgeBuilder, graphManager);
			}
			findAnnotations(monitor);
		} else {
			graphManager.setNodeBuilder(((AnalysisGraphManager)graphManager).makeNodeBuilder());
			TSENode node = (TSENode) graph.addNode();
			node.setName(Messages.getString(JobFlowGraphModel.class, "noresults.node.name"));
			L.debug("no results for {}", inputJobSg);
		}
	}

	/**
	 * Create the correct EZObjectType for the node and add it as attribute.
	 * 
	 * @param nodeName
	 * @param node
	 * @param resType
	 */
	@SuppressWarnings("boxing")
	private void createApplicableInputType(String nodeName, TSENode node, int resType) {
		EZObjectType inputType = null;
		switch (resType) {
		case 22: // job
			inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
					.createInstance(22, "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			// If the generator returns null, the node gets no APPLICABLE_INPUT.
			if (inputType != null) {
				inputType.setName(nodeName);
				EZEntityID entity = new EZEntityID();
				inputType.setEntID(entity);
				entity.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
				entity.addSegment(inputJobSg);
				entity.addSegment(new EZSourceAAUTOJobIDSg(inputJobSg.getJobName(), null));
				node.setAttribute("APPLICABLE_INPUT", inputType);
			}
			break;
		case 25: // procedure
			// This parses the "step (proc)" form built in loadGraph, using the first '(' and the
			// first ')'. For example "STEP1 (PROC1)" gives proc "PROC1" and step "STEP1"; the -1
			// drops the space before '('.
			String procName = nodeName.substring(nodeName.indexOf("(") + 1, nodeName.indexOf(")"));
			String stepName = nodeName.substring(0, nodeName.indexOf("(")-1);
			inputType = new EZSourceExecProc();
			inputType.setName(procName);
			inputType.addProperty(STEP_NAME_IN_JCL, stepName);
			EZEntityID entity = new EZEntityID();
			inputType.setEntID(entity);
			entity.addSegment(new EZSourceExecProcIDSg(procName));
			node.setAttribute("APPLICABLE_INPUT", inputType);
			setPropertiesViewer(node, nodeName, ResultElementType.JCL_PROCEDURE.getDisplayName());
			break;
		// Steps get no APPLICABLE_INPUT, only a properties viewer entry.
		case 24: // step
			setPropertiesViewer(node, nodeName, ResultElementType.JCL_STEP.getDisplayName());
			break;
		case 28: // IF
			inputType = new EZSourceJclStep();
			inputType.setName(nodeName);
			entity = new EZEntityID();
			inputType.setEntID(entity);
			entity.addSegment(new EZSourceJclStepIDSg(nodeName));
			node.setAttribute("APPLICABLE_INPUT", inputType);
			setPropertiesViewer(node, nodeName, ResultElementType.JCL_IF.getDisplayName());
			break;
		}
	}

	/**
	 * Give the node an input after this model was externalized.
	 * 
	 * @param gNode
	 *            node to be set up with an input
	 */
	public EZObjectType getApplicableInputType(TSNode gNode) {
		EZObjectType objType = null;
		// Returns null for a null node or one without APPLICABLE_INPUT.
		if ((gNode != null) && gNode.hasAttribute("APPLICABLE_INPUT")) {
			objType = (EZObjectType)gNode.getAttributeValue("APPLICABLE_INPUT");
			EZEntityID id = objType.getEntID();
			if (id != null){
				// Inputs built for procedures and IFs carry no project segment. This prepends one
				// from ezsourcePrj and stores the new id on the object, so later calls find the
				// segment and add nothing more.
				EZSourceProjectIDSg pSg = (EZSourceProjectIDSg)id.getSegment(EZSourceProjectIDSg.class);
				if (pSg == null){
					EZEntityID entity = new EZEntityID();
					entity.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
					entity.addEntitySegments(id);
					objType.setEntID(entity);
				}
			}
		}
		return objType;
	}
	
	/**
	 * Lays out the graph hierarchically. Children can implement their own
	 * layout by overriding this method.
	 */
	public void customLayout() {
		doHierarchicalLayout(3);
	}
	
	
	public void setEzsourcePrj(ProjectInfo ezsourcePrj) {
		this.ezsourcePrj = ezsourcePrj;
	}

	/**
	 * Creates a new graph and resets the legend sets.
	 */
	private void initGraph() {
		outForGISV.clear();
		if (TSESVGImage.isBatikInitialized() == false) {
			TSESVGImage.initBatik();
		}

		// Each load adds a new graph, and this.graph is replaced before any node is built.
		this.graph = (TSEGraph) ((AnalysisGraphManager)graphManager).addGraph();
		// init and empty the attr for the edge types and node types present in the actual graph
		nodeTypesSetForLegend.clear();
		// The same set object is stored as the attribute, so nodes added to the legend during
		// loading show up through this attribute without setting it again.
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);

		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
	}
	
	/**
	 * Create the composite  UI.
	 * @param nodeBuilder
	 */
	private void createUI(TSNodeBuilder nodeBuilder) {
		TSCompositeNodeUI nodeUI = new TSCompositeNodeUI();

		// The root element.
		TSGroupUIElement rootElement = new TSGroupUIElement();
		nodeUI.setRootElement(rootElement);

		TSGroupUIElement textGrElement = new TSGroupUIElement();
		TSShapeUIElement shapeElement = new TSShapeUIElement();
		textGrElement.addElement(shapeElement);
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.TIGHT_WIDTH, new Double(20));
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.TIGHT_HEIGHT, new Double(20));
		// The fill is read from each node's Fill_Color attribute, so nodes set that attribute
		// rather than a fixed color.
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.FILL_COLOR, "<Fill_Color>");
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.LINE_WIDTH, 0.01);

		TSShapeTextUIElement textElement = new TSShapeTextUIElement();
		textElement.setProperty(new TSProperty("text", "$tag()"));
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_COLOR, "<Text_Color>");
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_FONT, new TSEFont("SansSerif-plain-16"));
		// Truncation and wrapping are off, so the full step name stays on one line.
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_TRUNCATION_ENABLED, Boolean.FALSE);
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_WRAP_ENABLED, Boolean.FALSE);
		textGrElement.addElement(textElement);

		// Insert a switch element based on node DRAWING property.
		TSSwitchUIElement switchElementType = new TSSwitchUIElement();
		// Every node must set "drawing" to one of the keys below: "roundtext" shows the filled
		// shape with text, and "guguloi" shows the plain oval used for IF end nodes.
		switchElementType.setFunction("$valueOf(drawing)");
		switchElementType.addChild("roundtext", textGrElement);
		TSOvalUIElement oval = new TSOvalUIElement();
		switchElementType.addChild("guguloi", oval);
		rootElement.addElement(switchElementType);

		// Create a warning icon element.
		TSImageUIElement warningElement = new TSImageUIElement("warning", new TSUIElementPoint(-0.5d, 0.0d, 0.5d, 0.0d),
				new TSUIElementPoint(-0.5d, 12.0d, 0.5d, -12.0d));

		// Wrap the warning icon in a conditional element.
		TSConditionalUIElement statusCondition = new TSConditionalUIElement("statusCondition", "$stringEquals(true, <annotation>)");
		statusCondition.setIfElement(warningElement);
		rootElement.addElement(statusCondition);
		nodeUI.setRootElement(rootElement);

		// Set the warning icon image.
		nodeUI.getStyle().setProperty(warningElement, TSUIStyleConstants.IMAGE, LoadTSESVGImage.getAnnotsDecorationImage()); 

		nodeBuilder.setNodeUI(nodeUI);
	}

	/**
	 * Set the necessary info for the graph.
	 * @param jobIdSg
	 * @param sel
	 */
	public void setJobInfo(EZSourceJobIDSg jobIdSg, TextSelectionInFile sel) {
		inputJobSg = jobIdSg;
		this.sel = sel;
	}

	/**
	 * Set the list of IF statements, with IFs in columns.
	 * @param ifs
	 */
	public void setIfs(String[][] ifs) {
		this.ifs = ifs;
	}
	
	/**
	 * Set the list of all statements, with steps and procedures.
	 * @param steps
	 */
	public void setSteps(String[][] steps) {
		this.steps = steps;
	}

	/**
	 * Close IF branches for previous processed steps greater or equal than the
	 * current.
	 * 
	 * @param stepID
	 *            current step to be processed.
	 * @param ifStack
	 *            stack containing all open IF branches.
	 * @param edgeBuilder
	 * @param gmanager
	 */
	private TSENode closeIfsPreviousToCurrent(Integer stepID, Stack<Object[]> ifStack, TSEdgeBuilder edgeBuilder,
			TSEGraphManager gmanager) {
		// 0 ifs index from table
		// 1 node representing if
		// 2 node used to close if, if end if found
		// 3 current node in then branch
		// 4 current node in else branch
		// 5 current branch flag then/else
		boolean forceClose = false;
		int cId = -1;
		Deque<Object[]> workStack = new LinkedList<Object[]>();
		if (stepID == null) {
			forceClose = true;
		} else {
			cId = stepID.intValue();
		}
		boolean found = false;
		Object[] ifInfo;
		TSENode parent = null;
		if (forceClose) {
			found = true;
			while (ifStack.size() > 0) {
				workStack.addFirst(ifStack.pop());
			}
		} else {
			while (ifStack.isEmpty() == false) {
				ifInfo = ifStack.peek();
				String[] ifDetails = (String[]) ifInfo[0];
				// Column 6 of the IF row is the step id that ends the IF; only a positive value
				// can match, so an IF whose value is 0 or negative is closed only by the final
				// forced close after all steps.
				int follow = Integer.valueOf(ifDetails[6]);
				// Once a matching IF is found, popping continues only while the next entry ends at
				// the same step. The first entry that does not match stops the loop and stays on
				// the stack. Entries above the match are nested inside it and are popped and
				// closed with it.
				if (follow > 0 && cId == follow) { // end if is the current statement
					found = true;
				} else if (found) { // no longer in the same if
					break;
				}
				// addFirst keeps the deepest popped entry at the front and the innermost at the
				// back, so removeLast closes inner IFs before outer ones and removeFirst restores
				// the original stack order.
				workStack.addFirst(ifStack.pop());
			}
		}
		if (found) { // close present ifs in ifStack, to current
			TSENode end = null;
			boolean branch = true;
			while (workStack.size() > 0) {
				ifInfo = workStack.removeLast();
				// The end node of the inner IF just closed becomes the tail of the branch it was
				// in (the inner entry's flag). That makes the edge into this entry's end node
				// start from the inner end node.
				if (end != null) {
					if (branch) {
						ifInfo[3] = end;
					} else {
						ifInfo[4] = end;
					}
					end = null;
				}
				// A branch with no steps still has the IF node as its tail, set at push time, so
				// an empty branch draws an edge straight from the IF node to the end node.
				edgeBuilder.addEdge(gmanager, (TSENode) ifInfo[3], (TSENode) ifInfo[2]);
				edgeBuilder.addEdge(gmanager, (TSENode) ifInfo[4], (TSENode) ifInfo[2]);
				edgeTypesSetForLegend.add(JobFlowgraphEdgeLegendInfo.FLOW_PATH);

				end = (TSENode) ifInfo[2];
				branch = ((Boolean) ifInfo[5]).booleanValue();
				parent = end;
			}
			// An enclosing IF still open goes on from the end node in the branch the closed IF was in.
			if (ifStack.isEmpty() == false) {
				ifStack.peek()[branch ? 3 : 4] = end;
			}
			// Returns the end node of the outermost IF closed here. The caller uses it as the
			// parent of the current step, so the step that ends the IF hangs below the end node.
			return parent;
		}
		// No IF ends at this step, so every entry is pushed back in its original order and null is
		// returned.
		while (workStack.size() > 0) { // not in an if
			ifStack.push(workStack.removeFirst());
		}
		return parent;
	}

	/**
	 * Get IF details in table.
	 * 
	 * @param ifs
	 *            the table
	 * @param id
	 *            of the IF statement
	 * @return details of IF one row in table
	 */
	private String[] getIf(String[][] ifs, String id) {
		// Returns the last row whose column 2 equals id, or null when no row matches.
		String[] foundDet = null;
		for (String[] row : ifs) {
			if (row[2].equals(id)) {
				foundDet = row;
			}
		}
		return foundDet;
	}
	
	/**
	 * Method performing hierarchical layout on the current <code>graph</code>.
	 * 
	 * @param levelDirection
	 *            the orientation of the layout.
	 */
	protected void doHierarchicalLayout(int levelDirection) {
		// Create the layout proxy.
		TSLayoutProxy layoutProxy = new TSLayoutProxy();

		// Create an instance of the input data object. This will be needed by
		// the toolkit when it is instructed to
		// layout the graph. This object contains all the data the layout service
		// needs to know about the graph.
		TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData(graphManager);
		// Use an input tailor to set up our desired layout. The input tailor
		// can be used to customize the input data for almost any through the
		// public accessor methods.

		TSHierarchicalLayoutInputTailor hierarchicalLayoutInputTailor = new TSHierarchicalLayoutInputTailor(inputData);
		// The layout runs on the graph manager's main display graph, which need not be this.graph.
		hierarchicalLayoutInputTailor.setGraph(graphManager.getMainDisplayGraph());
		hierarchicalLayoutInputTailor.setLevelDirection(levelDirection);
		hierarchicalLayoutInputTailor.setLevelAlignment(1);
		hierarchicalLayoutInputTailor.setOrthogonalRouting(false);
		hierarchicalLayoutInputTailor.setKeepNodeSizes(true);
		hierarchicalLayoutInputTailor.setAsCurrentLayoutStyle();
		hierarchicalLayoutInputTailor.setConstantHorizontalSpacingBetweenNodes(20);
		hierarchicalLayoutInputTailor.setConstantVerticalSpacingBetweenNodes(20);
		hierarchicalLayoutInputTailor.setHorizontalSpacingBetweenEdges(20);
		hierarchicalLayoutInputTailor.setVerticalSpacingBetweenEdges(20);

		// apply the layout constraints
		applyConstraints(inputData, graphManager);
		// The output data is possibly more important than the input data. The
		// output data will contain
		// the new coordinates for our graph elements once the layout has been
		// performed.
		TSServiceOutputData outputData = new TSServiceOutputData();

		// Run the layout.
		layoutProxy.run(inputData, outputData);

		// This class updates the graph with the new coordinates, essentially
		// applying our layout.
		TSApplyLayoutResults applyResults = new TSApplyLayoutResults();
		applyResults.apply(inputData, outputData);				
	}
	
	/**
	 * Constraints on the layout
	 * @param inputData
	 * @param gManager
	 */
	
	protected void applyConstraints(TSEAllOptionsServiceInputData inputData,
			TSEGraphManager gManager){
				TSLayoutInputTailor tailor = new TSLayoutInputTailor(inputData);
				tailor.setGraphManager(gManager);
				tailor.setAsCurrentOperation();
	}
	
	
	/**
	 * @param inventoryCategory
	 * @param tsNode
	 */
	@SuppressWarnings("unchecked")
	private void putEntriesInGISV(String inventoryCategory, TSENode tsNode) {
		// Nodes are grouped by legend label. A set is used, so adding the same node twice has no
		// effect.
		Set<TSENode> nodes = (Set<TSENode>) outForGISV.get(inventoryCategory);
		
		if(nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(inventoryCategory, nodes);
		}
		nodes.add(tsNode);
	}
	
	/**
	 * Gives the node an attribute which is instantiated based on a GenericProgramRelatedNode(programName, programType) that
	 * give the possibility to the node to have its properties visible in the Property view. Used to see what property has assigned for a node
	 * @param node the TSENode to which an attribute will be given
	 * @param nodeName the name of this node to be read into the GenericProgramRelatedNode
	 * @param nodeType the type of this node to be read into the GenericProgramRelatedNode
	 */
	private void setPropertiesViewer(TSENode node, String nodeName, String nodeType){                        
	    node.setAttribute("Node_Mainframe",new GenericProgramRelatedNode(nodeName, nodeType));        
	}

	public void writeGraphToFile(TSEGraph graph, List<EZSegment> segments, String pathSelected) {
		String prgName = "";

		// The name comes from the second segment. A segment of any other type leaves the name
		// empty, and the file is then named ".txt".
		if (segments.get(1) instanceof EZSourceProgramIDSg) {
			EZSourceProgramIDSg prgSg = (EZSourceProgramIDSg) segments.get(1);
			prgName = prgSg.getProgramName();
		}
		else if (segments.get(1) instanceof EZSourceJobIDSg) {
			EZSourceJobIDSg jobSg = (EZSourceJobIDSg) segments.get(1);
			prgName = jobSg.getJobExpandedName();
		}
		else if (segments.get(1) instanceof EZSourceTransactionIDSg) {			 
			EZSourceTransactionIDSg trSg = (EZSourceTransactionIDSg) segments.get(1);
			prgName = trSg.getTransactionName();
		}
		else if (segments.get(1) instanceof EZSourceScreenIDSg) {
			EZSourceScreenIDSg scrSg = (EZSourceScreenIDSg) segments.get(1);
			prgName = scrSg.getScreenNameToPrint();
		}			
		
		String pathToWrite = pathSelected +"/" + prgName + ".txt";
		
		String newLine = System.getProperty("line.separator");
		
		try {
			String testProperty = System.getProperty("test");
			// Nothing is written unless the "test" system property is set to a non-blank value.
			if (testProperty != null && !testProperty.trim().equals("")) {
				boolean found = false;
				File firstProg = new File(pathToWrite);
				if (firstProg.exists() && firstProg.isDirectory() != true) {
					// An existing file is never overwritten; "_x" is inserted before ".txt" until
					// a free name is found, for example "JOB1.txt", then "JOB1_x.txt", then
					// "JOB1_x_x.txt".
					while (found != true) {
						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt")) + "_x.txt";
						File f = new File(pathToWrite);
						if (f.exists() && f.isDirectory() != true) {
							continue;
						} else {
							found = true;
						}
					}
				}
				
				File file = new File(pathToWrite);
				if(file.delete()) {
					L.info("File was refreshed.");
				}
				
				FileWriter fw = new FileWriter(file, true);
				fw.write("Program name : " + prgName);
				fw.write(newLine);
				fw.write(newLine);
				fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);
			
				List<TSENode> graphNodes = graph.nodes();
				
				TSENodeComparator comparator = new TSENodeComparator();
				// Nodes are sorted with TSENodeComparator, so the output order does not depend on
				// the graph's internal node order.
				Collections.sort(graphNodes, comparator);
				
				for (TSENode node : graphNodes) {
					String name = node.getText();

					fw.write(newLine);
					fw.write(name);
										
					for (Object attrName : node.getAttributeNames()) {						
						if (attrName.toString().equals("FILE")) {
							@SuppressWarnings("unchecked")
							Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
							if (locations != null) {
								for (TextSelectionInFile tsf : locations) {
									fw.write(newLine);
									fw.write("File name :"
											+ tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
									fw.write(newLine);
									fw.write("Program type :" + tsf.getPrgType());
									fw.write(newLine);
								}
							}
						} 
						else if (!(attrName.toString().trim().equals("ScreenOccurId Attribute") 
								|| attrName.toString().trim().equals("ScreenID attribute")
								|| attrName.toString().trim().equals("Node_Mainframe")								
								|| attrName.toString().trim().equals("Bounds")
								|| attrName.toString().trim().equals("JCL to programs")
								|| attrName.toString().trim().equals("Sources")
								|| attrName.toString().trim().equals("APPLICABLE_INPUT"))) {
							fw.write(newLine);
							fw.write(attrName + ":"
									+ node.getAttributeValue(attrName.toString()).toString());
						}
					}
					
					List<TSEEdge> inEdges = node.inEdges();
					fw.write(newLine);
					fw.write(newLine);
					fw.write("The in edges :");
					writeEdge(inEdges, node, fw);
					
					List<TSEEdge> outEdges = node.outEdges();
					fw.write(newLine);
					fw.write("The out edges :");
					writeEdge(outEdges, node, fw);
					fw.write(newLine);
				}
				
				fw.close();
			}
		} catch (IOException e) {
			L.error("Couldn't write to file");
		}
	}
	
	private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {
		List<String> listToWrite = new ArrayList<>();
		String newLine = System.getProperty("line.separator");
		
		// A node without edges in this direction gets " none" after the heading.
		if (edges.size() > 0) {
			fw.write(newLine);

			for (TSEEdge edge : edges) {
				String stmtType = "";
				TSEColor color = null;
					
				if (edge.hasAttribute("STMT_TYPE")) {
					stmtType = (String) edge.getAttributeValue("STMT_TYPE");	
				}
				if (edge.hasAttribute("Color")) {
					 color = (TSEColor) edge.getAttributeValue("Color");
				}
				
				String theOtherNode = "";
				if (edge.getOtherNode(node) != null) {
					theOtherNode = edge.getOtherNode(node).getText();
				}
				
				StringBuilder edgeAttr = new StringBuilder();
				
				if (edge.hasAttribute("FILE")) {
					@SuppressWarnings("unchecked")
					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge
							.getAttributeValue("FILE");
					
					List<String> fileAttrToWrite = new ArrayList<String>();
					for (TextSelectionInFile textLine : textAttr) {
						
						fileAttrToWrite.add("\t\tProgram "
								+ textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1)
								+ " of type " + textLine.getPrgType());
					}
					
					// File entries are sorted, so each edge's program list comes out in a fixed
					// order.
					Collections.sort(fileAttrToWrite);
					for (String val : fileAttrToWrite) {
						edgeAttr.append(val);
						edgeAttr.append(newLine);
					}
				}

				StringBuilder value = new StringBuilder();
				value.append("Statement Type: ");
				value.append(stmtType);
				value.append(" to ");
				value.append(theOtherNode);
				value.append(" with color ");
				// A missing Color attribute is printed as "null".
				value.append(color);
				value.append(newLine);
				
				value.append(edgeAttr);
				
				listToWrite.add(value.toString());
				Collections.sort(listToWrite);
				}
		} else {
			fw.write(" none");
			fw.write(newLine);
		}
		if(!listToWrite.isEmpty()) {
			for (String edge : listToWrite) {
				fw.write(edge);
				fw.write(newLine);
			}
		}
	}
}
