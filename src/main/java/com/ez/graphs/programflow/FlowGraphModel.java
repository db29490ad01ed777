package com.ez.graphs.programflow;

import com.ez.cobol.callgraph.CallgraphEdgeLegendInfo;
import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.cobol.callgraph.utils.CallgraphEdgeUtils;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.ProgFlowEdgeLegendInfo;
import com.ez.graphs.viewer.utils.ProgFlowNodeLegendInfo;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.callgraph.ResourceLink;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.AdabasUtils;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.graphs.AnnotatedGraphModel;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.MappingConstants;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSourceAdabasIDSg;
import com.ez.workspace.model.segments.EZSourceDALIDSg;
import com.ez.workspace.model.segments.EZSourceDBIIDSg;
import com.ez.workspace.model.segments.EZSourceDDCLElementIDSg;
import com.ez.workspace.model.segments.EZSourceDatacomTableIDSg;
import com.ez.workspace.model.segments.EZSourceFileIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSRecordIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSSetIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDatabaseIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceQueueIDSg;
import com.ez.workspace.model.segments.EZSourceQueueManagerIDSg;
import com.ez.workspace.model.segments.EZSourceSQLTableIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ez.workspace.model.segments.EZSourceSmartScreenIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.drawing.geometry.shared.TSConstSize;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSImageUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSSplitterUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSTextUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElementPoint;
import com.tomsawyer.graphicaldrawing.ui.composite.style.shared.TSUIStyleConstants;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.interactive.service.layout.client.TSEApplyLayoutResults;
import com.tomsawyer.service.TSServiceOutputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSRoutingInputTailor;
import com.tomsawyer.service.layout.client.TSLayoutProxy;

import images.LoadSVGImages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 ** The program flow graph model.
 * @deprecated
 */
@Deprecated
public class FlowGraphModel extends AnnotatedGraphModel {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Attribute holding the unprefixed map name that the screen segment is built from.
	 */
	private static final String SCREEN_NAME_KEY = "screenName";
	private static final String SCREEN_OCCUR_ID_ATTRIBUTE = "ScreenOccurId Attribute";
	private static final String SCREEN_ID = "ScreenID attribute";

	/**
	 * Attachment sides for an edge, read by customLayout; the first word is the source side and
	 * the second the target side.
	 */
	enum DIRECTION {
		LEFT_TO_LEFT, RIGHT_TO_RIGHT, LEFT_TO_RIGHT, RIGHT_TO_LEFT;
	}

	private static final Logger L = LoggerFactory.getLogger(FlowGraphModel.class);

	private static final String TEXT_COLOR = "Text_Color";
	private static final String FILL_COLOR = "Fill_Color";
	private static final String EDGE_DIRECTION = "edge direction";
	/**
	 * Defaults to false, so every paragraph row gets a node unless this is switched on.
	 */
	private boolean IS_FILTER_EXIT_PARAGRAPHS_COBOL_CALLGRAPH = false;

	// used to create nodes or edges (based on the AnalysisGraphManager)
	private TSNodeBuilder nodeBuilder;
	private TSEdgeBuilder edgeBuilder;

	// keeps for each paragraph the corresponding node
	private List<TSENode> paraNodes = new ArrayList<TSENode>();
	/**
	 * Every resource and program node, kept apart from paragraphs so the layout can place them in
	 * the column at x = 400.
	 */
	private List<TSENode> resNodes = new ArrayList<TSENode>();

	// set of input data corresponding to various graph tabs
	// paragraphs
	public String[][] paragraphs;
	public String[][] gotoStmts;
	// transactions elements
	public Set<String[]> transactions;
	// dal elements
	public Set<String[]> dal;
	// bms maps elements
	public Set<String[]> bms_maps;
	public String[][] bmsPaths;
	// ads maps elements
	public Set<String[]> ads_maps;
	// natural maps elements
	public Collection<String[]> natural_maps;
	public String[][] natMapPaths;

	// file elements
	public String[][] files;
	// printer file elements
	public String[][] printerfiles;
	// adabas elments
	public Set<String[]> adabasResources;
	// program path links
	public String[][] links;
	// program paths
	public String[][] programPaths;
	// PL/1 internal call
	public String[][] pl1InternalCalls;

	public Collection<String[]> idmsCallRecords;
	public String[][] recordDefinitions;
	public Collection<String[]> idmsCallSets;
	public String[][] setDefinitions;
	public Collection<String[]> sqltables;
	// ads calls
	public String[][] ads_calls;

	public Set<String[]> mqManagers;
	// mq queues elements
	public Set<String[]> mqQueues;
	// imsdb elements
	public Set<String[]> imsdbs;
	public String[][] tablePaths;
	// smart screens
	public Collection<String[]> smartScreens;
	public String[][] smartScreenPaths;
	public Set<String[]> datacoms;
	// tpmsx maps
	public String[][] tpmsxMaps;
	/** set of DBI elements **/
	public Set<String[]> dbi;

	// project segment info
	public EZSourceProjectIDSg projectIdSg;

	// input program name
	public String inputPrgName;

	/**
	 ** Constructor.
	 */
	public FlowGraphModel(AnalysisGraphManager graphManager) {
		this.graphManager = graphManager;
		initialize();
	}

