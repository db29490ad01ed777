/*
 * Builds a graph that links each project, or application, to every resource that it shares with at
 * least one other project, using a map of resource type id to resource lists supplied before
 * loading. loadGraph walks the types in ascending id order. It makes one node per project name and
 * one node per resource name within a type, and adds an edge from each using project to the
 * resource. Each new node gets a UI style, an inventory entry in outForGISV, a legend entry and
 * applicable input types. Types with too many nodes are then folded into one folder node per type.
 * Every created node is kept in allTSNodes so updateDrawing can restyle it later.
 */
package com.ez.graphs.sharedresources;

import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.utils.AdabasUtils;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.mainframe.model.ProgramType;
import com.ez.report.application.utils.ProjectApplicationInput;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSourceAdabasIDSg;
import com.ez.workspace.model.segments.EZSourceCLFileIDSg;
import com.ez.workspace.model.segments.EZSourceDatacomTableIDSg;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceFileIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSRecordIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSSetIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDatabaseIDSg;
import com.ez.workspace.model.segments.EZSourceIncludeIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProgramTypeIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceQueueManagerIDSg;
import com.ez.workspace.model.segments.EZSourceSQLTableIDSg;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;
import com.tomsawyer.graphicaldrawing.complexity.TSENestingManager;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEPolylineEdgeUI;

import images.LoadSVGImages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * graphManager, graph, outForGISV, nodeTypesSetForLegend, edgeTypesSetForLegend, uiStyle and
 * NO_RESULTS_NODE_LABEL are not declared here and come from the base model. The two input-type
 * builders loop over projects, so setInputProjects must be called before loadGraph can produce
 * resource or project nodes.
 */
public class SharedResourcesGraphModel extends AbstractAnalysisGraphModel {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(SharedResourcesGraphModel.class);

	/**
	 * Attribute keys for the Adabas file and database names. makeResTSNode splits these names out
	 * of the resource name, and createApplicableInputTypeForResource reads them back.
	 */
	private static final String ADABAS_DB_NAME = "adabasDbName";
	private static final String ADABAS_FILE_NAME = "adabasFileName";

	// node attribute keys:
	public static final String RES_TYPE_ID = "resType";
	/**
	 * Each folded child stores the whole list of nodes folded with it under this key. The folder
	 * node stores the size of that list under COUNT_NODES_FOLDED.
	 */
	public static final String NODES_TO_FOLD_LIST = "list with nodesToFold";
	public static final String COUNT_NODES_FOLDED = "numer of folded nodes(count children)";

	/**
	 * Fold limit shared by all instances because it is static. It is re-read from the preference
	 * store on every loadGraph that has results, and all comparisons against it use >=.
	 */
	private static Integer FOLDING_NODES_PRAG;

	/**
	 * Project input types, matched by name. Project nodes match with equals, while resource input
	 * types match with equalsIgnoreCase after the optional ':' cut.
	 */
	private List<EZSourceProjectInputType> projects;
	private Set<String> notAccessibleProjects = null;

	@Deprecated
	private List<ProjectApplicationInput> selectedApplications = null;
	@Deprecated
	private Set<String> notAccessibleApplications = null;

	/**
	 * Resource type id mapped to the resources of that type. Only entries used by two or more
	 * projects, and accepted by allowDrawing, become nodes.
	 */
	private Map<Integer, List<ProgramInputNoGUI>> sharedResourcesMap;
	
	/**
	 * Every project, resource and folder node built by this model. The no-results placeholder is
	 * not included. Being a set, a node is held at most once.
	 */
	private Collection<TSGraphMember> allTSNodes = new HashSet<>();

	@Deprecated
	private Boolean useApplications = SharedResourcesUtils.useApplications();

	/**
	 * Initializes at once so a graph and its builders exist before loadGraph runs. loadGraph calls
	 * initialize again anyway.
	 */
	public SharedResourcesGraphModel(final AnalysisGraphManager graphManager) {
		this.graphManager = graphManager;

		initialize();
	}

	/**
	 * Inits the model
	 */
	private void initialize() {
		// Clears the inventory first so entries from a previous load do not survive into the next
		// one.
		outForGISV.clear();
		// Batik is initialized at most once, because the flag is checked before each init.
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}

		// Each call adds a new graph to the manager and points graph at it, so every load draws on
		// a fresh graph.
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();

		TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
		nodeBuilder.setResizability(3);

		// EdgeBuilder
		TSEPolylineEdgeUI ui = new TSEPolylineEdgeUI();
		ui.setArrowType(0);
		TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();
		edgeBuilder.setEdgeUI(ui);

		// Folding/Nesting
		edgeBuilder = graphManager.getEdgeBuilder();
		TSENestingManager nestingManager = (TSENestingManager) TSENestingManager.getManager(graphManager);
		nestingManager.setMetaEdgeBuilder(edgeBuilder);
		TSEFoldingManager foldingManager = (TSEFoldingManager) TSEFoldingManager.getManager(graphManager);
		foldingManager.setFolderNodeBuilder(graphManager.getNodeBuilder());