	/**
	 ** Initialize the graph.
	 */
	private void initialize() {
		outForGISV.clear();
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}
		graph = graphManager.addGraph();
	}

	/**
	 * Loads graph (nodes and edges). Also contains most of the logic of adding nodes based on the retrieved data. The logic is as follows:
	 * paragraphs are iterated; for every paragraph other resource nodes (if that is the case ) are created.<br>
	 * The resource nodes are retrieved based on the help of the maps of paragraphs and other resources (if exists).
	 * 
	 * @param pmonitor
	 *            The Eclipse IProgressMonitor
	 */
	@Override
	public void loadGraph(IProgressMonitor pmonitor) {

		// Builds the whole graph from the public input fields, which must be filled in before the
		// call. With no paragraphs, only a placeholder node is added. Otherwise paragraph nodes
		// come first, because every resource loader below attaches its edges to paragraph nodes
		// found by name.
		SubMonitor monitor = SubMonitor.convert(pmonitor);

		if (paragraphs != null) {
			initGraph();
			paraNodes.clear();
			resNodes.clear();
			// create paragraphs
			// put for each paragraph name the corresponding TSE node
			Map<String, TSENode> paragraphNodes = new HashMap<String, TSENode>();
			int prevFallThroughType = 0;
			TSENode prevNode = null;
			// program type taken from the created paragraphs - used further to create the resource nodes
			String prgType = null;
			// iterate through paragraphs
			for (String[] paragraph : paragraphs) {
				boolean createNode = false;
				if (IS_FILTER_EXIT_PARAGRAPHS_COBOL_CALLGRAPH == true) {
					// With the filter on, a row whose column 5 parses to -1 is kept only if some
					// goto row (statement type 22) names it as target in column 3. Column 5 must
					// be numeric here, or parseInt throws.
					int isExitPara = Integer.parseInt(paragraph[5]);
					if (isExitPara != -1) {
						createNode = true;
					} else {
						// see in gotoStmt if some paragraph is called by GO TO stmt
						if (gotoStmts != null) {
							for (String[] gotoStmt : gotoStmts) {
								int type = Integer.valueOf(gotoStmt[4]);
								if (gotoStmt[3].equals(paragraph[1]) && type == 22) {
									createNode = true;
									break;
								}
							}
						}
					}
				} else {
					createNode = true;
				}

				if (createNode) {
					// get paragraph type based on program type
					prgType = paragraph[11];
					// Column 11 must be one of the program types handled by the int overload (1,
					// 2, 3, 9, 10); for any other value the legend info is null and is
					// dereferenced just below. prgType keeps the value of the last created
					// paragraph and is passed to every resource loader as the file type of its
					// edges.
					IGraphNodeLegendInfo paraType = getParaTypeByPrgType(prgType);

					TSENode para = nodeBuilder.addNode(graph);
					ParagraphNode paraNode = new ParagraphNode(paragraph[1], paragraph[2], paragraph[5], paragraph[12], paragraph[13],
							paragraph[3], paragraph[14], paragraph[15]);

					para.setAttribute("Node_Mainframe", paraNode);
					para.setAttribute("Fill_Color", paraType.getTSEColor());
					makeFileAttribute(para, paragraph[10], paragraph[11], paragraph[6], paragraph[8], paragraph[7], paragraph[9]);
					para.setName(paragraph[1]);
					para.setTooltipText(paragraph[1]);

					// draw fall through edge if necessary
					if (prevFallThroughType > 0 && prevNode != null) {
						// add  edge to graph
						TSEEdge fallThrough = edgeBuilder.addEdge(graphManager, prevNode, para);
						fallThrough.setAttribute("STMT_TYPE", ResourceLink.FAKE_STMT_TYPE_FOR_FALL_THROUGH_STRING);
						// add info to it (code line included)
						makeFileAttribute(fallThrough, paragraph[10], paragraph[11], paragraph[6], paragraph[8], paragraph[7], paragraph[9]);
						if (prevFallThroughType == 1) {
							fallThrough.setAttribute("Color", ProgFlowEdgeLegendInfo.FALLTHROUGH.getTSEColor());
							edgeTypesSetForLegend.add(ProgFlowEdgeLegendInfo.FALLTHROUGH);
						} else {
							fallThrough.setAttribute("Color", ProgFlowEdgeLegendInfo.COND_FALLTHROUGH.getTSEColor());
							edgeTypesSetForLegend.add(ProgFlowEdgeLegendInfo.COND_FALLTHROUGH);
						}
					}

					// Column 3 of the current paragraph decides whether an edge runs from it to
					// the next created paragraph. A value of 0 or less gives no edge, 1 gives a
					// plain fall-through edge, and any other positive value gives a conditional
					// fall-through edge.
					prevFallThroughType = Integer.valueOf(paragraph[3]);
					prevNode = para;
					paraNodes.add(para);
					// Paragraph nodes are looked up by name from here on. Two rows with the same
					// name leave only the later node in the map, while both stay in paraNodes.
					paragraphNodes.put(paragraph[1], para);
					paraNode.setParagraphTypeLbl(paraType.getLegendLabel());
					para.setAttribute("class_name", paraType.getNodeTypeClass());

					putEntriesInGISV(paraType.getLegendLabel(), para);
					nodeTypesSetForLegend.add(paraType);
				} else {
					// A skipped paragraph breaks the chain, so no fall-through edge jumps over a
					// filtered paragraph to the next one kept.
					prevNode = null;
				}
			}

			// creating goto edges
			if (gotoStmts != null) {
				for (String[] gotoStmt : gotoStmts) {
					int type = Integer.valueOf(gotoStmt[4]);
					TSENode source = paragraphNodes.get(gotoStmt[1]);
					TSENode dest = paragraphNodes.get(gotoStmt[3]);

					if (source != null && dest != null) {
						IGraphEdgeLegendInfo edgeType = null;
						DIRECTION direction = DIRECTION.RIGHT_TO_RIGHT;
						int conditionalType = Integer.valueOf(gotoStmt[5]);
						if (type == 22) { // go to
							if (conditionalType == 1) {
								edgeType = ProgFlowEdgeLegendInfo.COND_GOTO;
							} else {
								edgeType = CallgraphEdgeLegendInfo.GOTO;
							}
						} else { // perform
							if (conditionalType == 1) {
								edgeType = ProgFlowEdgeLegendInfo.COND_PERFORM;
							} else {
								edgeType = ProgFlowEdgeLegendInfo.PERFORM;
							}
							// Perform edges attach on the left side of both nodes and go-to edges
							// on the right, so the two kinds are routed on opposite sides of the
							// paragraph column.
							direction = DIRECTION.LEFT_TO_LEFT;
						}

						// search if there is previously allready created edge and return it;
						// otherwise null is returned
						TSEEdge gotoEdge = getEdgeIfExists(source, dest, gotoStmt[4], edgeType.getTSEColor());

						// A repeated jump reuses the existing edge. The file attribute below is
						// still added, so one edge gathers every source location of that jump.
						if (gotoEdge == null) {
							gotoEdge = edgeBuilder.addEdge(graphManager, source, dest);
							gotoEdge.setAttribute("STMT_TYPE", gotoStmt[4]);
							gotoEdge.setAttribute("Color", edgeType.getTSEColor());
							gotoEdge.setAttribute(EDGE_DIRECTION, direction);
						}
						// add info to it (code line included)
						makeFileAttribute(gotoEdge, gotoStmt[10], prgType, gotoStmt[6], gotoStmt[8], gotoStmt[7], gotoStmt[9]);
						edgeTypesSetForLegend.add(edgeType);
					}
				}
			}

			// Transactions run before programs because a transaction that names another program is
			// appended to links, and makeProgramNodes reads links afterwards.
			makeTransactionNodes(paragraphNodes, prgType);
			makeBmsMapNodes(paragraphNodes, prgType);
			makeAdsMapNodes(paragraphNodes, prgType);
			makeNaturalMapNodes(paragraphNodes, prgType);
			makeFileNodes(paragraphNodes, prgType);
			makePrinterFileNodes(paragraphNodes, prgType);
			makeAdabasNodes(paragraphNodes, prgType);
			makePl1InternalCalls(paragraphNodes, prgType);
			makeIdmsCallRecordNodes(paragraphNodes, prgType);
			makeIdmsCallSetNodes(paragraphNodes, prgType);
			makeSqlTableNodes(paragraphNodes, prgType);
			makeAdsCallNodes(paragraphNodes, prgType);
			makeMQManagerNodes(paragraphNodes, prgType);
			makeMQQueueNodes(paragraphNodes, prgType);
			makeIMSDBNodes(paragraphNodes, prgType);
			makeSmartScreenNodes(paragraphNodes, prgType);
			makeDatacomNodes(paragraphNodes, prgType);
			makeDALNodes(paragraphNodes, prgType);
			makeDBINodes(paragraphNodes, prgType);
			// program nodes are created last, because they use the links added by the transaction nodes
			makeProgramNodes(paragraphNodes, prgType);
			// TPMSX map nodes are only built for VME projects, whatever tpmsxMaps holds.
			if (projectIdSg.getProjectInfo().isVME()) {
				makeTPMSXMapsNodes(paragraphNodes, prgType);
			}

			findAnnotations(monitor);

		} else { // no paragraphs
			// The placeholder goes into a new graph, without the node builder.
			initGraph();
			TSENode node = (TSENode) graph.addNode();
			node.setName(Messages.getString(FlowGraphModel.class, "noresults.node.name"));
			L.debug("no paragraphs ");
		}
		monitor.done();
	}

	/**
	 * Node for called program at CALL is build and the corresponding edge for CALL stmt.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program corresponding to the called paragraph
	 */
	private void makeProgramNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		// create programs
		Map<String, TSENode> unknownPrograms = new HashMap<String, TSENode>();
		Map<String, Map<String, TSENode>> programsMap = new HashMap<String, Map<String, TSENode>>();
		if (links != null) {
			boolean showStandardSCLProcs = PreferenceUtils.isShowingSCLProcs();
			for (int pos = 0; pos < links.length; pos++) {
				String[] link = links[pos];
				TSENode para = paragraphNodes.get(link[1]);

				if (para != null) {
					TSENode linkNode = null;
					String prgTypeIdString = link[7];
					// compute unknownPrg BOOL value
					boolean isUnknown = Utils.filterNullValue(prgTypeIdString) == null || prgTypeIdString.equals("-1")
							|| prgTypeIdString.equals("0");
					// Example: callee "PRGA" with ancestor "ANC" becomes node "PRGA:ANC". SCL
					// procedures always keep the bare name, so the standard-procedure check below
					// matches on the plain procedure name.
					String name = useAncestorInformation(link[14], prgTypeIdString) ? link[5] + ":" + link[14] : link[5];

					// if this node corresponds to a standard SCL procedure then it has to be discarded (if we are not on the "show SCL procedures"
					// mode)
					if (!(!showStandardSCLProcs && MappingConstants.SCL_Procedure_Type_STRING.equals(prgTypeIdString) && com.ez.cobol.callgraph.utils.Utils
							.isSCLStandardProcedure(name, standardProcs))) {
						if (isUnknown) {
							// An unknown callee is skipped when the next row has the same columns
							// 0 and 8 and a known program type. This lets the resolved row for the
							// same call win. It only works when such pairs are adjacent in links.
							// A row without a call key in column 8 (made from a transaction) is kept.
							if (pos + 1 < links.length) {
								boolean isPrevUnknown = Utils.filterNullValue(links[pos + 1][7]) == null || links[pos + 1][7].equals("-1")
										|| links[pos + 1][7].equals("0");
								if (links[pos][0].equals(links[pos + 1][0]) && links[pos][8] != null && links[pos][8].equals(links[pos + 1][8]) && !isPrevUnknown) {
									continue;
								}
							}
							linkNode = unknownPrograms.get(name);
						} else {
							// Known programs are keyed by type and then by name, so the same name
							// under two program types gives two nodes. Unknown programs share one
							// node per name.
							Map<String, TSENode> typeMap = programsMap.get(prgTypeIdString);
							linkNode = typeMap != null ? typeMap.get(name) : null;
						}
						if (linkNode == null) {
							linkNode = nodeBuilder.addNode(graph);
							linkNode.setName(name);
							linkNode.setTooltipText(name);
							String prgTypeDescription = Utils.getPrgType(prgTypeIdString);
							linkNode.setAttribute("Node_Mainframe", new MainframeSourceNode(prgTypeDescription, ""));
							if (isUnknown) {
								unknownPrograms.put(name, linkNode);
							} else {
								Map<String, TSENode> typeMap = programsMap.get(prgTypeIdString);
								if (typeMap == null) {
									typeMap = new HashMap<String, TSENode>();
									programsMap.put(prgTypeIdString, typeMap);
								}
								typeMap.put(name, linkNode);
								// The applicable input is built only for known programs. It reads
								// columns 5, 6, 14 and 15 of the first link that creates the node.
								createApplicableInputType(linkNode, link[5], link[6], link[14], link[15], prgTypeIdString);
							}
							resNodes.add(linkNode);
						}
						// add info to it (code line included)
						int type = isUnknown ? -1 : Integer.valueOf(prgTypeIdString);
						// This runs for reused nodes too, so the style and legend entry are
						// reapplied for each link row. The GISV map keeps a set per category, so
						// the node is stored once.
						setProgramUIStyle(linkNode, type);
						String edgeType = link[2];
						TSEEdge linkEdge = getOrCreateEdge(para, linkNode, edgeType, DIRECTION.RIGHT_TO_LEFT);
						makeFileAttribute(linkEdge, link[13], prgType, link[9], link[11], link[10], link[12]);
					}
				}
			}
		}
	}

	/**
	 * Returns true only for non-SCL-procedure types whose ancestor is present and not empty; only
	 * then does the ancestor go into the node name.
	 */
	private boolean useAncestorInformation(String ancestor, String prgTypeIdString) {
		if (!MappingConstants.SCL_Procedure_Type_STRING.equals(prgTypeIdString)) {
			if (Utils.filterNullValue(ancestor) != null && !ancestor.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates nodes of TR resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program corresponding to the transaction
	 */
	private void makeTransactionNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		// draw transaction programs
		if (transactions != null) {
			// Transaction rows take one of three paths. With no program, a transaction node is
			// created. A row naming the input program gets an edge back to the first paragraph. A
			// row naming any other program is turned into a link row for makeProgramNodes.
			Map<String, TSENode> trNodes = new HashMap<String, TSENode>();

			for (String[] tr : transactions) {
				TSENode source = paragraphNodes.get(tr[1]);
				if (source == null) {
					continue;
				}
				// Rows longer than 19 entries carry the program name in column 15; shorter rows
				// carry it in column 10.
				String programName = tr.length > 19 ? tr[15] : tr[10];

				if (Utils.filterNullValue(programName) == null) {
					String trName = tr[14];
					// Transaction nodes are keyed by the transaction name in column 14, so
					// repeated rows share one node.
					TSENode trNode = (TSENode) trNodes.get(trName);

					if (trNode != null) {
						// nothing
					} else {
						trNode = nodeBuilder.addNode(graph);
						setResourceUIStyle(trNode, 14);
						trNode.setName(trName);
						trNode.setTooltipText(trName);
						setPropertiesViewer(trNode, trName, ResultElementType.TRANSACTION.getDisplayName());
						trNodes.put(trName, trNode);
						resNodes.add(trNode);
						createApplicableInputTypeForResource(trNode, 14, null);
					}

					// add info to it (code line included)
					String edgeType = tr[3];

					TSEEdge edge = getOrCreateEdge(source, trNode, edgeType, DIRECTION.RIGHT_TO_LEFT);
					makeFileAttribute(edge, tr[8], prgType, tr[4], tr[6], tr[5], tr[7]);
				} else {

					if (inputPrgName.equalsIgnoreCase(programName)) {
						// paraNodes holds nodes in creation order, so index 0 is the first
						// paragraph drawn. This branch needs at least one paragraph node.
						TSENode firstParagraph = paraNodes.get(0);
						String edgeType = tr[3];

						TSEEdge edge = getOrCreateEdge(source, firstParagraph, edgeType, DIRECTION.RIGHT_TO_RIGHT);
						makeFileAttribute(edge, tr[8], prgType, tr[4], tr[6], tr[5], tr[7]);
					} else {
						// Matching with program, create new program
						String[][] linksFromTransaction = new String[1][16];
						boolean longRow = tr.length > 19;
						String prgId = longRow ? tr[17] : null;
						String prgTypeId = longRow ? tr[16] : null;

						// The row is laid out in the 16-column link order read by
						// makeProgramNodes: paragraph in 1, statement type in 2, program name in
						// 5, program id in 6, program type in 7, source positions in 9 to 12, file
						// in 13, ancestor name and id in 14 and 15. Column 8 is left null.
						String[] linkRow = new String[] { tr[0], tr[1], tr[3], null, null, programName, prgId, prgTypeId, null, tr[4], tr[5], tr[6],
								tr[7], tr[8], longRow ? tr[18] : null, longRow ? tr[19] : null };
						linksFromTransaction[0] = linkRow;

						int length = linksFromTransaction.length;

						if (links == null) {
							links = new String[length][16];
							System.arraycopy(linksFromTransaction, 0, links, 0, length);
						} else {
							// Each new row is put in front of the existing links, so transaction
							// rows read later end up before those read earlier.
							String[][] temp = new String[(links.length + length)][16];
							System.arraycopy(linksFromTransaction, 0, temp, 0, length);
							System.arraycopy(links, 0, temp, length, links.length);
							links = temp;
						}

					}
				}

			}
		}
	}

	/**
	 * Creates nodes of BMS resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeBmsMapNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (bms_maps != null) {
			// get bmaps
			Map<String, String[]> bmsMapsDetails = new HashMap<String, String[]>();
			// bmsPaths must be non-null whenever bms_maps is, and must hold a row (keyed by column
			// 0) for every map id in column 11 of bms_maps, since the details are dereferenced
			// without a check.
			for (String[] mnPathAndDetails : bmsPaths) {
				bmsMapsDetails.put(mnPathAndDetails[0], mnPathAndDetails);
			}

			Map<String, TSENode> bmsMapNodes = new HashMap<String, TSENode>();

			for (String map[] : bms_maps) {
				TSENode para = paragraphNodes.get(map[1]);

				if (para == null) {
					continue;
				}
				String[] mapDetails = bmsMapsDetails.get(map[11]);

				String mapCompleteName = mapDetails[1];
				String mapName = mapCompleteName;
				// Example: map set "MSET1" and map "MAP1" give node name "MSET1-MAP1". The bare
				// name is kept under SCREEN_NAME_KEY because the screen segment is built from it.
				if (mapDetails[7] != null && !mapDetails[7].isEmpty()) {
					mapName = mapDetails[7].concat("-").concat(mapCompleteName);
				}

				TSENode mapNode = (TSENode) bmsMapNodes.get(mapName);

				if (mapNode != null) {
					// nothing
				} else {
					mapNode = nodeBuilder.addNode(graph);
					mapNode.setName(mapName);
					mapNode.setAttribute(SCREEN_NAME_KEY, mapCompleteName);
					mapNode.setTooltipText(mapName);

					setPropertiesViewer(mapNode, mapName, ResultElementType.BMS_MAP.getDisplayName());
					bmsMapNodes.put(mapName, mapNode);
					setResourceUIStyle(mapNode, 69);
					resNodes.add(mapNode);
					// set as attribute the ad occur id
					if (mapDetails[8] != null) {
						// Both screen attributes must be set before
						// createApplicableInputTypeForResource, which reads them to build the
						// screen segment. Column 8 and column 11 must be numeric when present.
						mapNode.setAttribute(SCREEN_OCCUR_ID_ATTRIBUTE, Integer.valueOf(mapDetails[8]));
					}
					// set as attribute the ad id
					mapNode.setAttribute(SCREEN_ID, Integer.valueOf(map[11]));
					// Drawn with style 69 but registered with resource type 6. The map set in
					// column 7 is passed on as the segment's map set.
					createApplicableInputTypeForResource(mapNode, 6, mapDetails[7]);
				}
				// add info to it (code line included)
				TSEEdge mapEdge = null;
				int type = Integer.valueOf(map[3]);
				// Statement types 96 and 439 draw the edge from the map to the paragraph; all
				// others go from the paragraph to the map.
				if (type == 96 || type == 439) {
					mapEdge = getOrCreateEdge(mapNode, para, map[3], DIRECTION.LEFT_TO_RIGHT);
				} else {
					mapEdge = getOrCreateEdge(para, mapNode, map[3], DIRECTION.RIGHT_TO_LEFT);
				}

				makeFileAttribute(mapEdge, map[8], prgType, map[4], map[6], map[5], map[7]);

				// The map definition location is added to the node on every row that references
				// it, not only when the node is created.
				if (mapDetails[6] != null && !mapDetails[6].isEmpty()) {
					makeFileAttribute(mapNode, mapDetails[6], Integer.toString(10006), mapDetails[2], mapDetails[4],
							mapDetails[3], mapDetails[5]);
				}

			}
		}
	}

	/**
	 * Creates nodes of ADS MAP resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeAdsMapNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (ads_maps != null) {
			Map<String, TSENode> adsMapNodes = new HashMap<String, TSENode>();

			for (String map[] : ads_maps) {
				TSENode para = paragraphNodes.get(map[1]);
				if (para == null) {
					continue;
				}

				// ADS map nodes are keyed by the plain name in column 14; there is no map-set
				// prefix, unlike BMS and Natural maps.
				String mapName = map[14];

				TSENode mapNode = (TSENode) adsMapNodes.get(mapName);

				if (mapNode != null) {
					// nothing
				} else {
					mapNode = nodeBuilder.addNode(graph);
					mapNode.setName(mapName);
					mapNode.setTooltipText(mapName);

					setPropertiesViewer(mapNode, mapName, ResultElementType.ADS_MAP.getDisplayName());
					adsMapNodes.put(mapName, mapNode);
					setResourceUIStyle(mapNode, 95);
					resNodes.add(mapNode);

					// Column 20 is optional; without it the screen segment uses occurrence id -1.
					String adsMapOccurId = map[20];
					if (adsMapOccurId != null && !adsMapOccurId.isEmpty()) {
						mapNode.setAttribute(SCREEN_OCCUR_ID_ATTRIBUTE, Integer.valueOf(adsMapOccurId));
					}
					// set as attribute the ad id
					mapNode.setAttribute(SCREEN_ID, Integer.valueOf(map[11]));

					createApplicableInputTypeForResource(mapNode, 95, null);

					String adsMapPath = map[19];
					if (Utils.filterNullValue(adsMapPath) != null) {
						// The definition location is attached only when the node is created,
						// unlike the BMS and Natural loaders.
						makeFileAttribute(mapNode, adsMapPath, Integer.toString(10095), map[15], map[17], map[16], map[18]);
					}
				}
				// add info to it (code line included)
				String type = map[3];
				TSEEdge mapEdge = getOrCreateEdge(para, mapNode, type, DIRECTION.RIGHT_TO_LEFT);

				makeFileAttribute(mapEdge, map[8], prgType, map[4], map[6], map[5], map[7]);
			}
		}
	}

	/**
	 * Creates nodes of NATURAL MAP resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeNaturalMapNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (natural_maps != null) {
			// get map descriptors
			Map<String, String[]> natMapsDetails = new HashMap<String, String[]>();

			// natMapPaths must be non-null whenever natural_maps is, and must hold a row for every
			// map id in column 11.
			for (String[] mnDetails : natMapPaths) {
				natMapsDetails.put(mnDetails[0], mnDetails);
			}

			Map<String, TSENode> natMapNodes = new HashMap<String, TSENode>();

			for (String map[] : natural_maps) {
				TSENode para = paragraphNodes.get(map[1]);
				if (para == null) {
					continue;
				}
				String[] mapDetails = natMapsDetails.get(map[11]);

				String mapCompleteName = mapDetails[1];
				String mapName = mapCompleteName;
				// Same naming rule as BMS maps, but the prefix comes from column 8 and the
				// occurrence id from column 2.
				if (mapDetails[8] != null && !mapDetails[8].isEmpty()) {
					mapName = mapDetails[8].concat("-").concat(mapCompleteName);
				}

				TSENode mapNode = (TSENode) natMapNodes.get(mapName);

				if (mapNode != null) {
					// nothing
				} else {
					mapNode = nodeBuilder.addNode(graph);
					mapNode.setName(mapName);
					mapNode.setAttribute(SCREEN_NAME_KEY, mapCompleteName);
					mapNode.setTooltipText(mapName);

					setPropertiesViewer(mapNode, mapName, ResultElementType.NATURAL_MAP.getDisplayName());
					natMapNodes.put(mapName, mapNode);
					setResourceUIStyle(mapNode, 61);
					resNodes.add(mapNode);

					// set as attribute the ad occur id
					if (mapDetails[2] != null) {
						mapNode.setAttribute(SCREEN_OCCUR_ID_ATTRIBUTE, Integer.valueOf(mapDetails[2]));
					}
					// set as attribute the ad id
					mapNode.setAttribute(SCREEN_ID, Integer.valueOf(map[11]));

					createApplicableInputTypeForResource(mapNode, 61, null);
				}
				// add info to it (code line included)
				String edgeType = map[3];
				TSEEdge mapEdge = getOrCreateEdge(para, mapNode, edgeType, DIRECTION.RIGHT_TO_LEFT);

				makeFileAttribute(mapEdge, map[8], prgType, map[4], map[6], map[5], map[7]);

				if (Utils.filterNullValue(mapDetails[7]) != null) {
					makeFileAttribute(mapNode, mapDetails[7], Integer.toString(10061), mapDetails[3], mapDetails[5],
							mapDetails[4], mapDetails[6]);
				}
			}
		}
	}

	/**
	 * Creates nodes of PRINTER FILE node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makePrinterFileNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (this.printerfiles != null) {
			Map<String, TSENode> pfileNodes = new HashMap<String, TSENode>();

			for (String[] pfile : printerfiles) {
				TSENode para = paragraphNodes.get(pfile[1]);
				if (para == null) {
					continue;
				}
				String name = pfile[10];
				TSENode pfileNode = (TSENode) pfileNodes.get(name);

				if (pfileNode != null) {
					// nothing
				} else {
					pfileNode = nodeBuilder.addNode(graph);
					pfileNode.setName(name);
					pfileNode.setTooltipText(name);

					setPropertiesViewer(pfileNode, name, ResultElementType.PRINTER_FILE.getDisplayName());
					// Printer files use type 70 both for drawing and for the applicable input.
					int type = 70;
					setResourceUIStyle(pfileNode, type);
					pfileNodes.put(name, pfileNode);
					resNodes.add(pfileNode);
					createApplicableInputTypeForResource(pfileNode, type, null);
				}
				// add info to it (code line included)

				TSEEdge fileEdge = null;
				int type = Integer.valueOf(pfile[2]);
				// we have to take sure that the direction for the printerfile nodes is correct
				if (type != 119 && type != 31 && type != 120 && type != 124 && type != 121 && type != 422) {
					fileEdge = getOrCreateEdge(para, pfileNode, pfile[2], DIRECTION.RIGHT_TO_LEFT);
				} else {
					fileEdge = getOrCreateEdge(pfileNode, para, pfile[2], DIRECTION.LEFT_TO_RIGHT);
				}

				makeFileAttribute(fileEdge, pfile[9], prgType, pfile[5], pfile[7], pfile[6], pfile[8]);
			}
		}
	}

	/**
	 * Creates nodes of DAL node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeDALNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (dal != null) {
			Map<String, TSENode> dalMapNodes = new HashMap<String, TSENode>();

			for (String[] dalObj : dal) {
				TSENode para = paragraphNodes.get(dalObj[1]);
				if (para == null) {
					continue;
				}
				String dalName = dalObj[14];

				TSENode dalNode = (TSENode) dalMapNodes.get(dalName);

				if (dalNode != null) {
					// nothing
				} else {
					dalNode = nodeBuilder.addNode(graph);
					dalNode.setName(dalName);
					dalNode.setTooltipText(dalName);

					setPropertiesViewer(dalNode, dalName, ResultElementType.DAL.getDisplayName());
					dalMapNodes.put(dalName, dalNode);
					setResourceUIStyle(dalNode, 189);
					resNodes.add(dalNode);
					// Column 15 is stored as the DAL segment's virtual flag.
					createApplicableInputTypeForResource(dalNode, 189, dalObj[15]);
				}
				// add info to it (code line included)
				String stmtType = dalObj[3];
				String stmtBRead = dalObj[13];
				// Column 13 picks the edge direction through makeEdge.
				TSEEdge fileEdge = makeEdge(para, dalNode, stmtType, stmtBRead);
				makeFileAttribute(fileEdge, dalObj[8], prgType, dalObj[4], dalObj[6], dalObj[5], dalObj[7]);
			}
		}
	}

	/**
	 * Creates nodes of FILE resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeFileNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (this.files != null) {
			Map<String, TSENode> fileNodes = new HashMap<String, TSENode>();

			for (String[] file : files) {
				TSENode para = paragraphNodes.get(file[1]);
				if (para == null) {
					continue;
				}
				String logicalName = file[3];
				String physicalFileName = file[13];
				String nodeName;
				// Example: physical "PROD.DATA" with logical "INFILE" gives "PROD.DATA(INFILE)".
				// With no physical name it gives "(INFILE)". Node identity is this combined text,
				// so one logical name bound to two physical files gives two nodes.
				if (physicalFileName != null && !physicalFileName.isEmpty()) {
					nodeName = physicalFileName + (logicalName != null ? "(" + logicalName + ")" : "");
				} else {
					nodeName = "(" + logicalName + ")";
				}
				// resource type 16 is drawn as a database file
				int type = 9;
				if ("16".equalsIgnoreCase(file[11])) {
					type = 71;
				}

				// The node is keyed by name only, so when rows disagree on column 11 the type of
				// the first row wins.
				TSENode fileNode = (TSENode) fileNodes.get(nodeName);

				if (fileNode == null) {
					fileNode = nodeBuilder.addNode(graph);
					fileNode.setName(nodeName);
					fileNode.setTooltipText(nodeName);

					setPropertiesViewer(fileNode, nodeName, ResultElementType.FILE.getDisplayName());
					setResourceUIStyle(fileNode, type);
					fileNodes.put(nodeName, fileNode);
					resNodes.add(fileNode);

					// The input is named by the physical file when there is one, while the segment
					// is always built from the logical name.
					String name = physicalFileName != null && !physicalFileName.isEmpty() ? physicalFileName : logicalName;
					EZSegment resSgID = new EZSourceFileIDSg(logicalName, type);
					EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
							.createInstance(Integer.valueOf(type), "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
					if (inputType != null) {
						inputType.setName(name);
						// create the sg and set it to the ent id
						EZEntityID entityid = new EZEntityID();
						entityid.addSegment(projectIdSg);
						entityid.addSegment(resSgID);
						inputType.addProperty("mainframe resource id sg", resSgID);
						inputType.setEntID(entityid);
						if (physicalFileName != null) {
							inputType.addProperty("isPhysicalFile attribute", physicalFileName);
						}
						if (logicalName != null) {
							inputType.addProperty("logical file attribute", logicalName);
						}
						fileNode.setAttribute("APPLICABLE_INPUT", inputType);
					}
				}
				// add info to it (code line included)
				TSEEdge fileEdge = null;
				int stmttype = Integer.valueOf(file[2]);
				// Statement types in this list draw the edge from the file to the paragraph; all
				// others go from the paragraph to the file.
				if (stmttype != 119 && stmttype != 31 && stmttype != 120 && stmttype != 124 && stmttype != 121 && stmttype != 422) {
					fileEdge = getOrCreateEdge(para, fileNode, file[2], DIRECTION.RIGHT_TO_LEFT);
				} else {
					fileEdge = getOrCreateEdge(fileNode, para, file[2], DIRECTION.LEFT_TO_RIGHT);
				}

				makeFileAttribute(fileEdge, file[9], prgType, file[5], file[7], file[6], file[8]);
			}
		}
	}

	/**
	 * Creates nodes of ADABAS resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeAdabasNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (adabasResources != null) {
			Map<String, TSENode> adabasNodes = new HashMap<String, TSENode>();

			for (String[] adabas : adabasResources) {
				TSENode para = paragraphNodes.get(adabas[1]);
				if (para == null) {
					L.warn("not found ts node for paragraph name " + adabas[1]);
					continue;
				}
				String adabasDbId = adabas[14];
				// Rows without a database id are skipped with an info log instead of producing a
				// nameless node.
				if (adabasDbId == null || adabasDbId.isEmpty()) {
					L.info("adabas with resourceid=" + adabas[11] + " not found in program " + adabas[10] + " (id=" + adabas[9] + ")");
					continue;
				}

				// Adabas nodes are keyed by the id in column 14, not by the displayed name. The
				// tooltip shows that id.
				TSENode adabasNode = adabasNodes.get(adabasDbId);

				if (adabasNode == null) {
					String dbName = adabas[16];
					String fileName = adabas[15];
					adabasNode = nodeBuilder.addNode(graph);
					String adabasName = AdabasUtils.getListableName(fileName, dbName);
					adabasNode.setName(adabasName);
					adabasNode.setTooltipText(adabasDbId);
					setResourceUIStyle(adabasNode, 56);
					setPropertiesViewer(adabasNode, adabasName, ResultElementType.ADABAS_FILE.getDisplayName());
					adabasNodes.put(adabasDbId, adabasNode);
					resNodes.add(adabasNode);
					createApplicableInputTypeForResource(adabasNode, 56, null);

					// complete the resource segment with the adabas details
					EZObjectType inputType = (EZObjectType) adabasNode.getAttributeValue("APPLICABLE_INPUT");
					EZSourceAdabasIDSg sg = (EZSourceAdabasIDSg) inputType.getProperty("mainframe resource id sg");
					sg.setDbName(dbName);
					sg.setFileName(fileName);
					sg.setNumber(Integer.valueOf(adabasDbId));
				}
				// add info to it (code line included)
				String stmtType = adabas[3];
				String stmtBRead = adabas[13];
				TSEEdge adabasEdge = makeEdge(para, adabasNode, stmtType, stmtBRead);
				makeFileAttribute(adabasEdge, adabas[8], prgType, adabas[4], adabas[6], adabas[5], adabas[7]);
			}
		}
	}

	/**
	 * Creates the edges for PL/1 internal calls. A called procedure without node is added as a paragraph node.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makePl1InternalCalls(Map<String, TSENode> paragraphNodes, String prgType) {
		if (this.pl1InternalCalls != null) {
			for (String[] pl1InternalCall : pl1InternalCalls) {
				String stmtType = "435";
				// Column 2 holds the calling paragraph and column 4 the called procedure; the
				// other loaders read the paragraph from column 1.
				TSENode para = paragraphNodes.get(pl1InternalCall[2]);
				if (para == null) {
					continue;
				}

				TSENode pl1InternalCallNode = paragraphNodes.get(pl1InternalCall[4]);
				if (pl1InternalCallNode == null) {
					pl1InternalCallNode = nodeBuilder.addNode(graph);
					pl1InternalCallNode.setName(pl1InternalCall[4]);
					pl1InternalCallNode.setTooltipText(pl1InternalCall[4]);
					// A called procedure without a paragraph node is added both to the lookup map
					// and to paraNodes. Later rows and later loaders then find it, and the layout
					// treats it as a paragraph.
					paragraphNodes.put(pl1InternalCall[4], pl1InternalCallNode);
					paraNodes.add(pl1InternalCallNode);
					putEntriesInGISV(ProgFlowNodeLegendInfo.PARAGRAPH.getLegendLabel(), pl1InternalCallNode);
					pl1InternalCallNode.setAttribute("class_name", ProgFlowNodeLegendInfo.PARAGRAPH.getNodeTypeClass());
					nodeTypesSetForLegend.add(ProgFlowNodeLegendInfo.PARAGRAPH);
				}

				// All internal calls use the fixed statement type 435 and attach on the left, like
				// perform edges.
				TSEEdge pl1InternalCallEdge = getOrCreateEdge(para, pl1InternalCallNode, stmtType, DIRECTION.LEFT_TO_LEFT);
				makeFileAttribute(pl1InternalCallEdge, pl1InternalCall[9], prgType, pl1InternalCall[5], pl1InternalCall[7], pl1InternalCall[6],
						pl1InternalCall[8]);
			}
		}
	}

	/**
	 * Creates nodes of IDMS RECORD resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeIdmsCallRecordNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (idmsCallRecords != null) {
			Map<String, String[]> recordDefs = new HashMap<String, String[]>();
			// recordDefinitions must be non-null whenever idmsCallRecords is, and must hold every
			// id in column 11. The definition is read before the paragraph check, so even rows
			// whose paragraph has no node need one.
			for (String[] recDef : recordDefinitions) {
				recordDefs.put(recDef[0], recDef);
			}

			Map<String, TSENode> idmsCallRecordNodes = new HashMap<String, TSENode>();

			for (String[] idmsCallRec : idmsCallRecords) {
				String[] recDef = recordDefs.get(idmsCallRec[11]);
				String name = recDef[1];
				TSENode para = paragraphNodes.get(idmsCallRec[1]);
				if (para == null) {
					continue;
				}

				TSENode idmsRecNode = idmsCallRecordNodes.get(name);

				if (idmsRecNode == null) {
					idmsRecNode = nodeBuilder.addNode(graph);
					idmsRecNode.setName(name);
					idmsRecNode.setTooltipText(name);
					setPropertiesViewer(idmsRecNode, name, ResultElementType.IDMS_RECORD.getDisplayName());
					setResourceUIStyle(idmsRecNode, 75);
					idmsCallRecordNodes.put(name, idmsRecNode);
					resNodes.add(idmsRecNode);
					createApplicableInputTypeForResource(idmsRecNode, 75, recDef[8]);
				}
				// add info to it (code line included)
				TSEEdge idmsRecEdge = null;
				int type = Integer.valueOf(idmsCallRec[3]);
				// These statement types draw the edge from the record to the paragraph. The types
				// in the next list draw it from the paragraph to the record. Any other type
				// creates no edge here.
				if (type >= 564 && type <= 571 || type >= 541 && type <= 546 || type == 514 || type == 1927) {
					idmsRecEdge = getOrCreateEdge(idmsRecNode, para, idmsCallRec[3], DIRECTION.LEFT_TO_RIGHT);
				} else if (type == 528 || type == 534 || type == 540 || type == 562 || type == 585 || type == 521 || type == 757
						|| type == 763 || type == 764) {
					idmsRecEdge = getOrCreateEdge(para, idmsRecNode, idmsCallRec[3], DIRECTION.RIGHT_TO_LEFT);
				}
				makeFileAttribute(idmsRecEdge, idmsCallRec[8], prgType, idmsCallRec[4], idmsCallRec[6], idmsCallRec[5], idmsCallRec[7]);

				// VME projects take the record location from column 9, with file type 14 and only
				// the two positions in columns 10 and 12. Other projects use column 6 with four
				// positions.
				if (projectIdSg.getProjectInfo().isVME()) {
					if (Utils.filterNullValue(recDef[9]) != null) {
						makeFileAttribute(idmsRecNode, recDef[9], String.valueOf(14), recDef[10], recDef[12]);
					}
				} else if (Utils.filterNullValue(recDef[6]) != null) {
					makeFileAttribute(idmsRecNode, recDef[6], null, recDef[2], recDef[4], recDef[3], recDef[5]);
				}
			}
		}
	}

	/**
	 * Creates nodes of IDMS SET resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeIdmsCallSetNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (idmsCallSets != null) {
			Map<String, String[]> setDefs = new HashMap<String, String[]>();
			// setDefinitions must be non-null whenever idmsCallSets is, and must hold every id in
			// column 11.
			for (String[] setDef : setDefinitions) {
				setDefs.put(setDef[0], setDef);
			}

			Map<String, TSENode> idmsCallSetNodes = new HashMap<String, TSENode>();

			for (String[] idmsCallSet : idmsCallSets) {
				TSENode para = paragraphNodes.get(idmsCallSet[1]);
				if (para == null) {
					continue;
				}
				String[] setDetails = setDefs.get(idmsCallSet[11]);

				TSENode idmsSetNode = idmsCallSetNodes.get(setDetails[1]);

				if (idmsSetNode == null) {
					idmsSetNode = nodeBuilder.addNode(graph);
					idmsSetNode.setName(setDetails[1]);
					idmsSetNode.setTooltipText(setDetails[1]);
					String name = setDetails[1];
					setPropertiesViewer(idmsSetNode, name, ResultElementType.IDMS_SET.getDisplayName());
					setResourceUIStyle(idmsSetNode, 76);
					idmsCallSetNodes.put(setDetails[1], idmsSetNode);
					resNodes.add(idmsSetNode);
					createApplicableInputTypeForResource(idmsSetNode, 76, setDetails[8]);
				}
				// add info to it (code line included)
				TSEEdge idmsCallSetEdge = null;
				int type = Integer.valueOf(idmsCallSet[3]);
				// Same direction scheme as for records, but with 515 in place of 514 and 1927, and
				// a shorter list for the paragraph-to-set direction.
				if (type >= 564 && type <= 571 || type >= 541 && type <= 546 || type == 515) {
					idmsCallSetEdge = getOrCreateEdge(idmsSetNode, para, idmsCallSet[3], DIRECTION.LEFT_TO_RIGHT);
				} else if (type == 528 || type == 534 || type == 757 || type == 763 || type == 764) {
					idmsCallSetEdge = getOrCreateEdge(para, idmsSetNode, idmsCallSet[3], DIRECTION.RIGHT_TO_LEFT);
				}
				makeFileAttribute(idmsCallSetEdge, idmsCallSet[8], prgType, idmsCallSet[4], idmsCallSet[6], idmsCallSet[5], idmsCallSet[7]);

				if (projectIdSg.getProjectInfo().isVME()) {
					if (Utils.filterNullValue(setDetails[9]) != null) {
						makeFileAttribute(idmsSetNode, setDetails[9], String.valueOf(14), setDetails[10], setDetails[12]);
					}
				} else if (Utils.filterNullValue(setDetails[6]) != null) {
					makeFileAttribute(idmsSetNode, setDetails[6], null, setDetails[2], setDetails[4], setDetails[3], setDetails[5]);
				}
			}
		}
	}

	/**
	 * Creates nodes of SQL TABLE resource type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeSqlTableNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (sqltables != null) {
			Map<String, String[]> sqlTDetails = new HashMap<String, String[]>();
			// tablePaths must be non-null whenever sqltables is, and must hold every table id in
			// column 11.
			for (String[] sqlDetails : tablePaths) {
				sqlTDetails.put(sqlDetails[0], sqlDetails);
			}

			Map<String, TSENode> sqltableNodes = new HashMap<String, TSENode>();

			for (String[] sqltable : sqltables) {
				TSENode para = paragraphNodes.get(sqltable[1]);
				if (para == null) {
					continue;
				}
				String[] sqlTabledetails = sqlTDetails.get(sqltable[11]);

				TSENode sqlTableNode = sqltableNodes.get(sqlTabledetails[1]);

				if (sqlTableNode == null) {
					sqlTableNode = nodeBuilder.addNode(graph);
					sqlTableNode.setName(sqlTabledetails[1]);
					sqlTableNode.setTooltipText(sqlTabledetails[1]);
					String name = sqlTabledetails[1];
					setPropertiesViewer(sqlTableNode, name, ResultElementType.SQL_TABLE.getDisplayName());
					setResourceUIStyle(sqlTableNode, 1);
					sqltableNodes.put(sqlTabledetails[1], sqlTableNode);
					resNodes.add(sqlTableNode);
					createApplicableInputTypeForResource(sqlTableNode, 1, null);
				}
				// add info to it (code line included)
				TSEEdge sqltableEdge = makeEdge(para, sqlTableNode, sqltable[3], sqltable[13]);
				makeFileAttribute(sqltableEdge, sqltable[8], prgType, sqltable[4], sqltable[6], sqltable[5], sqltable[7]);

				if (Utils.filterNullValue(sqlTabledetails[2]) != null) {
					makeFileAttribute(sqlTableNode, sqlTabledetails[2], null, sqlTabledetails[3], sqlTabledetails[5], sqlTabledetails[4],
							sqlTabledetails[6]);
				}
			}
		}
	}

	/**
	 * Creates nodes of DBI nodes type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeDBINodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (dbi != null) {
			Map<String, TSENode> dbiNodes = new HashMap<String, TSENode>();
			for (String[] dbiObj : dbi) {
				TSENode para = paragraphNodes.get(dbiObj[1]);
				if (para == null) {
					continue;
				}
				String name = dbiObj[14];

				TSENode dbiNode = (TSENode) dbiNodes.get(name);

				if (dbiNode != null) {
					// nothing
				} else {
					dbiNode = nodeBuilder.addNode(graph);
					dbiNode.setName(name);
					dbiNode.setTooltipText(name);

					setPropertiesViewer(dbiNode, name, ResultElementType.DBI_CATEGORY.getDisplayName());
					// Column 12 gives the resource type used for both style and input. Column 11
					// is handed on as the id, which the type 190 case parses as a number.
					Integer resType = Integer.valueOf(dbiObj[12]);
					setResourceUIStyle(dbiNode, resType);
					dbiNodes.put(name, dbiNode);
					resNodes.add(dbiNode);
					String strResID = dbiObj[11];
					createApplicableInputTypeForResource(dbiNode, resType, strResID);
				}
				// add info to it (code line included)
				String stmtType = dbiObj[3];
				String stmtBRead = dbiObj[13];
				TSEEdge edge = makeEdge(para, dbiNode, stmtType, stmtBRead);

				makeFileAttribute(edge, dbiObj[8], prgType, dbiObj[4], dbiObj[6], dbiObj[5], dbiObj[7]);
			}
		}
	}

	/**
	 * Creates nodes of ADS CALL node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeAdsCallNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (ads_calls != null) {
			for (String[] ads_call : ads_calls) {
				TSENode para1 = paragraphNodes.get(ads_call[1]);
				if (para1 == null) {
					continue;
				}

				// Both ends are paragraph nodes. A row whose target in column 5 has no node is
				// dropped rather than creating one.
				TSENode adsCallNode = paragraphNodes.get(ads_call[5]);
				if (adsCallNode == null) {
					continue;
				}

				TSEEdge paraEdge = getOrCreateEdge(para1, adsCallNode, ads_call[2], DIRECTION.LEFT_TO_LEFT);
				// add EZ Source code
				makeFileAttribute(paraEdge, ads_call[10], prgType, ads_call[6], ads_call[8], ads_call[7], ads_call[9]);
				// add grahic info and append to legend graph set
				paraEdge.setAttribute("Color", ProgFlowEdgeLegendInfo.PERFORM.getTSEColor());
				edgeTypesSetForLegend.add(ProgFlowEdgeLegendInfo.PERFORM);
			}
		}
	}

	/**
	 * Creates nodes of MQ MANAGER node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeMQManagerNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (mqManagers != null) {
			Map<String, TSENode> mqManagerNodes = new HashMap<String, TSENode>();

			for (String[] mqManager : mqManagers) {
				TSENode para = paragraphNodes.get(mqManager[1]);
				if (para == null) {
					continue;
				}
				String name = mqManager[14];
				TSENode mqManagerNode = mqManagerNodes.get(name);

				if (mqManagerNode != null) {
					// nothing
				} else {
					mqManagerNode = nodeBuilder.addNode(graph);
					mqManagerNode.setName(name);
					mqManagerNode.setTooltipText(name);
					setPropertiesViewer(mqManagerNode, name, ResultElementType.MQ_MANAGER.getDisplayName());
					setResourceUIStyle(mqManagerNode, 79);
					mqManagerNodes.put(name, mqManagerNode);
					resNodes.add(mqManagerNode);
					createApplicableInputTypeForResource(mqManagerNode, 79, null);
				}
				
				// MQ manager edges always run from the paragraph to the manager.
				TSEEdge mqManagersEdge = getOrCreateEdge(para, mqManagerNode, mqManager[3], DIRECTION.RIGHT_TO_LEFT);
				makeFileAttribute(mqManagersEdge, mqManager[8], prgType, mqManager[4], mqManager[6], mqManager[5], mqManager[7]);
			}

		}
	}

	/**
	 * Creates nodes of DATACOM node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeDatacomNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (datacoms != null) {
			Map<String, TSENode> datacomNodes = new HashMap<String, TSENode>();

			for (String[] datacom : datacoms) {
				TSENode para = paragraphNodes.get(datacom[1]);
				if (para == null) {
					continue;
				}
				String name = datacom[14];
				TSENode dNode = datacomNodes.get(name);

				if (dNode != null) {
					// nothing
				} else {
					dNode = nodeBuilder.addNode(graph);
					dNode.setName(name);
					dNode.setTooltipText(name);

					setPropertiesViewer(dNode, name, ResultElementType.DATACOM.getDisplayName());
					setResourceUIStyle(dNode, 182);
					datacomNodes.put(name, dNode);
					resNodes.add(dNode);
					createApplicableInputTypeForResource(dNode, 182, null);
				}
				TSEEdge dEdge = null;
				// Statement types 1858 and 1924 go from the paragraph to the table; every other
				// type goes from the table to the paragraph.
				if (datacom[3].equals("1858") || datacom[3].equals("1924")) {
					dEdge = getOrCreateEdge(para, dNode, datacom[3], DIRECTION.RIGHT_TO_LEFT);
				} else {
					dEdge = getOrCreateEdge(dNode, para, datacom[3], DIRECTION.LEFT_TO_RIGHT);
				}
				makeFileAttribute(dEdge, datacom[8], prgType, datacom[4], datacom[6], datacom[5], datacom[7]);
			}
		}
	}

	/**
	 * Creates nodes of MQ QUEUE node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeMQQueueNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (mqQueues != null) {
			Map<String, TSENode> mqQueueNodes = new HashMap<String, TSENode>();

			for (String[] mqQueue : mqQueues) {
				TSENode para = paragraphNodes.get(mqQueue[1]);
				if (para == null) {
					continue;
				}
				String name = mqQueue[14];
				TSENode mqQueueNode = (TSENode) mqQueueNodes.get(name);

				if (mqQueueNode != null) {
					// nothing
				} else {
					mqQueueNode = nodeBuilder.addNode(graph);
					mqQueueNode.setName(name);
					mqQueueNode.setTooltipText(name);

					setPropertiesViewer(mqQueueNode, name, ResultElementType.MQ_QUEUE.getDisplayName());
					setResourceUIStyle(mqQueueNode, 81);
					mqQueueNodes.put(name, mqQueueNode);
					resNodes.add(mqQueueNode);
					createApplicableInputTypeForResource(mqQueueNode, 81, null);
				}
				// add info to it (code line included)
				TSEEdge mqQueuesEdge = null;
				int type = Integer.valueOf(mqQueue[3]);
				// Only statement type 601 draws the edge from the queue to the paragraph.
				if (type == 601) {
					mqQueuesEdge = getOrCreateEdge(mqQueueNode, para, mqQueue[3], DIRECTION.LEFT_TO_RIGHT);
				} else {
					mqQueuesEdge = getOrCreateEdge(para, mqQueueNode, mqQueue[3], DIRECTION.RIGHT_TO_LEFT);
				}
				makeFileAttribute(mqQueuesEdge, mqQueue[8], prgType, mqQueue[4], mqQueue[6], mqQueue[5], mqQueue[7]);
			}

		}
	}

	/**
	 * Creates nodes of IMS DB node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeIMSDBNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (imsdbs != null) {
			Map<String, TSENode> imsdbNodes = new HashMap<String, TSENode>();
			for (String[] imsdb : imsdbs) {
				TSENode para = paragraphNodes.get(imsdb[1]);

				if (para == null) {
					continue;
				}
				String name = imsdb[14];
				TSENode imsdbNode = (TSENode) imsdbNodes.get(name);

				if (imsdbNode != null) {
					// nothing
				} else {
					imsdbNode = nodeBuilder.addNode(graph);
					imsdbNode.setName(name);
					imsdbNode.setTooltipText(name);

					// Column 12 is the IMS resource type used for the label, style and input.
					// Column 11 is passed as info, which the type 18 case parses as a number.
					int nodeType = Integer.valueOf(imsdb[12]);
					String strNodeType = com.ez.cobol.callgraph.utils.Utils.getExternalizedImsDbType(nodeType);
					setPropertiesViewer(imsdbNode, name, strNodeType);
					setResourceUIStyle(imsdbNode, nodeType);

					imsdbNodes.put(name, imsdbNode);
					resNodes.add(imsdbNode);

					createApplicableInputTypeForResource(imsdbNode, nodeType, imsdb[11]);
				}

				TSEEdge imsdbEdge = null;
				int edgeType = Integer.valueOf(imsdb[3]);
				if (edgeType == 230 || edgeType == 227 || edgeType == 229 || edgeType == 688 || edgeType == 689 || edgeType == 691
						|| edgeType == 692 || edgeType == 694) {
					imsdbEdge = getOrCreateEdge(imsdbNode, para, imsdb[3], DIRECTION.LEFT_TO_RIGHT);
				}

				if (edgeType == 233 || edgeType == 231 || edgeType == 234 || edgeType == 235 || edgeType == 680 || edgeType == 684
						|| edgeType == 698 || edgeType == 705 || edgeType == 706) {
					imsdbEdge = getOrCreateEdge(para, imsdbNode, imsdb[3], DIRECTION.RIGHT_TO_LEFT);
				}

				// Statement types in neither list fall back to the resource-to-paragraph
				// direction, so every row gets an edge.
				if (imsdbEdge == null) {
					imsdbEdge = getOrCreateEdge(imsdbNode, para, imsdb[3], DIRECTION.LEFT_TO_RIGHT);
				}

				makeFileAttribute(imsdbEdge, imsdb[8], prgType, imsdb[4], imsdb[6], imsdb[5], imsdb[7]);
			}
		}
	}

	/**
	 * Creates nodes of SMART SCREEN node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeSmartScreenNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (smartScreens != null) {
			Map<String, String[]> screensMap = new HashMap<String, String[]>();
			for (String[] screenDetails : smartScreenPaths) {
				screensMap.put(screenDetails[0], screenDetails);
			}
			Map<String, TSENode> smartScreenNodes = new HashMap<String, TSENode>();

			for (String[] smartScreen : smartScreens) {
				// The paragraph name is read from column 2 here, not column 1.
				TSENode para = paragraphNodes.get(smartScreen[2]);

				if (para == null) {
					continue;
				}
				String []screenDetails = screensMap.get(smartScreen[11]);
				String name = screenDetails[1];

				TSENode smartScreenNode = (TSENode) smartScreenNodes.get(name);

				if (smartScreenNode != null) {
					// nothing
				} else {
					smartScreenNode = nodeBuilder.addNode(graph);
					smartScreenNode.setName(name);
					smartScreenNode.setTooltipText(name);

					setPropertiesViewer(smartScreenNode, name, ResultElementType.SMART_SCREEN.getDisplayName());
					int nodeType = Integer.valueOf(smartScreen[12]);
					setResourceUIStyle(smartScreenNode, nodeType);
					smartScreenNodes.put(screenDetails[1], smartScreenNode);
					resNodes.add(smartScreenNode);
					String screenPath = screenDetails[6];

					// The applicable input is created only when the screen has a source path, so
					// screens without one cannot be opened as an input.
					if (Utils.filterNullValue(screenPath) != null) {
						makeFileAttribute(smartScreenNode, screenPath, prgType, screenDetails[2], screenDetails[4], screenDetails[3],
								screenDetails[5]);
						createApplicableInputTypeForResource(smartScreenNode, nodeType, null);
					}

				}
				TSEEdge screenEdge = getOrCreateEdge(para, smartScreenNode, smartScreen[3], DIRECTION.RIGHT_TO_LEFT);
				// Screen edges carry no file type.
				makeFileAttribute(screenEdge, smartScreen[8], null, smartScreen[4], smartScreen[6], smartScreen[5], smartScreen[7]);
			}
		}
	}

	/**
	 * Creates nodes of TPMSX MAP node type.
	 * 
	 * @param paragraphNodes
	 *            map of already built paragraphs
	 * @param prgType
	 *            the type of the program containing the paragraphs
	 */
	private void makeTPMSXMapsNodes(Map<String, TSENode> paragraphNodes, String prgType) {
		if (this.tpmsxMaps != null) {
			Map<String, TSENode> tpmsxMapsNodes = new HashMap<String, TSENode>();

			for (String[] tpmsxMap : tpmsxMaps) {
				// The paragraph name comes from column 13, the map name from column 1 and the
				// screen id from column 0.
				TSENode para = paragraphNodes.get(tpmsxMap[13]);
				if (para == null) {
					continue;
				}
				String name = tpmsxMap[1];
				TSENode tpmsxMapNode = (TSENode) tpmsxMapsNodes.get(tpmsxMap[1]);

				if (tpmsxMapNode != null) {
					// nothing
				} else {
					tpmsxMapNode = nodeBuilder.addNode(graph);
					tpmsxMapNode.setName(tpmsxMap[1]);
					tpmsxMapNode.setTooltipText(tpmsxMap[1]);
					tpmsxMapNode.setAttribute(SCREEN_ID, Integer.valueOf(tpmsxMap[0]));

					setResourceUIStyle(tpmsxMapNode, 101);
					setPropertiesViewer(tpmsxMapNode, name, ResultElementType.TPMSX_MAP.getDisplayName());

					tpmsxMapsNodes.put(tpmsxMap[1], tpmsxMapNode);
					resNodes.add(tpmsxMapNode);
					createApplicableInputTypeForResource(tpmsxMapNode, 101, null);
				}
				TSEEdge mapEdge = null;
				// Statement type 1838 goes from the map to the paragraph and 1839 the other way.
				// Any other type creates no edge.
				if (tpmsxMap[3].equals("1838")) {
					mapEdge = getOrCreateEdge(tpmsxMapNode, para, tpmsxMap[3], DIRECTION.LEFT_TO_RIGHT);
				} else if (tpmsxMap[3].equals("1839")) {
					mapEdge = getOrCreateEdge(para, tpmsxMapNode, tpmsxMap[3], DIRECTION.RIGHT_TO_LEFT);
				}
				// Unlike the other loaders, positions are passed in column order 5, 6, 7, 8.
				makeFileAttribute(mapEdge, tpmsxMap[9], null, tpmsxMap[5], tpmsxMap[6], tpmsxMap[7], tpmsxMap[8]);
			}
		}
	}

	/**
	 * Creates an edge of a particular edge type.
	 * 
	 * @param paraTSNode
	 *            node corresponding to the paragraph
	 * @param resTSNode
	 *            node corresponding to the retrieved resource type
	 * @param stmtType
	 *            edge type
	 * @param stmtBRead
	 *            value relating to the need to create a source to target edge or a target to source edge
	 * @return the found or created edge
	 */
	private TSEEdge makeEdge(TSENode paraTSNode, TSENode resTSNode, String stmtType, String stmtBRead) {
		TSEEdge fileEdge = null;

		// "0" or "2" draws the edge from the paragraph to the resource. Any other value, including
		// null, draws it from the resource to the paragraph.
		if ("0".equals(stmtBRead) || "2".equals(stmtBRead)) {
			fileEdge = getOrCreateEdge(paraTSNode, resTSNode, stmtType, DIRECTION.RIGHT_TO_LEFT);
		} else {
			fileEdge = getOrCreateEdge(resTSNode, paraTSNode, stmtType, DIRECTION.LEFT_TO_RIGHT);
		}
		return fileEdge;
	}

	/**
	 * Gets the paragraph node type based on the program type.
	 * 
	 * @param prgTypeId
	 * 
	 * @return IGraphNodeLegendInfo
	 */
	protected static IGraphNodeLegendInfo getParaTypeByPrgType(int prgTypeId) {
		// Only program types 1, 9, 2, 3 and 10 map to a paragraph kind; every other value returns
		// null.
		IGraphNodeLegendInfo paraType = null;
		switch (prgTypeId) {
		case 1:
		case 9:
			paraType = ProgFlowNodeLegendInfo.PARAGRAPH;
			break;
		case 2:
			paraType = ProgFlowNodeLegendInfo.PROCEDURE;
			break;
		case 3:
		case 10:
			paraType = ProgFlowNodeLegendInfo.SUBROUTINE;
			break;
		}

		return paraType;
	}

	/**
	 * Throws NumberFormatException for null or non-numeric text.
	 */
	protected static IGraphNodeLegendInfo getParaTypeByPrgType(String prgType) {
		Integer prgTypeId = Integer.parseInt(prgType);
		return getParaTypeByPrgType(prgTypeId);
	}

	/**
	 * Creates an attribute with the code details associated with a particular type of object found in the source programs.
	 * 
	 * @param nodeOrEdge
	 *            the graph member for which it has been identified the corresponding code
	 * @param fileName
	 *            the name of the program
	 * @param fileType
	 *            the type of the program
	 * @param positionInfos
	 *            the code snippet in line and the offsets
	 */
	private void makeFileAttribute(TSGraphMember nodeOrEdge, String fileName, String fileType, String... positionInfos) {
		// Callers pass the positions in the order of columns 4, 6, 5, 7 (or the matching shifted
		// columns), not in column order. Keep that order when adding loaders.
		TextSelectionInFile infoSel = new TextSelectionInFile(fileName, fileType, positionInfos);
		com.ez.cobol.callgraph.utils.Utils.setFileAttribute(nodeOrEdge, infoSel);
	}

	/**
	 ** Returns the applicable input set to the specified graph node. It is the 'APPLICABLE_INPUT' attribute of the graph node.
	 * 
	 * @param gNode
	 *            the graph node.
	 * @return the applicable input or null.
	 */
	public EZObjectType getApplicableInputType(TSNode gNode) {
		// Besides reading the input, this tags the node with the project name the first time it is
		// asked, so the node carries it for later use.
		EZObjectType objType = null;
		if (gNode != null) {
			if (gNode.hasAttribute("APPLICABLE_INPUT")) {
				objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
			}
			if (!gNode.hasAttribute("mainframe project name")) {
				gNode.setAttribute("mainframe project name", projectIdSg.getProjectName());
			}
		}
		return objType;

	}

	/**
	 * Creates the applicable input type attached to a particular node (a program).
	 * 
	 * @param node
	 *            the node created when building the call graph, node for which it is created the applicable input
	 * @param prgName
	 *            the name of the program
	 * @param programId
	 *            the id, from the inventory, of the program
	 * @param ancestorName
	 *            the ancestor name, if the case
	 * @param ancestorId
	 *            the ancestor id
	 * @param prgType
	 *            the type of the program
	 */
	private void createApplicableInputType(TSENode node, String prgName, String programId, String ancestorName, String ancestorId, String prgType) {

		// Returns at once for a node that already has an input, so a program reached by several
		// links is built only once.
		if (node.hasAttribute("APPLICABLE_INPUT")) {
			return;
		}
		Integer prgTypeId = Integer.parseInt(prgType);
		EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(prgTypeId);
		if (inputType != null) {
			inputType.setName(prgName);
			Boolean occur = false;
			// update tssourcenode attributes by the info retrieved for program
			if (programPaths != null) {
				for (String[] path : programPaths) {
					// The first program path whose column 2 matches the id, ignoring case,
					// supplies the node location and path. Later matches are ignored.
					if (path[2].equalsIgnoreCase(programId)) {
						makeFileAttribute(node, path[7], path[1], path[3], path[5], path[4], path[6]);
						MainframeSourceNode pn = (MainframeSourceNode) node.getAttributeValue("Node_Mainframe");
						pn.setPath(path[7]);
						occur = true;
						break;
					}
				}
			}
			// create the sg and set it to the ent id
			EZEntityID entityid = new EZEntityID();
			entityid.addSegment(projectIdSg);
			// programId must parse as an int. Occur records whether a source path was found.
			EZSourceProgramIDSg prgSg = new EZSourceProgramIDSg(prgName, Integer.valueOf(Integer.parseInt(programId)), prgTypeId, occur);
			if (Utils.filterNullValue(ancestorName) != null && !ancestorName.isEmpty()) {
				// A non-numeric ancestor id is only logged. The ancestor name is still stored.
				try {
					prgSg.setAncestorId(Integer.valueOf(ancestorId));
				} catch (NumberFormatException e) {
					L.warn(new StringBuilder("ancestor id is not a number for ancestor name ").append(ancestorName).toString());
				}
				prgSg.setAncestorName(ancestorName);
			}
			entityid.addSegment(prgSg);
			inputType.setEntID(entityid);
			// The stored name is the node name, which includes the ":ancestor" suffix when one was
			// added.
			String prgNameWithAncestor =(String)node.getName();
			inputType.addProperty("program name", prgNameWithAncestor);// to be used by the problem view and others
			inputType.addProperty("program occur", occur);// to be used by the problem view
			node.setAttribute("APPLICABLE_INPUT", inputType);
		}
	}

	/**
	 * Creates applicable input for resources.
	 * 
	 * @param node
	 *            the resource node for which it is built applicable input
	 * @param resourceType
	 *            the type of the resource
	 * @param info
	 *            additional information depending on the resource type (map set, IMS database id, DDCL element id, DAL virtual flag or
	 *            DBI id)
	 */
	private void createApplicableInputTypeForResource(TSENode node, int resourceType, String info) {

		// first create the sg
		Object o = null;
		// Only the resource types listed in the switch get an input. Any other type leaves the
		// node without APPLICABLE_INPUT.
		EZSourceDDCLElementIDSg sg = null;
		String name = node.getText();
		String propKey = null;
		Object propValue = null;

		switch (resourceType) {

		case 1:
			o = new EZSourceSQLTableIDSg(name);
			break;
		case 61:
		case 6:
		case 95:
		case 101:
			// Screen-type resources use a different screen type in the segment: 6 uses 119, 95
			// uses 118, 61 uses 120 and 101 keeps 101.
			int scrType = 119;
			if (resourceType == 95) {
				scrType = 118;
			}
			if (resourceType == 61) {
				scrType = 120;
			}
			if (resourceType == 101) {
				scrType = 101;
			}

			// BMS and Natural maps store their unprefixed name here. The segment must use it
			// rather than the displayed "set-name" text.
			if (node.hasAttribute(SCREEN_NAME_KEY)) {
				name = (String) node.getAttributeValue(SCREEN_NAME_KEY);
			}

			Integer scrOccurID = node.hasAttribute(SCREEN_OCCUR_ID_ATTRIBUTE) ? (Integer) node.getAttributeValue(SCREEN_OCCUR_ID_ATTRIBUTE) : -1;
			// SCREEN_ID must have been set on the node before this call; the occurrence id falls
			// back to -1.
			Integer screenID = (Integer) node.getAttributeValue(SCREEN_ID);
			o = new EZSourceScreenIDSg(screenID, name, scrType, scrOccurID);
			((EZSourceScreenIDSg) o).setMapSet(info);
			break;

		case 9:
			o = new EZSourceFileIDSg(name, resourceType);
			break;

		case 70:
			o = new EZSourceFileIDSg(name, resourceType);
			break;
		case 71:
			o = new EZSourceFileIDSg(name, resourceType);
			break;
		case 14:
			o = new EZSourceTransactionIDSg(name);
			break;
		case 56:
			o = new EZSourceAdabasIDSg(name);
			break;

		case 79:
			o = new EZSourceQueueManagerIDSg(name);
			break;

		case 81:
			o = new EZSourceQueueIDSg(name);
			break;

		case 18:
			o = new EZSourceIMSDatabaseIDSg(name);
			propKey = "IMSDB_DATABASE_ID";
			// info must be numeric here, or Integer.valueOf throws.
			propValue = Integer.valueOf(info);
			break;

		case 19:
			o = new EZSourceIMSDBIDSg(name, resourceType);
			propKey = "imsdb TERMINAL, DATABASE, TERMINAL_OR_TRANSACTION";
			propValue = resourceType;
			break;
		case 69:
			o = new EZSourceSmartScreenIDSg(name);
			break;

		case 75:
			o = new EZSourceIDMSRecordIDSg(name);
			// VME projects add a DDCL element segment after the resource segment. The element kind
			// is 3 for records and 10 for sets, and the id is null when info is empty.
			if (projectIdSg.getProjectInfo().isVME()) {
				Integer ddclElementId = null;
				if (Utils.filterNullValue(info) != null) {
					ddclElementId = Integer.parseInt(info);
				}
				sg = new EZSourceDDCLElementIDSg(name, 3, ddclElementId);

			}
			break;
		case 76:
			o = new EZSourceIDMSSetIDSg(name);
			if (projectIdSg.getProjectInfo().isVME()) {
				Integer ddclElementId = null;
				if (Utils.filterNullValue(info) != null) {
					ddclElementId = Integer.parseInt(info);
				}
				sg = new EZSourceDDCLElementIDSg(name, 10, ddclElementId);
			}
			break;
		case 182:
			o = new EZSourceDatacomTableIDSg(name);
			break;

		case 189:
			o = new EZSourceDALIDSg(name);
			((EZSourceDALIDSg) o).setVirtual(info);
			break;
		case 190:
			o = new EZSourceDBIIDSg(Integer.valueOf(info), name);
			break;
		}

		if (o != null) {
			EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
					.createInstance(Integer.valueOf(resourceType), "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			if (inputType != null) {
				inputType.setName((String) node.getName());
				// create the sg and set it to the ent id
				EZEntityID entityid = new EZEntityID();
				// Segment order is project, resource, then the optional DDCL segment.
				entityid.addSegment(projectIdSg);
				entityid.addSegment((EZSegment) o);
				inputType.addProperty("mainframe resource id sg", o);
				if (sg != null) {
					entityid.addSegment(sg);
				}
				inputType.setEntID(entityid);
				if (propKey != null && propValue != null) {
					inputType.addProperty(propKey, propValue);
				}
				node.setAttribute("APPLICABLE_INPUT", inputType);
			}
		}
	}

	/**
	 * Check if an edge exists and return it.
	 * 
	 * @param parent
	 *            source node of the edge
	 * @param childTS
	 *            target node
	 * @param edgeType
	 *            statement type of the edge
	 * @param color
	 *            the color of the edge, or null if the color does not matter
	 * @return The edge if already exists or null if not.
	 */
	private TSEEdge getEdgeIfExists(TSENode parent, TSENode childTS, String edgeType, TSEColor color) {
		// An edge matches on target node, statement type and, when a colour is given, colour. With
		// no colour the first match is returned; with a colour the loop keeps going and returns
		// the last match.
		TSEEdge edgeResult = null;
		// get outgoing edges of the source node
		List<TSEEdge> outs = parent.outEdges();
		for (TSEEdge edge : outs) {
			if (edge.getTargetNode().equals(childTS)) {
				if (edge.hasAttribute("STMT_TYPE") && edgeType.equals(edge.getAttributeValue("STMT_TYPE"))) {
					if (color == null) {
						edgeResult = edge;
						break;
					} else {
						if (edge.hasAttribute("Color")) {
							if (color.equals(edge.getAttributeValue("Color"))) {
								edgeResult = edge;
							}
						}
					}
				}
			}
		}
		return edgeResult;
	}

	/**
	 * Check if an edge exists and return it.
	 * 
	 * @param parent
	 *            source node of the edge
	 * @param childTS
	 *            target node
	 * @param edgeType
	 *            statement type of the edge
	 * @return The edge if already exists or null if not.
	 */
	private TSEEdge getEdgeIfExists(TSENode parent, TSENode childTS, String edgeType) {
		return getEdgeIfExists(parent, childTS, edgeType, null);
	}

	/**
	 * Returns the edge having the specified statement type between the two TSE nodes. If the edge is not present, a new edge is created.
	 * 
	 * @param parent
	 *            the parent TSE node.
	 * @param childTS
	 *            the child TSE node.
	 * @param stmtType
	 *            the statement type of the edge.
	 * @param edgeDirection
	 *            the attachment sides of a new edge.
	 * @return the edge.
	 */
	private TSEEdge getOrCreateEdge(TSENode parent, TSENode childTS, String stmtType, DIRECTION edgeDirection) {
		// Edges are shared by source, target and statement type, so several statements of one kind
		// between the same nodes draw a single edge. Callers add each location to it.
		TSEEdge edge = getEdgeIfExists(parent, childTS, stmtType);

		if (edge != null) {
			return edge;
		}

		// Direction, colour and statement type are set only on creation, so the first caller's
		// direction wins for a shared edge.
		edge = edgeBuilder.addEdge(graphManager, parent, childTS);
		// set some info about the edge direction
		edge.setAttribute(EDGE_DIRECTION, edgeDirection);

		IGraphEdgeLegendInfo edgeType = CallgraphEdgeUtils.getEdgeTypeByStmt(stmtType);
		// Statement types without a legend entry are drawn black and are not added to the legend.
		TSEColor edgeColor = TSEColor.black;
		if (edgeType != null) {
			edgeColor = edgeType.getTSEColor();
			edgeTypesSetForLegend.add(edgeType);
		}
		edge.setAttribute("Color", edgeColor);
		// add attribute type for edge
		edge.setAttribute("STMT_TYPE", stmtType);

		return edge;
	}

	/**
	 * Starts a new graph for each load and resets the GISV map and both legend sets, so nothing
	 * from a previous load remains.
	 */
	private void initGraph() {
		outForGISV.clear();
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}
		graph = graphManager.addGraph();
		// initialize the legend
		nodeTypesSetForLegend.clear();
		// The legend sets are handed to the graph manager by reference, so entries added while
		// loading show up in the legend without another call.
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);
		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);

		// Builders are taken from the graph manager and registered there when missing, so this
		// model and the manager use the same builders.
		nodeBuilder = graphManager.getNodeBuilder();
		if (nodeBuilder == null) {
			nodeBuilder = new TSNodeBuilder();
			graphManager.setNodeBuilder(nodeBuilder);
		}
		edgeBuilder = graphManager.getEdgeBuilder();
		if (edgeBuilder == null) {
			edgeBuilder = new TSEdgeBuilder();
			graphManager.setEdgeBuilder(edgeBuilder);
		}

		nodeBuilder.setAttribute("Background_Color", TSEColor.darkGreen);
		nodeBuilder.setShape(TSPolygonShape.getInstance("rrect"));
		nodeBuilder.setResizability(3);

		TSCompositeNodeUI nodeUI = (TSCompositeNodeUI) nodeBuilder.getNodeUI();
		if (nodeUI == null) {
			nodeUI = new TSCompositeNodeUI();
		}
		TSTextUIElement imgTextElement = new TSTextUIElement();
		imgTextElement.setText("$tag()");
		imgTextElement.setName("imgTextElement");
		nodeUI.getStyle().setProperty(imgTextElement, TSUIStyleConstants.TEXT_COLOR, "<" + TEXT_COLOR + ">");
		nodeUI.getStyle().setProperty(imgTextElement, TSUIStyleConstants.TEXT_FONT, "<Text_Font>");
		nodeUI.getStyle().setProperty(imgTextElement, TSUIStyleConstants.HORIZONTAL_JUSTIFICATION, 2);

		TSImageUIElement imgElement = new TSImageUIElement("image", new TSUIElementPoint(-0.5D, 0.0D, 0.5D, 0.0D), new TSUIElementPoint(0.5D, 0.0D,
				-0.5D, 0.0D));

		// tight size of the image element
		nodeUI.getStyle().setProperty(imgElement, TSUIStyleConstants.TIGHT_WIDTH, 40D);
		// The image part of a node is fixed at 40 by 40.
		nodeUI.getStyle().setProperty(imgElement, TSUIStyleConstants.TIGHT_HEIGHT, 40D);

		TSSplitterUIElement splitterElement = new TSSplitterUIElement("splitter", imgElement, imgTextElement);
		nodeUI.getStyle().setProperty(splitterElement, TSUIStyleConstants.FIXED_ELEMENT_LOCATION, new Integer(0));

	}

	/**
	 ** Adds some properties to a node that corresponds to a program. The properties depend on the program type.
	 * 
	 * @param tsNode
	 *            the node to be configured.
	 * @param type
	 *            the type of the program.
	 */
	public void setProgramUIStyle(TSENode tsNode, int type) {

		TSESVGImage svgimage = null;
		String inventoryLbl = null;
		switch (type) {

		// Program types without a case (for example 5, 10, 12 and 14) leave the node unstyled and
		// file it under a null GISV category.
		case 0:
		case -1:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.UNKNOWN.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.UNKNOWN.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.UNKNOWN.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.UNKNOWN.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.UNKNOWN);
			break;
		case 1:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.COBOL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.COBOL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.COBOL.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.COBOL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.COBOL);
			break;
		case 2:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.PL1.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.PL1.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.PL1.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.PL1.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.PL1);
			break;
		case 3:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.NATURAL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.NATURAL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.NATURAL.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.NATURAL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.NATURAL);
			break;
		case 4:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.SMART_DB_MODULE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.SMART_DB_MODULE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SMART_DB_MODULE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.SMART_DB_MODULE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.SMART_DB_MODULE);
			break;
		case 6:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.SMART_SUBROUTINE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.SMART_SUBROUTINE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SMART_SUBROUTINE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.SMART_SUBROUTINE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.SMART_SUBROUTINE);
			break;
		case 7:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.CL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.CL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.CL.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.CL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.CL);
			break;
		case 8:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ASSEMBLER.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ASSEMBLER.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ASSEMBLER.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.ASSEMBLER.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ASSEMBLER);
			break;
		case 9:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.REXX.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.REXX.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.REXX.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.REXX.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.REXX);
			break;
		case 11:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ADS_DIALOG.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ADS_DIALOG.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ADS_DIALOG.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.ADS_DIALOG.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ADS_DIALOG);
			break;
		case 13:
		case 19:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.SCL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.SCL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SCL.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.SCL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.SCL);
			break;
		case 15:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ASSEMBLER_CSECT.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ASSEMBLER_CSECT.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ASSEMBLER_CSECT.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.ASSEMBLER_CSECT.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ASSEMBLER_CSECT);
			break;
		case 16:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ASSEMBLER_ENTRY_POINT.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ASSEMBLER_ENTRY_POINT.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ASSEMBLER_ENTRY_POINT.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.ASSEMBLER_ENTRY_POINT.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ASSEMBLER_ENTRY_POINT);
			break;
		case 17:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.FORTRAN.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.FORTRAN.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.FORTRAN.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.FORTRAN.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.FORTRAN);
			break;
		case 18:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ALGOL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ALGOL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ALGOL.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.ALGOL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ALGOL);
			break;
		}
		putEntriesInGISV(inventoryLbl, tsNode);
	}

	/**
	 ** Configures a resource node, depending on the resource type.
	 * 
	 * @param tsNode
	 *            the node to be configured.
	 * @param type
	 *            the type of the resource.
	 */
	public void setResourceUIStyle(TSENode tsNode, int type) {

		TSESVGImage svgimage = null;
		String inventoryLbl = null;
		// Resource types without a case leave the node unstyled and file it under a null GISV
		// category.
		switch (type) {

		case 1:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.SQL_TABLE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.SQL_TABLE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SQL_TABLE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.SQL_TABLE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.SQL_TABLE);
			break;
		case 9:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.FILE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.FILE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.FILE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.FILE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.FILE);
			break;
		case 19:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.TERMINAL.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.TERMINAL.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.TERMINAL.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.TERMINAL.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.TERMINAL);
			break;
		case 18:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.IMS_DB.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.IMS_DB.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IMS_DB.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.IMS_DB.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.IMS_DB);
			break;
		case 21:
			tsNode.setAttribute("class_name",
					CallgraphNodeLegendInfo.TERMINAL_OR_TRANSACTION.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.TERMINAL_OR_TRANSACTION.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.TERMINAL_OR_TRANSACTION.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.TERMINAL_OR_TRANSACTION.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.TERMINAL_OR_TRANSACTION);
			break;
		case 14:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.TRANSACTION.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.TRANSACTION.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.TRANSACTION.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.TRANSACTION.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.TRANSACTION);
			break;
		case 56:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ADABAS.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ADABAS.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ADABAS.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.ADABAS.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ADABAS);
			break;
		case 61:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.MAP.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.MAP.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.MAP.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.MAP.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.MAP);
			break;
		case 69:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.SCREEN.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.SCREEN.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.SCREEN.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.SCREEN.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.SCREEN);
			break;
		case 70:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.PRINTER_FILE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.PRINTER_FILE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.PRINTER_FILE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.PRINTER_FILE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.PRINTER_FILE);
			break;
		case 71:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.DB_FILE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.DB_FILE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DB_FILE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.DB_FILE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.DB_FILE);
			break;
		case 75:
			// IDMSX VME projects draw records and sets with their own legend entries; other
			// projects use the IDMS ones.
			if (projectIdSg.getProjectInfo().isIDMSXDbVMEProject()) {
				tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.IDMSX_RECORD.getNodeTypeClass());
				svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.IDMSX_RECORD.getGraphImagePath());
				setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMSX_RECORD.getTSEColor());
				inventoryLbl = CallgraphNodeLegendInfo.IDMSX_RECORD.getLegendLabel();
				nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.IDMSX_RECORD);
			} else {
				tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.IDMS_RECORD.getNodeTypeClass());
				svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.IDMS_RECORD.getGraphImagePath());
				setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMS_RECORD.getTSEColor());
				inventoryLbl = CallgraphNodeLegendInfo.IDMS_RECORD.getLegendLabel();
				nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.IDMS_RECORD);
			}
			break;
		case 76:
			if (projectIdSg.getProjectInfo().isIDMSXDbVMEProject()) {
				tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.IDMSX_SET.getNodeTypeClass());
				svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.IDMSX_SET.getGraphImagePath());
				setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMSX_SET.getTSEColor());
				inventoryLbl = CallgraphNodeLegendInfo.IDMSX_SET.getLegendLabel();
				nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.IDMSX_SET);
			} else {
				tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.IDMS_SET.getNodeTypeClass());
				svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.IDMS_SET.getGraphImagePath());
				setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.IDMS_SET.getTSEColor());
				inventoryLbl = CallgraphNodeLegendInfo.IDMS_SET.getLegendLabel();
				nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.IDMS_SET);
			}
			break;
		case 79:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.QUEUE_MANAGER.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.QUEUE_MANAGER.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.QUEUE_MANAGER.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.QUEUE_MANAGER.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.QUEUE_MANAGER);
			break;
		case 81:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.QUEUE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.QUEUE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.QUEUE.getTSEColor());
			inventoryLbl = CallgraphNodeLegendInfo.QUEUE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.QUEUE);
			break;
		case 95:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.ADS_MAP.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.ADS_MAP.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.ADS_MAP.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.ADS_MAP.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.ADS_MAP);
			break;
		case 101:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.TPMSX_MAP.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.TPMSX_MAP.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.TPMSX_MAP.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.TPMSX_MAP.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.TPMSX_MAP);
			break;
		case 182:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.DATACOM_TABLE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.DATACOM_TABLE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DATACOM_TABLE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.DATACOM_TABLE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.DATACOM_TABLE);
			break;

		case 189:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.DAL_FILE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.DAL_FILE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DAL_FILE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.DAL_FILE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.DAL_FILE);
			break;
		case 190:
			tsNode.setAttribute("class_name", CallgraphNodeLegendInfo.DBI_TABLE.getNodeTypeClass());
			svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, CallgraphNodeLegendInfo.DBI_TABLE.getGraphImagePath());
			setNodeUI(tsNode, svgimage, CallgraphNodeLegendInfo.DBI_TABLE.getTSEColor(), TSEColor.white);
			inventoryLbl = CallgraphNodeLegendInfo.DBI_TABLE.getLegendLabel();
			nodeTypesSetForLegend.add(CallgraphNodeLegendInfo.DBI_TABLE);
			break;
		}
		putEntriesInGISV(inventoryLbl, tsNode);
	}

	public void customLayout() {
		// create TSEAllOptionsServiceInputData object then call the default tailor (containing the graph manager object)
		TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData(graphManager);
		// Nodes are placed by hand first. The hierarchical tailor is only used to hold the edge
		// attachment sides, and the routing step then keeps node positions fixed.
		customTSLayout();
		TSHierarchicalLayoutInputTailor hit = new TSHierarchicalLayoutInputTailor(inputData, graph);

		// Set this hierarchical layout's tailor as the current layout style
		hit.setAsCurrentLayoutStyle();

		List<TSEdge> edges = graph.edges();

		// change the attachments of all edges
		for (TSEdge edge : edges) {
			// Side 1 is used for "left" and side 2 for "right", following the enum names. Edges
			// without a direction attribute, such as fall-through edges, keep the default
			// attachment.
			DIRECTION dir = (DIRECTION) edge.getAttributeValue(EDGE_DIRECTION);
			if (dir != null) {
				switch (dir) {
				case LEFT_TO_LEFT:
					hit.setSourceAttachmentSide((TSDEdge) edge, 1);
					hit.setTargetAttachmentSide((TSDEdge) edge, 1);
					break;
				case RIGHT_TO_RIGHT:
					hit.setSourceAttachmentSide((TSDEdge) edge, 2);
					hit.setTargetAttachmentSide((TSDEdge) edge, 2);
					break;
				case LEFT_TO_RIGHT:
					hit.setSourceAttachmentSide((TSDEdge) edge, 1);
					hit.setTargetAttachmentSide((TSDEdge) edge, 2);
					break;
				case RIGHT_TO_LEFT:
					hit.setSourceAttachmentSide((TSDEdge) edge, 2);
					hit.setTargetAttachmentSide((TSDEdge) edge, 1);
					break;
				default:
					hit.setSourceAttachmentSide((TSDEdge) edge, 4);
					hit.setTargetAttachmentSide((TSDEdge) edge, 8);
					break;
				}
			}
		}

		doRouting(inputData);

	}

	private void doRouting(TSEAllOptionsServiceInputData inputData) {
		TSLayoutProxy layoutProxy = new TSLayoutProxy();
		TSRoutingInputTailor routingInputTailor = new TSRoutingInputTailor(inputData, graphManager);
		// node positions are kept fixed, only the edges are routed
		routingInputTailor.setFixedPositions(true);
		// Only edges are rerouted; node positions stay where customTSLayout put them.
		routingInputTailor.setFixedSizes(false);
		// Set the edges that should be routed.
		routingInputTailor.setEdgeList(graphManager.getMainDisplayGraph().edges());
		// Set this routing tailor as the current operation to be performed on the graph.
		routingInputTailor.setAsCurrentOperation();
		TSServiceOutputData outputData = new TSServiceOutputData();
		// run the routing
		layoutProxy.run(inputData, outputData);
		// apply the routing results to the TSE graph objects
		TSEApplyLayoutResults applyResult = new TSEApplyLayoutResults();
		applyResult.apply(inputData, outputData);
	}

	/**
	 * Paragraphs must be placed before resource positions are computed, because resources are
	 * grouped by the centre y of the paragraphs they touch.
	 */
	private void customTSLayout() {
		Map<Double, TSENode> paraCenters = positionParagraphNodes();
		int totalEdges = graph.edgeSet.size();
		Map<Double, List<TSENode>> resPositions = new HashMap<Double, List<TSENode>>();
		TSConstSize resNodeSize = null;

		// first compute the position of the resource nodes
		for (TSENode resNode : resNodes) {
			// compute resource centers
			List<Double> ry = computeResourcePosition(resNode);
			// adjust size
			if (resNodeSize == null) {
				resNodeSize = resNode.getSize();
			} else {
				if (resNodeSize.getWidth() < resNode.getWidth()) {
					resNodeSize = resNode.getSize();
				}
			}
			// Sizes are fixed so later drawing does not resize the nodes away from the computed
			// layout.
			resNode.setResizability(16777216);
			for (double d : ry) {
				List<TSENode> nodes = resPositions.get(d);
				// A resource goes to the first of its best paragraphs not yet used by any
				// resource. If all are used, it is appended to the last one. Example: best y
				// values -120 and -240, with -120 already used, place it at -240.
				if (nodes == null || (ry.size() - 1 == ry.indexOf(d))) {
					if (nodes == null) {
						nodes = new ArrayList<TSENode>();
					}
					resPositions.put(d, nodes);
					nodes.add(resNode);
					break;
				}
			}
		}
	
		//now position resources and paragraphs
		positionResources(paraCenters, resPositions, resNodeSize);

	}

	// paragraph node
	int minParagraphHeightNode = 40;
	// resource node height
	int minResHeightNode = 40;
	// paragraph minimum spacing
	int minVerticalParagraphSpace = 60;
	// paragraph spacing in relation to edges
	int paragraphEdgeSpacingCoeficient = 1;
	int resXDisplacement = 400;
	/**
	 * Names of standard SCL procedures. These are hidden when the SCL procedures preference is
	 * off, and this set must be filled in by then.
	 */
	Set<String> standardProcs;
	private Map<Double, TSENode> positionParagraphNodes() {

		double y = 0;
		TSConstSize nodeS = null;
		for (TSENode paraNode : paraNodes) {
			int edges = paraNode.inEdges().size();
			edges += paraNode.outEdges().size();
			// Each paragraph moves down by 60 plus its edge count, then by its edge count again.
			// Example: a first paragraph with 3 edges is centred at -63 and the next one starts
			// from -66. Centres therefore strictly decrease and are unique map keys.
			y = y - (minVerticalParagraphSpace + edges * paragraphEdgeSpacingCoeficient);

			paraNode.setCenter(0, y);
			// The "para" flag is read by buildConnectivityMap to count only paragraph neighbours.
			paraNode.setAttribute("para", true);
			y = y - edges * paragraphEdgeSpacingCoeficient;
			TSConstSize paraS = paraNode.getSize();
			if (nodeS == null) {
				nodeS = paraS;
			} else {
				if (nodeS.getWidth() < paraS.getWidth()) {
					nodeS = paraS;
				}
			}

		}
		return adjustParaSizes(nodeS);

	}

	/**
	 ** Adjust paragraphs size;
	 * 
	 * @param maxWidthNode
	 *            - the node with most width
	 * @return - Map< the y center, the paragraph node >
	 */
	private Map<Double, TSENode> adjustParaSizes(TSConstSize maxWidthNode) {
		Map<Double, TSENode> centers = new HashMap<Double, TSENode>();

		for (TSENode paraNode : paraNodes) {
			// All paragraphs get the width of the widest one and a height of at least 40.
			paraNode.setSize(new TSConstSize(maxWidthNode.getWidth(), Math.max(paraNode.getHeight(), minParagraphHeightNode)));

			double ycenter = paraNode.getCenterY();
			centers.put(ycenter, paraNode);
			paraNode.setResizability(16777216);
		}
		return centers;
	}

	/**
	 ** Arrange resources on avaliable centers
	 * 
	 * @param paraCenters
	 *            - paragraph centers
	 * @param resPositions
	 *            - resource centers
	 * @param resNodeSize
	 *            - max width node
	 */
	private void positionResources(Map<Double, TSENode> paraCenters, Map<Double, List<TSENode>> resPositions, TSConstSize resNodeSize) {
		// paraCenters
		List<Double> paraPos = new ArrayList<Double>(paraCenters.keySet());
		// Ascending order walks from the most negative centre, which is the last paragraph placed,
		// upward.
		Collections.sort(paraPos);
		
		// This local value shadows the field of the same name; spacing here is always 60
		// regardless of edge counts.
		int minVerticalParagraphSpace = 60;
		double y = 0;
		
		for (Double paray : paraPos) {
			TSENode paraNode = paraCenters.remove(paray);
			List<TSENode> resNodes = resPositions.remove(paray);
			// y starts at the first paragraph's centre and from then on grows by 60 for each
			// resource or bare paragraph.
			if (y == 0) {
				y = paraNode.getCenterY();
			}	
			if (resNodes != null) {
				// place the resource nodes one under the other; the paragraph is moved next to the middle one
				int maxDispl = resNodes.size();
				// Resources for one paragraph are stacked 60 apart at x = 400, and the paragraph
				// is moved level with the middle one. Example: three resources at y, y+60 and
				// y+120 put the paragraph at y+60.
				int nDispl = maxDispl/2;
				int i = 0;
				for (TSENode node : resNodes) {
					node.setSize(new TSConstSize(resNodeSize.getWidth(), Math.max(paraNode.getHeight(), minResHeightNode)));
					// Resources grouped under y 0, which no paragraph has, are not visited here
					// and keep their size and position.
					node.setCenter(resXDisplacement, y);
					if (i == nDispl) {
						// reposition paranode
						paraNode.setCenterY(y);
					}
					y = y + minVerticalParagraphSpace;
					i++;
				}
			} else {
				paraNode.setCenterY(y);
				y = y + minVerticalParagraphSpace;
			}
		}
	
	}

	/**
	 ** Find resource node displacements in relation with paragraph nodes connected to it
	 * 
	 * @param resNode
	 *            resource node
	 * @return the y positions of the paragraphs having most edges to the resource node
	 */
	private List<Double> computeResourcePosition(TSENode resNode) {
		List<Double> positions = new ArrayList<Double>();
		Map<Double, Integer> posMap = new HashMap<Double, Integer>();
		// build for each edge position
		buildConnectivityMap(resNode, posMap, true);
		// Edges in both directions count, so a paragraph that both reads and writes the resource
		// scores 2.
		buildConnectivityMap(resNode, posMap, false);

		int maxLevel = -1;
		for (double y : posMap.keySet()) {
			int level = posMap.get(y);
			if (level > maxLevel) {
				maxLevel = level;
			}
		}

		for (double y : posMap.keySet()) {
			int level = posMap.get(y);
			if ( level == maxLevel) {
				positions.add(y);
			}
		}
		
		// A resource with no paragraph neighbour gets position 0.
		if (positions.isEmpty()){
			double pos = 0;
			positions.add(pos);
		}
			
		
		return positions;
	}

	private void buildConnectivityMap(TSENode resNode, Map<Double, Integer> posMap, boolean inDirection) {
		List edgeList = null;
		if (inDirection) {
			edgeList = resNode.inEdges();
		} else {
			edgeList = resNode.outEdges();
		}

		for (Object oEdge : edgeList) {
			TSEEdge edge = (TSEEdge) oEdge;
			TSENode node = null;
			if (inDirection) {
				node = (TSENode) edge.getSourceNode();
			} else {
				node = (TSENode) edge.getTargetNode();
			}

			// Every edge touching a resource node has a paragraph node at its other end, so the
			// attribute is present and the cast does not meet null.
			if ((Boolean) node.getAttributeValue("para")) {
				double ny = node.getCenterY();
				Integer edges = posMap.get(ny);
				if (edges == null) {
					edges = new Integer(1);
					posMap.put(ny, 1);
				} else {
					posMap.put(ny, edges + 1);
				}
			}
		}

	}

	/**
	 ** Put the nodes and the corresponding (category) in for GISV map.
	 * 
	 * @param inventoryCategory
	 *            the category.
	 * @param tsNode
	 *            the node to be linked with this category.
	 */
	private void putEntriesInGISV(String inventoryCategory, TSENode tsNode) {
		// Keeps one set of nodes per inventory category; a node added twice is stored once.
		Set<TSENode> nodes = (Set) outForGISV.get(inventoryCategory);
		if (nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(inventoryCategory, nodes);
		}
		nodes.add(tsNode);
	}

	/**
	 ** Sets the user interface of a graph node.
	 * 
	 * @param node
	 *            the TSE node to be drawn.
	 * @param svgimage
	 *            the background image for the node (optional). In the case the uiStyle attribute is 'svg' the image is used for the node
	 *            rendering, otherwise is not used.
	 * @param fillColor
	 *            the fill color for the node rendering. It is not used in the case of using of the background image.
	 */
	private void setNodeUI(TSENode node, TSESVGImage svgimage, TSEColor fillColor) {
		setNodeUI(node, svgimage, fillColor, null);
	}

	/**
	 ** Sets the user interface of a graph node.
	 * 
	 * @param node
	 *            the TSE node to be drawn.
	 * @param svgimage
	 *            the background image for the node (optional). In the case the uiStyle attribute is 'svg' the image is used for the node
	 *            rendering, otherwise is not used.
	 * @param fillColor
	 *            the fill color for the node rendering. It is not used in the case of using of the background image.
	 * @param textColor
	 *            the text color. If it is null so it is used the default color.
	 */
	private void setNodeUI(TSENode node, TSESVGImage svgimage, TSEColor fillColor, TSEColor textColor) {
		node.setAttribute("uiImage", svgimage);
		node.setAttribute(FILL_COLOR, fillColor);
		// On nodes, "Color" holds the text colour, while on edges it holds the line colour.
		node.setAttribute("Color", textColor);
		setNodeUI(node);
	}

	/**
	 * Changes the node representation based on the rendering style.
	 * 
	 * @param node
	 */
	public void setNodeUI(TSENode node) {
		TSESVGImage img = (TSESVGImage) node.getAttributeValue("uiImage");
		// The SVG look is used only when uiStyle is 2 and the node has an image. Otherwise the
		// node falls back to Java2D and the text colour is taken from "Color" when set.
		if (uiStyle == 2 && img != null) {
			// show the node as svg
			node.setAttribute("uiStyle", "svg");
			node.setAttribute("Text_Color", TSEColor.black);
		} else {
			// show the node as java2d
			node.setAttribute("uiStyle", "!svg");
			// show the text
			TSEColor color = (TSEColor) node.getAttributeValue("Color");
			if (color != null) {
				node.setAttribute("Text_Color", color);
			}
		}

	}

	/**
	 * Updates the graph nodes.
	 */
	@Override
	public void updateDrawing() {

		List<TSENode> nodes = graph.nodes();
		if (nodes != null) {
			for (TSENode node : nodes) {
				setNodeUI(node);
			}
		}
		// Hidden nodes are restyled too, so they match the current style when shown again.
		TSDGraph hide = graph.hideOrHideFromGraph;
		if (hide != null) {
			nodes = (List) hide.nodes();
			if (nodes != null) {
				for (TSENode node : nodes) {
					setNodeUI(node);
				}
			}
		}

	}

	/**
	 ** Creates txt file containing the data used for the program corresponding graph.
	 * 
	 * @param fileName
	 *            the name of the file.
	 * @param pathSelected
	 *            the path for the file.
	 */
	public void writeToFile(String fileName, String pathSelected) {
		String pathToWrite = pathSelected + "/" + fileName + ".txt";
		String newLine = System.getProperty("line.separator");

		FileWriter fw;
		try {
			boolean found = false;
			File firstProg = new File(pathToWrite);
			// check if exists
			if (firstProg.exists() && !firstProg.isDirectory()) {
				// set a different name
				while (found != true) {

					// Example: with "prog.txt" taken, names are tried as "prog_x.txt",
					// "prog_x_x.txt" and so on, until one is free.
					pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt"));
					pathToWrite += "_x" + ".txt";
					// check if the new file name exists
					File f = new File(pathToWrite);
					if (!f.exists() || f.isDirectory()) {
						// if it doesn't, a free file name is found and we exit the loop
						found = true;
					}
				}
			}
			File file = new File(pathToWrite);
			// The chosen name is free at this point, so the delete only succeeds when a file
			// appears between the check and here.
			if (file.delete()) {
				L.info("File was refreshed.");
			}
			fw = new FileWriter(file, true);
			fw.write("Program name : " + fileName);
			fw.write(newLine);
			fw.write(newLine);
			fw.write("*************************************************** DATABASE DATA *************************************************");
			fw.write(newLine);
			fw.write(newLine);
			fw.write("Paragraphs :");
			if (paragraphs != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				// The value after each section's exclude list is the column shown as a bare file
				// name. The excluded columns are left out, and column 0 is always skipped.
				exclude.add(Integer.valueOf(4));
				Set<String> sorted = sortArray(paragraphs, 10, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("GotoStmts :");
			if (gotoStmts != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(2));
				Set<String> sorted = sortArray(gotoStmts, 10, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Transactions :");
			if (transactions != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(transactions, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("Dal :");
			if (dal != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(dal, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Bms_maps :");
			if (bms_maps != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(bms_maps, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("BmsPaths :");
			if (bmsPaths != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(8));
				Set<String> sorted = sortArray(bmsPaths, 6, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Ads_maps :");
			if (ads_maps != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(ads_maps, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Natural_maps :");
			if (natural_maps != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortCollection(natural_maps, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("NatMapPaths :");
			if (natMapPaths != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(natMapPaths, 7, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Files :");
			if (files != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(files, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Printerfiles :");
			if (printerfiles != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(printerfiles, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("AdabasResources :");
			if (adabasResources != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(adabasResources, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("Links :");
			if (links != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(6));
				Set<String> sorted = sortArray(links, 13, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("ProgramPaths :");
			if (programPaths != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(2));
				Set<String> sorted = sortArray(programPaths, 7, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Pl1InternalCalls :");
			if (pl1InternalCalls != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(pl1InternalCalls, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("IdmsCallRecords :");
			if (idmsCallRecords != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(9));
				Set<String> sorted = sortCollection(idmsCallRecords, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("RecordDefinitions :");
			if (recordDefinitions != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(recordDefinitions, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("IdmsCallSets :");
			if (idmsCallSets != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				exclude.add(Integer.valueOf(9));
				Set<String> sorted = sortCollection(idmsCallSets, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("SetDefinitions :");
			if (setDefinitions != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(setDefinitions, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("Sqltables :");
			if (sqltables != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortCollection(sqltables, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}

			fw.write(newLine);
			fw.write("ads_calls :");
			if (ads_calls != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(ads_calls, 10, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("MqManagers :");
			if (mqManagers != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(mqManagers, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("mqQueues :");
			if (mqQueues != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(mqQueues, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("imsdbs :");
			if (imsdbs != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(imsdbs, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("tablePaths :");
			if (tablePaths != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(tablePaths, 2, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("SmartScreens :");
			if (smartScreens != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortCollection(smartScreens, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("SmartScreenPaths :");
			if (smartScreenPaths != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(smartScreenPaths, 6, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Datacoms :");
			if (datacoms != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(datacoms, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("tpmsxMaps :");
			if (tpmsxMaps != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortArray(tpmsxMaps, 9, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.write(newLine);
			fw.write("Dbi :");
			if (dbi != null) {
				fw.write(newLine);
				List<Integer> exclude = new ArrayList<Integer>();
				Set<String> sorted = sortSet(dbi, 8, exclude);
				for (String lineParagraph : sorted) {
					fw.write(lineParagraph);
					fw.write(newLine);
				}
			} else {
				fw.write("none");
			}
			fw.close();

		} catch (IOException e) {
			L.error("Couldn't write to file");
		}

	}

	/**
	 ** Sets the name and the type of the correspondle resource.
	 * 
	 * @param resourceNode
	 *            the node which contains the resource.
	 * @param resourceName
	 *            the name of the resource.
	 * @param resourceType
	 *            the type of the resource.
	 */
	private void setPropertiesViewer(TSENode resourceNode, String resourceName, String resourceType) {
		// Gives a resource node the name and type label shown in its properties.
		resourceNode.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(resourceName, resourceType));
	}

	/**
	 * Writes the graph description in a txt file.
	 * 
	 * @param graph
	 *            the graph that it is described.
	 * @param fileName
	 * @param pathSelected
	 */
	public void writeGraphToFile(TSEGraph graph, String fileName, String pathSelected) {

		String pathToWrite = pathSelected + "/" + fileName + ".txt";
		String newLine = System.getProperty("line.separator");
		FileWriter fw;
		try {
			// With the system property test set to "full", the description is appended to the
			// newest existing numbered file instead of a new one.
			if ("full".equals(System.getProperty("test"))) {

				boolean found = false;
				File firstProg = new File(pathToWrite);
				// check if exists
				if (firstProg.exists() && !firstProg.isDirectory()) {
					// set a different name
					while (found != true) {

						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt"));
						pathToWrite += "_x" + ".txt";
						// check if the new file name exists
						File f = new File(pathToWrite);
						if (!f.exists() || f.isDirectory()) {
							// if it doesn't, a free file name is found and we exit the loop
							found = true;
						}
					}
					// The search stops one "_x" too far, so the last "_x" is removed. Example:
					// with prog.txt and prog_x.txt present, the search reaches prog_x_x.txt and
					// writes into prog_x.txt.
					pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt") - 2);
					pathToWrite += ".txt";
				}
				fw = new FileWriter(pathToWrite, true);

				fw.write(newLine);
				fw.write(newLine);
				fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);

			} else {
				boolean found = false;
				File firstProg = new File(pathToWrite);
				// check if exists
				if (firstProg.exists() && !firstProg.isDirectory()) {
					// set a different name
					while (found != true) {

						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt"));
						pathToWrite += "_x" + ".txt";
						// check if the new file name exists
						File f = new File(pathToWrite);
						if (!f.exists() || f.isDirectory()) {
							// if it doesn't, a free file name is found and we exit the loop
							found = true;
						}
					}
				}

				File file = new File(pathToWrite);
				if (file.delete()) {
					L.info("File was refreshed.");
				}
				fw = new FileWriter(file, true);
				fw.write("Program name : " + fileName);
				fw.write(newLine);
				fw.write(newLine);
			}
			List<TSENode> graphNodes = graph.nodes();

			TSENodeComparator comparator = new TSENodeComparator();
			Collections.sort(graphNodes, comparator);
			for (TSENode node : graphNodes) {
				String name = node.getText();
				fw.write(newLine);
				fw.write(name);
				for (Object attrName : node.getAttributeNames()) {
					if (attrName.toString().equals("FILE")) {
						Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
						if (locations != null) {
							for (TextSelectionInFile tsf : locations) {

								fw.write(newLine);
								// Only the part after the last backslash of the file name is
								// written, so the dump does not depend on where the workspace is.
								fw.write("File name :" + tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
								fw.write(newLine);
								fw.write("Program type :" + tsf.getPrgType());
								fw.write(newLine);
							}
						}
					} else if (!attrName.toString().trim().equals(SCREEN_OCCUR_ID_ATTRIBUTE) && !attrName.toString().trim().equals(SCREEN_ID)
							&& !attrName.toString().trim().equals("Bounds") && !attrName.toString().trim().equals("Node_Mainframe")
							&& !attrName.toString().trim().equals("APPLICABLE_INPUT")) {
						// Attributes that hold ids, bounds or model objects are left out, so the
						// dump does not depend on run-specific values.
						fw.write(newLine);
						fw.write(attrName + ":" + node.getAttributeValue(attrName.toString()).toString());
					}

				}
				List<TSEEdge> inEdges = node.inEdges();
				fw.write(newLine);
				fw.write(newLine);
				fw.write("The in edges :");
				this.writeEdge(inEdges, node, fw);
				List<TSEEdge> outEdges = node.outEdges();
				fw.write(newLine);
				fw.write("The out edges :");
				this.writeEdge(outEdges, node, fw);
				fw.write(newLine);

			}
			fw.close();
		} catch (IOException e) {
			L.error("Couldn't write to file");
		}

	}

	/**
	 * Writes edge information in the txt file.
	 * 
	 * @param edges
	 * @param node
	 * @param fw
	 * @throws IOException
	 */
	private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {

		List<String> listToWrite = new ArrayList<String>();
		String newLine = System.getProperty("line.separator");

		if (edges.size() > 0) {
			fw.write(newLine);
			for (TSEEdge edge : edges) {
				String stmtType = "";
				DIRECTION edgeDirection = null;
				TSEColor color = null;
				if (edge.hasAttribute("STMT_TYPE")) {
					stmtType = (String) edge.getAttributeValue("STMT_TYPE");
				}
				if (edge.hasAttribute(EDGE_DIRECTION)) {
					edgeDirection = (DIRECTION) edge.getAttributeValue(EDGE_DIRECTION);
				}
				if (edge.hasAttribute("Color")) {
					color = (TSEColor) edge.getAttributeValue("Color");
				}
				String theOtherNode = "";
				// For a self-loop edge the other node is the node itself.
				if (edge.getOtherNode(node) != null) {
					theOtherNode = edge.getOtherNode(node).getText();
				}
				StringBuilder edgeAttr = new StringBuilder();
				if (edge.hasAttribute("FILE")) {
					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge.getAttributeValue("FILE");
					List<String> fileAttrToWrite = new ArrayList<String>();
					for (TextSelectionInFile textLine : textAttr) {

						fileAttrToWrite.add(new StringBuilder("\t\tProgram ").append(textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1))
								.append(" of type ").append(textLine.getPrgType()).toString());
					}
					// Location lines are sorted so one edge prints the same way each time,
					// whatever the set order.
					Collections.sort(fileAttrToWrite);
					for (String val : fileAttrToWrite) {
						edgeAttr.append(val).append(newLine);

					}
				}
				StringBuilder value = new StringBuilder();
				value.append("Statement Type: ").append(stmtType).append("  with direction : ").append(edgeDirection).append(" to ").append(theOtherNode).append(" with color ").append(color).append(newLine).append(edgeAttr);
				listToWrite.add(value.toString());
				Collections.sort(listToWrite);

			}
		} else {
			fw.write(" none");
			fw.write(newLine);
		}
		if (!listToWrite.isEmpty()) {

			for (String edge : listToWrite) {
				fw.write(edge);
				fw.write(newLine);

			}
		}

	}

	/**
	 ** Deletes used data
	 */
	public void clear() {
		// Only the input data is dropped. Nodes, the graph, projectIdSg and inputPrgName stay, and
		// a later loadGraph without new paragraphs draws just the placeholder node.
		paragraphs = null;
		gotoStmts = null;
		transactions = null;
		dal = null;
		bms_maps = null;
		bmsPaths = null;
		ads_maps = null;
		natural_maps = null;
		natMapPaths = null;
		files = null;
		printerfiles = null;
		adabasResources = null;
		links = null;
		programPaths = null;
		pl1InternalCalls = null;
		idmsCallRecords = null;
		recordDefinitions = null;
		idmsCallSets = null;
		setDefinitions = null;
		sqltables = null;
		ads_calls = null;
		mqManagers = null;
		mqQueues = null;
		imsdbs = null;
		tablePaths = null;
		smartScreens = null;
		smartScreenPaths = null;
		datacoms = null;
		tpmsxMaps = null;
		dbi = null;
	}

	/**
	 * Converts the rows of the given array to sorted strings. The value on the given position is a path; only its file name is kept, if it
	 * contains the project name.
	 * 
	 * @param array
	 * @param position
	 * @param exclude
	 *            the columns left out
	 * @return set of strings correctly sorted
	 */
	private Set<String> sortArray(String[][] array, int position, List<Integer> exclude) {
		Set<String> sorted = new TreeSet<String>();
		for (int i = 0; i < array.length; i++) {
			StringBuilder arrayToString = new StringBuilder();
			// ignore id
			for (int j = 1; j < array[i].length; j++) {
				// The column at position is written only when it holds the project name, and then
				// only its last backslash-separated part. Otherwise it is left out of the line.
				if (j == position) {
					String name = projectIdSg.getProjectName();
					if (array[i][j] != null && array[i][j].contains(name)) {
						arrayToString.append(array[i][j].substring(array[i][j].lastIndexOf("\\") + 1)).append(" ");
					}
				} else {
					if (!exclude.contains(j)) {
						arrayToString.append(array[i][j]).append(" ");
					}
				}
			}
			// TreeSet sorts the lines and drops rows that render to the same text.
			sorted.add(arrayToString.toString());
		}
		return sorted;
	}

	/**
	 * Converts the rows of the given set to sorted strings. The value on the given position is a path; only its file name is kept, if it
	 * contains the project name.
	 * 
	 * @param set
	 * @param position
	 * @param exclude
	 *            the columns left out
	 * @return set of strings correctly sorted
	 */

	private Set<String> sortSet(Set<String[]> set, int position, List<Integer> exclude) {
		Set<String> sorted = new TreeSet<String>();
		for (String[] row : set) {
			StringBuilder arrayToString = new StringBuilder();
			for (int i = 1; i < row.length; i++) {
				if (i == position) {
					// Same rule as sortArray: the path column is shortened to its file name or
					// left out.
					if (row[i] != null && row[i].contains(projectIdSg.getProjectName())) {
						arrayToString.append(row[i].substring(row[i].lastIndexOf("\\") + 1)).append(" ");
					}
				} else {
					if (!exclude.contains(i)) {
						arrayToString.append(row[i]).append(" ");
					}
				}
			}
			sorted.add(arrayToString.toString());
		}
		return sorted;
	}

	/**
	 * Converts the rows of the given collection to sorted strings. The value on the given position is a path; only its file name is kept, if
	 * it contains the project name.
	 * 
	 * @param collection
	 * @param position
	 * @param exclude
	 *            the columns left out
	 * @return set of strings correctly sorted
	 */
	private Set<String> sortCollection(Collection<String[]> collection, int position, List<Integer> exclude) {
		Set<String> sorted = new TreeSet<String>();
		for (String[] row : collection) {
			StringBuilder arrayToString = new StringBuilder();
			for (int i = 1; i < row.length; i++) {
				if (i == position) {
					// Same rule as sortArray: the path column is shortened to its file name or
					// left out.
					if (row[i] != null && row[i].contains(projectIdSg.getProjectName())) {
						arrayToString.append(row[i].substring(row[i].lastIndexOf("\\") + 1)).append(" ");
					}
				} else {
					if (!exclude.contains(i))
						arrayToString.append(row[i]).append(" ");
				}
			}
			sorted.add(arrayToString.toString());
		}
		return sorted;
	}

}