		// Assign each node type to a set
		nodeTypesSetForLegend.clear();
		// The sets are cleared in place and registered on the manager under these keys, so legend
		// readers see the same instances that this model fills during loading.
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);

		// Assign each edge type to a set
		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
	}

	@Override
	public void loadGraph(final IProgressMonitor pmonitor) {
		// The monitor is given 100 units but reports no progress until the end, where the
		// remaining work is set to zero.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		initialize();
		monitor.setTaskName(Messages.getString(SharedResourcesGraphModel.class, "loading.graph"));

		// Project nodes are keyed by name across all types, so each project gets exactly one node.
		// Resource nodes are keyed first by type and then by name, so the same name under two
		// types yields two nodes.
		Map<String, TSENode> prjTSNodes = new HashMap<String, TSENode>();
		Map<Integer, Map<String, TSENode>> resTSNodes = new HashMap<Integer, Map<String, TSENode>>();
		allTSNodes.clear();
		boolean mustFoldNodes = false;

		if (sharedResourcesMap != null && !sharedResourcesMap.isEmpty()) {
			TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
			TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();

			IPreferenceStore store = PreferenceUtils.getPreferenceStore();
			FOLDING_NODES_PRAG = store.getInt("shResFoldPreference");
			L.debug("fold limit from preferences: {}", FOLDING_NODES_PRAG);

			List<Integer> resTypeIds = new ArrayList<Integer>(sharedResourcesMap.keySet());
			// Sorting makes node creation follow ascending type id. For example, ids {9, 1, 5} are
			// processed as 1, 5, 9.
			Collections.sort(resTypeIds); // sort by the resource type id
			for (Integer resTypeId : resTypeIds) {
				Map<String, TSENode> resMap = resTSNodes.get(resTypeId);
				if (resMap == null) {
					resMap = new HashMap<String, TSENode>();
					resTSNodes.put(resTypeId, resMap);
				}

				List<ProgramInputNoGUI> sharedResources = sharedResourcesMap.get(resTypeId);

				// The decision to fold uses the raw list size, but the later fold of each type
				// uses the number of drawn nodes. For example, with a limit of 10, twelve
				// resources of which four are shared set mustFoldNodes, yet that type is not
				// folded because it has only four nodes.
				if (sharedResources.size() >= FOLDING_NODES_PRAG) {
					mustFoldNodes = true;
				}

				for (ProgramInputNoGUI resourceInput : sharedResources) {
					Set<String> resourceProjects = resourceInput.getApplications();
					// A resource is skipped when it is used by fewer than two projects or when its
					// application set is null.
					if (resourceProjects != null && resourceProjects.size() >= 2) {

						boolean allowDrawing = SharedResourcesUtils.allowDrawing(resourceInput, resTypeId);
						if (allowDrawing == false) {
							continue;
						}

						String hsqlUniqueResName = resourceInput.getName();
						// A name already seen in this type reuses the first node. Style and input
						// types therefore come from the first entry with that name, while edges
						// are added for every entry.
						TSENode resNode = resMap.get(hsqlUniqueResName);
						if (resNode == null) {
							resNode = makeResTSNode(nodeBuilder, resourceInput, resMap);
						}

						for (String prjName : resourceProjects) {
							TSENode prjNode = prjTSNodes.get(prjName);
							if (prjNode == null) {
								prjNode = makePrjTSNode(nodeBuilder, prjName, prjTSNodes);
							}

							// Edges always run from the project node to the resource node.
							edgeBuilder.addEdge(graphManager, prjNode, resNode);
						}
					}
				}
			}

			// put nodes in a fold node if there are too many of the same type:
			if (mustFoldNodes) {
				// Folding waits until every type's nodes exist, because each fold needs the full
				// node set for its type.
				for (Integer resTypeId : resTSNodes.keySet()) {
					Map<String, TSENode> resMap = resTSNodes.get(resTypeId);
					if (resMap.size() >= FOLDING_NODES_PRAG) {
						List<TSENode> toFoldNodes = new ArrayList<TSENode>(resMap.values());
						// false defers meta-edge recalculation, so it runs once after all folds at
						// the line below instead of once per fold.
						foldNodes(resTypeId, toFoldNodes,false);
					}
				}
				createMetaEdges();
			}
		} else {
			// The placeholder node is added straight to the graph without registration, so
			// getNodes and updateDrawing do not see it.
			TSENode node = (TSENode) graph.addNode();
			node.setName(NO_RESULTS_NODE_LABEL);

			L.debug("no results");
		}

		monitor.setWorkRemaining(0);
	}

	/**
	 * Builds, for each project listed in resInfoPerPrj, an input type for the resource and stores
	 * it on resNode under "APPLICABLE_INPUT" followed by that project's name. It also stores the
	 * set of matched project segments. The first switch picks a default segment from the type id.
	 * The loop then rebuilds the segment and adds properties from the per-project info string.
	 */
	private void createApplicableInputTypeForResource(final TSENode resNode, Integer resTypeId, String resName,
			final Set<Pair<String, String>> resInfoPerPrj) {
		EZObjectType inputType = null;
		EZSegment resSegment = null;
		Object property = null;
		String keyProperty = null;

		// IDMS types are remapped: 77 and -177 become 75, and 78 and -178 become 76. The later
		// createInstance call and the second switch therefore see the remapped id.
		switch (resTypeId) {
		case 5:
			resSegment = new EZSourceProgramIDSg(resName, null, null);
			break;
		case 9:
			int resourceType = 9;
			resSegment = new EZSourceFileIDSg(resName, resourceType);
			keyProperty = "mainframe resource id sg";
			property = resSegment;
			break;

		case 70:
			resSegment = new EZSourceFileIDSg(resName, resTypeId);
			break;

		case 13:
		case 60:
		case 67:
		case 99:
			resSegment = new EZSourceIncludeIDSg(resName, null);
			break;

		case 72:
			resSegment = new EZSourceCLFileIDSg(resName);
			break;

		case 30:
			Integer genNumber = null;
			Integer dsId = null;
			resSegment = new EZSourceDatasetIDSg(resName, dsId, genNumber);
			break;

		case 1:
			resSegment = new EZSourceSQLTableIDSg(resName);

			break;
		case 18:
			resSegment = new EZSourceIMSDatabaseIDSg(resName);
			break;

		case -177:
		case 77:
			// The name must contain '(' and is cut before it. For example, "EMP-REC (AREA1)"
			// becomes "EMP-REC". Without '(' indexOf returns -1 and substring throws.
			resName = resName.substring(0, resName.indexOf("(")).trim();
			resSegment = new EZSourceIDMSRecordIDSg(resName);
			resTypeId = 75;
			keyProperty = "mainframe resource id sg";
			property = resSegment;
			break;

		case -178:
		case 78:
			resName = resName.substring(0, resName.indexOf("(")).trim();
			resSegment = new EZSourceIDMSSetIDSg(resName);
			resTypeId = 76;
			keyProperty = "mainframe resource id sg";
			property = resSegment;
			break;

		case 182:
			resSegment = new EZSourceDatacomTableIDSg(resName);
			break;

		case 56:
			resSegment = new EZSourceAdabasIDSg(resName);
			break;

		case 81:
			resSegment = new EZSourceQueueManagerIDSg(resName);
			break;

		// With no segment, the block below is skipped, so nodes of these types get neither input
		// types nor the project segment set.
		case 64:
		case 71:
			// no segment for these types
			break;

		default:
			L.warn("Unhandled resource type (id) {} for applicable input type!", resTypeId);
			break;
		}

		if (resSegment != null && resInfoPerPrj != null) {
			Set<EZSourceProjectIDSg> prjSgs = new HashSet<EZSourceProjectIDSg>();
			// for each project that calls the resource we must create an applicable input type:
			for (Pair<String, String> prjResInfoPair : resInfoPerPrj) {
				// when applications are used, keep only the part before the first ':'
				String prjName = prjResInfoPair.getFirst();
				// With applications on, "PRJA:APP1" is reduced to "PRJA". A name that begins with
				// ':' is kept whole, because indexOf must be greater than zero.
				prjName = (useApplications && (prjName.indexOf(":") > 0)) ? prjName.substring(0, prjName.indexOf(":"))
						: prjName;
				// Only the first project whose name matches ignoring case is used, because the
				// break after the match ends this inner loop.
				for (EZSourceProjectInputType pInputType : projects) {
					if (pInputType.getName().equalsIgnoreCase(prjName)) {
						// Non-program types get an input type built from the type id. Programs get
						// theirs from the program type id parsed below, and for them the variable
						// is reset to null on each project.
						if (resTypeId.intValue() != 5) {
							// the input type of a program is built below from the resource info
							inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
									.createInstance(resTypeId, "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
						}
						// Every project's entity id starts with its own project segment. Resource
						// segments are appended to it later.
						EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg) pInputType.getEntID()
								.getSegment(EZSourceProjectIDSg.class);
						prjSgs.add(prjSg);
						EZEntityID entityId = new EZEntityID();
						entityId.addSegment(prjSg);
						String resInfo = prjResInfoPair.getSecond();
						String info[] = null;
						Integer resDbId = null;
						String path = null;
						switch (resTypeId) {
						case 5:
							// Program info has five "##EZSRC##"-separated fields: db id, program
							// type id, ancestor id, ancestor name and path. For example,
							// "12##EZSRC##3##EZSRC##0##EZSRC##MAIN##EZSRC##null" gives db id 12,
							// type 3, ancestor "MAIN" and an empty path.
							info = resInfo.split("##EZSRC##");
							resDbId = Integer.valueOf(info[0]);
							Integer programTypeId = Integer.valueOf(info[1]);
							String sAcestorId = info[2];
							String ancestorName = info[3];
							path = info[4];
							if (path != null && path.equalsIgnoreCase("null")) {
								path = "";
							}
							// Only a positive program type id yields an input type; otherwise, or
							// if createInstance throws IllegalStateException, there is none.
							inputType = null;
							// When the program type id is zero or negative, or createInstance
							// throws IllegalStateException, no input type is built and the node
							// gets none for this project.
							if (programTypeId > 0) {
								try {
									inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
											.createInstance(programTypeId);
								} catch (IllegalStateException ex) {
									L.debug("unknown type of program; cannot build the input type", ex);
								}
								if (inputType != null) {
									// "program occur" is true only when the path is non-empty
									// after the literal "null" has been mapped to the empty
									// string.
									Boolean occur = Boolean.FALSE;
									if (path != null && !path.isEmpty()) {
										occur = Boolean.TRUE;
									}
									inputType.addProperty("program occur", occur);
									// For assembler CSECT and ENTRY programs, a name of exactly
									// two ':' parts keeps the second one. For example,
									// "LOADA:CSECT1" becomes "CSECT1".
									if (ProgramType.ASSEMBLER_CSECT.getProgramTypeId() == programTypeId.intValue()
											|| ProgramType.ASSEMBLER_ENTRY.getProgramTypeId() == programTypeId
													.intValue()) {
										String[] names = resName.split(":");
										if (names.length == 2) {
											resName = names[1];
										}
									}
									// The program segment is rebuilt with the db id, type and
									// occur flag from this project's info, so the default segment
									// from the first switch is replaced.
									resSegment = new EZSourceProgramIDSg(resName, resDbId, programTypeId, occur);
									resSegment.setPath(path);

									if (ancestorName != null && !ancestorName.isEmpty()) {
										((EZSourceProgramIDSg) resSegment).setAncestorName(ancestorName);
										// When an ancestor name is present, the ancestor id field
										// must parse as an integer.
										if (sAcestorId != null) {
											Integer ancestorId = Integer.valueOf(sAcestorId);
											((EZSourceProgramIDSg) resSegment).setAncestorId(ancestorId);
										}
									}
								}
							}
							break;
						case 30:
							// For datasets, the whole info string is the db id.
							resDbId = Integer.valueOf(prjResInfoPair.getSecond());
							resSegment = new EZSourceDatasetIDSg(resName, resDbId, "", null);
							resSegment.setIncompleteSegment(true);
							inputType.addProperty("holds the load modules of the program to be executed in the JCL",
									Boolean.FALSE);
							break;
						case 9:
							inputType.addProperty("logical file attribute",
									((EZSourceFileIDSg) resSegment).getFileName());
							break;
						case 13:
						case 60:
						case 67:
						case 99:
							// Include info has three "##EZSRC##"-separated fields: db id, path id
							// and path. A program type segment derived from the include type is
							// added to the entity id.
							info = resInfo.split("##EZSRC##");
							resDbId = Integer.valueOf(info[0]);
							Integer pathId = Integer.valueOf(info[1]);
							resSegment = new EZSourceIncludeIDSg(resName, pathId);
							keyProperty = "mainframe resource id sg";
							property = resSegment;
							EZSourceProgramTypeIDSg programTypeIdSg = new EZSourceProgramTypeIDSg(
									getProgramTypeForIncludeType(resTypeId));
							entityId.addSegment(programTypeIdSg);

							path = info[2];
							if (path != null && path.equalsIgnoreCase("null")) {
								path = "";
							}
							Boolean includeNotInPrj = Boolean.FALSE;
							// An include counts as not on disk when its path is empty, or when the
							// path equals the include name ignoring case. For example, a path of
							// "COPYA" for include "COPYA" sets the flag.
							if (path == null || path.isEmpty() || resName.equalsIgnoreCase(path)) {
								includeNotInPrj = Boolean.TRUE;
							}
							inputType.addProperty("include is not on disk", includeNotInPrj);
							break;

						case 18:
							info = resInfo.split("##EZSRC##");
							resDbId = Integer.valueOf(info[0]);
							String sType = info[1];
							// A literal "null" access type maps to 0. Any other value must parse
							// as an integer.
							Integer dbAccessType = sType.equalsIgnoreCase("null") ? 0 : Integer.valueOf(info[1]);
							resSegment = new EZSourceIMSDatabaseIDSg(resName);
							inputType.addProperty("IMSDB_DATABASE_ID", resDbId);
							inputType.addProperty("IMSDB_DATABASE_TYPE", dbAccessType);
							break;

						case 56:
							// The Adabas number is the info string. The file and database names
							// come from node attributes, which stay null when makeResTSNode could
							// not split the name.
							resDbId = Integer.valueOf(prjResInfoPair.getSecond());
							resSegment = new EZSourceAdabasIDSg(resName);
							((EZSourceAdabasIDSg) resSegment).setNumber(resDbId);
							String s = (String) resNode.getAttributeValue(ADABAS_FILE_NAME);
							((EZSourceAdabasIDSg) resSegment).setFileName(s);
							s = (String) resNode.getAttributeValue(ADABAS_DB_NAME);
							((EZSourceAdabasIDSg) resSegment).setDbName(s);
							break;
						default:
							break;
						}
						// The input type is stored only when one exists. The key is
						// "APPLICABLE_INPUT" followed by the project name, so each project using
						// the resource gets its own entry on the node.
						if (inputType != null) {
							entityId.addSegment(resSegment);
							inputType.setEntID(entityId);
							inputType.setName(resName);
							if (property != null) {
								inputType.addProperty(keyProperty, property);
							}
							resNode.setAttribute("APPLICABLE_INPUT".concat(prjSg.getProjectName()), inputType);
						}

						break;
					}
				}
			}
			// The segment set is stored even when no project matched, in which case it is empty.
			resNode.setAttribute("project sgs to start all available analysis for each project", prjSgs);
		}
	}

	/**
	 * Maps include types 13, 60, 67 and 99 to the COBOL, NATURAL, PL1 and ASSEMBLER program types.
	 * Any other type logs a warning and returns UNKNOWN.
	 */
	private Integer getProgramTypeForIncludeType(final Integer includeType) {
		Integer programType = ProgramType.UNKNOWN.getProgramTypeId();
		switch (includeType) {
		case 13:
			programType = ProgramType.COBOL.getProgramTypeId();
		break;
		case 60:
			programType = ProgramType.NATURAL.getProgramTypeId();
		break;
		case 67:
			programType = ProgramType.PL1.getProgramTypeId();
			break;
		case 99:
			programType = ProgramType.ASSEMBLER.getProgramTypeId();
			break;
		default:
			L.warn("Unhandled include type: {}!", includeType);
			break;
		}
		return programType;
	}

	/**
	 * Creates a TS node for the project and registers: the node for an analysis/application, an SVG and an InputType
	 * 
	 * @param nodeBuilder
	 * @param projectName
	 * @param map
	 */
	private TSENode makePrjTSNode(final TSNodeBuilder nodeBuilder, final String projectName,
			final Map<String, TSENode> map) {
		// The node is registered and mapped by name before it is decorated, so later resources
		// that reference this project reuse it.
		TSENode projectNode = nodeBuilder.addNode(graph);
		registerNode(projectNode);
		map.put(projectName, projectNode);

		// prjName
		projectNode.setName(projectName);
		projectNode.setTooltipText(projectName);

		// prjNode type attribute
		IGraphNodeLegendInfo projectNodeTypeInfo = SharedResourcesNodeLegendInfo.PROJECT;
		if (useApplications) {
			projectNodeTypeInfo = SharedResourcesNodeLegendInfo.APPLICATION;
		}
		// class_name must be set before putEntriesInGISV, which reads it to choose the inventory
		// layout.
		projectNode.setAttribute("class_name", projectNodeTypeInfo.getNodeTypeClass());
		// program setting svg image and colors
		TSESVGImage svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
				projectNodeTypeInfo.getGraphImagePath());

		setNodeUI(projectNode, svgimage, projectNodeTypeInfo.getTSEColor(), TSEColor.white);
		putEntriesInGISV(projectNodeTypeInfo.getLegendLabel(), projectNode);

		// Info for node and edge legend
		nodeTypesSetForLegend.add(projectNodeTypeInfo);

		// The project input type is found by exact, case-sensitive name. Without a match the node
		// has no APPLICABLE_INPUT.
		createApplicableInputTypeForProject(projectNode);
		return projectNode;
	}

	/**
	 * Creates a TS node for the resource and registers: the node for an analysis/application, an SVG and an InputType
	 * 
	 * @param nodeBuilder
	 * @param resourceInput
	 * @param resMap
	 */
	private TSENode makeResTSNode(final TSNodeBuilder nodeBuilder, final ProgramInputNoGUI resourceInput,
			final Map<String, TSENode> resMap) {
		TSENode resNode = nodeBuilder.addNode(graph);
		registerNode(resNode);

		String hsqlUniqueResName = resourceInput.getName();
		// The key is the full stored name, while the label may be only its first part. Two
		// includes whose names differ only after "##EZSRC##" therefore get separate nodes with the
		// same label.
		resMap.put(hsqlUniqueResName, resNode); // the registry KEY has to be unique
		String resDisplayName = hsqlUniqueResName; // the name that will be displayed
		Integer resTypeId = resourceInput.getTypeCode();
		String resTypeName = SharedResourcesUtils.getResTypeNameByResTypeId(resTypeId);
		if (resTypeId != null) {
			String[] parts = null;
			switch (resTypeId) {
			case 13:
			case 60:
			case 67:
			case 99:
				parts = hsqlUniqueResName.split("##EZSRC##");
				// Include names must split into exactly two parts and IMS names into at least two.
				// Otherwise a warning is logged and the full name is shown.
				if (parts != null && parts.length == 2) {
					// the name of an include is made of two parts joined by "##EZSRC##"; the first one is displayed
					resDisplayName = parts[0];
				} else {
					L.warn("Invalid data for an Include: {}", hsqlUniqueResName);
				}
				break;

			case 18:
				parts = hsqlUniqueResName.split("##EZSRC##");
				if (parts != null && parts.length >= 2) {
					resDisplayName = parts[0];
				} else {
					L.warn("wrong name or path for an IMSDB file: {}", hsqlUniqueResName);
				}
				break;

			case 56:
				parts = hsqlUniqueResName.split("##EZSRC##");
				if (parts != null && parts.length == 2) {
					// the name of an Adabas file is "file name" + "##EZSRC##" + "database name"
					String fileName = parts[0];
					String dbName = parts[1];
					resDisplayName = AdabasUtils.getListableName(fileName,dbName);
					resNode.setAttribute(ADABAS_FILE_NAME, fileName);
					resNode.setAttribute(ADABAS_DB_NAME, dbName);
				} else {
					L.warn("wrong name for an ADABAS file: {}", hsqlUniqueResName);
				}
				break;

			default:
				break;
			}
		}

		resNode.setName(resDisplayName);

		// The tooltip is the type name and the label joined by ':', for example "SQL
		// Table:CUSTOMER".
		StringBuilder tooltip = new StringBuilder(resTypeName);
		tooltip.append(":");
		tooltip.append(resDisplayName);
		resNode.setTooltipText(tooltip.toString());
		// The style is applied before the input types are built. For programs, the style switch
		// splits every info string and needs its fifth field.
		setResourceNodeUIStyle(resNode, resTypeId, resourceInput.getResDbIdInPrj(), false);

		// The label, not the unique key, is passed as the name, so include, IMS and Adabas input
		// types carry the short name.
		createApplicableInputTypeForResource(resNode, resTypeId, resDisplayName, resourceInput.getResDbIdInPrj());

		return resNode;
	}

	/**
	 * Asks the manager which meta edges are needed or obsolete after folding, then has it apply
	 * those changes. The inserted-edge list is collected but not used here.
	 */
	private void createMetaEdges() {
		List metaEdgeNodePairList = new LinkedList<>();
		List metaEdgesToRemove = new LinkedList<>();
		graphManager.checkMetaEdges(metaEdgeNodePairList, metaEdgesToRemove);

		List insertedMetaEdges = new LinkedList<>();
		graphManager.updateMetaEdges(metaEdgeNodePairList, metaEdgesToRemove, insertedMetaEdges);
	}

	private void createApplicableInputTypeForProject(final TSENode prjNode) {
		for (EZSourceProjectInputType inputType : projects) {
			if (prjNode.getName().equals(inputType.getName())) {
				prjNode.setAttribute("APPLICABLE_INPUT", inputType);
				break;
			}
		}
	}

	/**
	 * Call this to unregister a node. To be used if a node is to be deleted after its creation
	 */
	public void unregisterNode(TSENode node) {
		// The node is removed only from the registry, so it stops being restyled by updateDrawing
		// and returned by getNodes. It is not removed from the graph.
		allTSNodes.remove(node);
	}

	private void registerNode(TSENode node) {
		allTSNodes.add(node);
	}

	/**
	 * Folds the given nodes into one folder node that is named after the type, shows a count
	 * tooltip and is styled as a folded node. Each child is tagged with the sibling list, the type
	 * id and its parent folder. Pass true to recompute meta edges at once. loadGraph passes false
	 * and recomputes once after folding all types.
	 */
	public void foldNodes(final Integer resTypeId, final List<TSENode> toFoldNodes,boolean createMetaEdges) {
		TSEFoldingManager foldingManager = (TSEFoldingManager) TSEFoldingManager.getManager(graphManager);
		List<TSDNode> toFoldList = new ArrayList<TSDNode>(toFoldNodes);
		TSENode fNode = foldingManager.fold(toFoldList, true);
		registerNode(fNode);
		String name = SharedResourcesUtils.getResTypeNameByResTypeId(resTypeId);
		fNode.setName(name);
		// set tooltip
		String countLbl = Messages.getString(SharedResourcesGraphModel.class, "count.text",
				new Object[] { name, toFoldNodes.size() });
		fNode.setTooltipText(countLbl);
		fNode.setAttribute(COUNT_NODES_FOLDED, toFoldNodes.size());

		// With isFoldedNode set, a program folder takes the generic program style without reading
		// info strings, so passing null info is acceptable here. No inventory or legend entry is
		// added.
		setResourceNodeUIStyle(fNode, resTypeId, null, true);

		for (TSENode child : toFoldNodes) {
			child.setAttribute(NODES_TO_FOLD_LIST, toFoldNodes);
			child.setAttribute(RES_TYPE_ID, resTypeId);
			child.setAttribute("PARENT", fNode);
		}
		
		if (createMetaEdges) {
			this.createMetaEdges();
		}
	}

	/**
	 * Sets the node UI style for the resource.
	 * 
	 * @param tsNode
	 * @param resTypeId
	 * @param resInfoPerPrj
	 * @param isFoldedNode
	 */
	private void setResourceNodeUIStyle(final TSENode tsNode, final Integer resTypeId,
			final Set<Pair<String, String>> resInfoPerPrj, final boolean isFoldedNode) {
		// Sets class_name, the image, the fill colour and the legend info for the resource type.
		// For non-folded nodes it also records the inventory label and the legend entry. The -177
		// and -178 types use the IDMS-X styles, while 77 and 78 use the plain IDMS styles.
		TSESVGImage svgimage = null;

		IGraphNodeLegendInfo legendInfo = null;
		String inventoryLbl = SharedResourcesUtils.getResTypeNameByResTypeId(resTypeId);
		switch (resTypeId) {

		case -178:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.IDMSX_SET.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.IDMSX_SET.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMSX_SET.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.IDMSX_SET;
			break;

		case -177:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.IDMSX_RECORD.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.IDMSX_RECORD.getGraphImagePath());

			// The three-argument overload leaves the text colour null, so in non-SVG mode the
			// existing text colour is kept.
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMSX_RECORD.getTSEColor());
			legendInfo = CallgraphNodeLegendInfo.IDMSX_RECORD;
			break;

		case 1:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.SQL_TABLE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.SQL_TABLE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SQL_TABLE.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.SQL_TABLE;
			break;

		case 5:
			// differentiate the program node on shared resource graph
			if (isFoldedNode) {
				tsNode.setAttribute("class_name",
						SharedResourcesNodeLegendInfo.PROGRAM.getNodeTypeClass());
				legendInfo = SharedResourcesNodeLegendInfo.PROGRAM;

				svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
						SharedResourcesNodeLegendInfo.PROGRAM.getGraphImagePath());

				setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.PROGRAM.getTSEColor(), TSEColor.white);
				break;
			} else {
				// collect the program types, split by whether the program has a path on disk
				boolean hasMixedType = false;
				Integer savedTypeId = null;
				Set<Integer> withPath = new HashSet<Integer>();
				Set<Integer> withoutPath = new HashSet<Integer>();
				boolean fileOnDisk = false;
				for (Pair<String, String> prjResInfoPair : resInfoPerPrj) {
					String resInfo = prjResInfoPair.getSecond();
					String info[] = resInfo.split("##EZSRC##");
					Integer currentTypeId = Integer.valueOf(info[1]);
					// Each program info string must have at least five fields, or this index
					// fails.
					String path = info[4];

					if (path == null || path.isEmpty() || path.equalsIgnoreCase("null")) {
						// file is not on disk
						withoutPath.add(currentTypeId);
					} else {
						withPath.add(currentTypeId);
						fileOnDisk = true;
					}

					// The loop stops as soon as two different types with a path are seen, since
					// the result is then mixed regardless of the rest.
					if (withPath.size() > 1) {
						hasMixedType = true;
						break;
					}
				}
				if (!hasMixedType) {
					if (withPath.size() == 1) {
						savedTypeId = (withPath.toArray(new Integer[1]))[0];
					}

					else if (withoutPath.size() == 1) {
						savedTypeId = (withoutPath.toArray(new Integer[1]))[0];
					} else {
						hasMixedType = true;
					}

				}

				tsNode.setAttribute("class_name",
						SharedResourcesNodeLegendInfo.PROGRAM.getNodeTypeClass());
				legendInfo = SharedResourcesNodeLegendInfo.PROGRAM;

				// mixed types: generic program image and label
				if (hasMixedType) {
					svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
							SharedResourcesNodeLegendInfo.PROGRAM.getGraphImagePath());
					setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.PROGRAM.getTSEColor(), TSEColor.white);
					inventoryLbl = Messages.getString(SharedResourcesGraphModel.class,
							"inventory.category.label.mixedtype");
					break;
				}

				// A single type picks its own image and inventory label, but the fill colour is
				// always the generic program colour. "program occur" is true when any entry had a
				// path.
				IGraphNodeLegendInfo programNodeTypeInfo = CallgraphNodeLegendInfo.getProgramNodeInfoForType(savedTypeId);
				if (programNodeTypeInfo != null) {
					svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
							programNodeTypeInfo.getGraphImagePath());
					setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.PROGRAM.getTSEColor(), TSEColor.white);
					inventoryLbl = programNodeTypeInfo.getLegendLabel();
					tsNode.setAttribute("program occur", fileOnDisk);
				} else {
					L.warn("Unhandled/unexpected program type id: {} when creating program node!", savedTypeId);
				}
			}
			break;

		case 9:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.FILE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.FILE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.FILE.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.FILE;
			break;

		case 99:
		case 67:
		case 60:
		case 13:
			tsNode.setAttribute("class_name",
					SharedResourcesNodeLegendInfo.INCLUDE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					SharedResourcesNodeLegendInfo.INCLUDE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.INCLUDE.getTSEColor(), TSEColor.white);
			legendInfo = SharedResourcesNodeLegendInfo.INCLUDE;
			break;

		case 18:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.IMS_DB.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.IMS_DB.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IMS_DB.getTSEColor());
			legendInfo = CallgraphNodeLegendInfo.IMS_DB;
			break;

		case 56:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.ADABAS.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.ADABAS.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ADABAS.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.ADABAS;
			break;

		case 72:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.CL_FILE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.CL_FILE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.CL_FILE.getTSEColor());
			legendInfo = CallgraphNodeLegendInfo.CL_FILE;
			break;

		case 70:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.PRINTER_FILE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.PRINTER_FILE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.PRINTER_FILE.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.PRINTER_FILE;
			break;

		case 64:
			tsNode.setAttribute("class_name",
					SharedResourcesNodeLegendInfo.AIM_TABLE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					SharedResourcesNodeLegendInfo.AIM_TABLE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.AIM_TABLE.getTSEColor(), TSEColor.white);
			legendInfo = SharedResourcesNodeLegendInfo.AIM_TABLE;
			break;

		case 30:
			tsNode.setAttribute("class_name",
					SharedResourcesNodeLegendInfo.PHYSICAL_DATASET.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					SharedResourcesNodeLegendInfo.PHYSICAL_DATASET.getGraphImagePath());

			setNodeUI(tsNode, svgimage, SharedResourcesNodeLegendInfo.PHYSICAL_DATASET.getTSEColor());
			legendInfo = SharedResourcesNodeLegendInfo.PHYSICAL_DATASET;
			break;

		case 182:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.DATACOM_TABLE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.DATACOM_TABLE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DATACOM_TABLE.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.DATACOM_TABLE;
			break;

		case 77:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.IDMS_RECORD.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.IDMS_RECORD.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMS_RECORD.getTSEColor());
			legendInfo = CallgraphNodeLegendInfo.IDMS_RECORD;
			break;

		case 78:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.IDMS_SET.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.IDMS_SET.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMS_SET.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.IDMS_SET;
			break;

		case 81:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.QUEUE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.QUEUE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.QUEUE.getTSEColor());
			legendInfo = CallgraphNodeLegendInfo.QUEUE;
			break;

		case 71:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.DB_FILE.getNodeTypeClass());

			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class,
					CallgraphNodeLegendInfo.DB_FILE.getGraphImagePath());

			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DB_FILE.getTSEColor(), TSEColor.white);
			legendInfo = CallgraphNodeLegendInfo.DB_FILE;
			break;

		default:
			L.warn("Unhandled resource type id: {} when creating resource node!", resTypeId);
			break;
		}

		// Folder nodes are kept out of the inventory and legend, so only real resources are
		// counted there.
		if (!isFoldedNode) {
			putEntriesInGISV(inventoryLbl, tsNode);

			// Info for node and edge legend
			nodeTypesSetForLegend.add(legendInfo);
		}
	}

	/**
	 * Include and program nodes are grouped two levels deep, as parent legend label, then
	 * category, then nodes. Every other node goes into a flat category-to-node set. Values in
	 * outForGISV are therefore either sets or maps, depending on the key.
	 */
	@SuppressWarnings("unchecked")
	private void putEntriesInGISV(final String inventoryCategory, final TSENode tsNode) {
		Set<TSENode> nodes = null;
		Class<IGraphNodeLegendInfo> nodeTypeInfoClass = (Class<IGraphNodeLegendInfo>) tsNode
				.getAttributeValue("class_name");
		if (nodeTypeInfoClass.equals(SharedResourcesNodeLegendInfo.INCLUDE.getNodeTypeClass())) {
			String includeParentCategory = SharedResourcesNodeLegendInfo.INCLUDE.getLegendLabel();
			Map<String, Set<TSENode>> includeParentMap = (Map<String, Set<TSENode>>) outForGISV
					.get(includeParentCategory);
			if (includeParentMap == null) {
				includeParentMap = new HashMap<String, Set<TSENode>>();
				outForGISV.put(includeParentCategory, includeParentMap);
			}

			nodes = includeParentMap.get(inventoryCategory);
			if (nodes == null) {
				nodes = new HashSet<TSENode>();
				includeParentMap.put(inventoryCategory, nodes);
			}
		} else if (nodeTypeInfoClass.equals(SharedResourcesNodeLegendInfo.PROGRAM.getNodeTypeClass())) {
			String programParentCategory = SharedResourcesNodeLegendInfo.PROGRAM.getLegendLabel();
			Map<String, Set<TSENode>> programParentMap = (Map<String, Set<TSENode>>) outForGISV
					.get(programParentCategory);
			if (programParentMap == null) {
				programParentMap = new HashMap<String, Set<TSENode>>();
				outForGISV.put(programParentCategory, programParentMap);
			}

			nodes = programParentMap.get(inventoryCategory);
			if (nodes == null) {
				nodes = new HashSet<TSENode>();
				programParentMap.put(inventoryCategory, nodes);
			}
		} else {
			nodes = (Set<TSENode>) outForGISV.get(inventoryCategory);
			if (nodes == null) {
				nodes = new HashSet<TSENode>();
				outForGISV.put(inventoryCategory, nodes);
			}
		}
		nodes.add(tsNode);
	}

	private void setNodeUI(final TSENode node, final TSESVGImage svgimage, final TSEColor fillColor) {
		setNodeUI(node, svgimage, fillColor, null);
	}

	private void setNodeUI(final TSENode node, final TSESVGImage svgimage, final TSEColor fillColor,
			final TSEColor color) {
		node.setAttribute("uiImage", svgimage);
		node.setAttribute("Fill_Color", fillColor);
		node.setAttribute("Color", color);

		setNodeUI(node);
	}

	/**
	 * Uses SVG mode with black text only when uiStyle is 2 and the node has an image. Otherwise it
	 * uses "!svg" and copies the stored Color into the text colour when one is set.
	 */
	public void setNodeUI(final TSENode node) {
		TSESVGImage img = (TSESVGImage) node.getAttributeValue("uiImage");
		if (uiStyle == 2 && (img != null)) {
			node.setAttribute("uiStyle", "svg");
			node.setAttribute("Text_Color", TSEColor.black);
		} else {
			node.setAttribute("uiStyle", "!svg");

			TSEColor color = (TSEColor) node.getAttributeValue("Color");
			if (color != null) {
				node.setAttribute("Text_Color", color);
			}
		}
	}

	@Override
	public void updateDrawing() {
		// Reapplies the current uiStyle to every registered node, folder nodes included. The
		// unregistered placeholder is skipped.
		for (TSGraphMember node : allTSNodes) {
			setNodeUI((TSENode) node);
		}
	}

	public void setNotAccessibleProjects(final Set<String> notAccessible) {
		notAccessibleProjects = notAccessible;
	}

	/**
	 * Stores the map with <ResourceTypeId, ListOfResources>
	 * 
	 * @param resultMap
	 */
	public void setSharedResources(final Map<Integer, List<ProgramInputNoGUI>> resultMap) {
		// Keeps the caller's map. If it is null or empty when loadGraph runs, only the no-results
		// node is drawn.
		sharedResourcesMap = resultMap;
	}

	/**
	 * Returns the nodes contained by the generated graph.
	 * 
	 * @return the registered nodes
	 */
	public Collection<TSGraphMember> getNodes() {
		// Returns the live registry, not a copy. It is cleared at the start of the next loadGraph.
		return allTSNodes;
	}

	public EZObjectType getApplicableInputType(final TSNode gNode) {
		EZObjectType objType = null;
		// Reads the plain key that project nodes carry. Resource nodes keep their input types
		// under per-project keys built from this same prefix.
		if (gNode != null && gNode.hasAttribute("APPLICABLE_INPUT")) {
			objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
		}

		return objType;
	}

	public void setInputProjects(final List<EZSourceProjectInputType> projects) {
		this.projects = projects;
	}

	/**
	 * Sets the selected applications.
	 * 
	 * @param selectedApplications
	 */
	@Deprecated
	public void setSelectedApplications(final List<ProjectApplicationInput> selectedApplications) {
		this.selectedApplications = selectedApplications;
	}

	/**
	 * Sets the applications that are not accessible.
	 * 
	 * @param notAccessibleApplications
	 */
	@Deprecated
	public void setNotAccessibleApplications(final Set<String> notAccessibleApplications) {
		this.notAccessibleApplications = notAccessibleApplications;
	}

}
