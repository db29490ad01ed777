/*
 * Turns a set of Sapiens components into a drawable graph and can dump that graph as text.
 * Starting from each input component, it walks relations breadth-first: one graph node per
 * component, and one edge per direction between two nodes. Each node is styled, given an icon and,
 * for most types, an entity ID. Node types, edge types and a label-keyed node inventory are
 * recorded for the legend. The setters for input nodes, project and root segment must be called
 * before loadGraph, because node creation reads them. The text dump writes sorted node and edge
 * descriptions to a file, and only does so when the "test" system property is non-blank.
 */
package com.ez.graphs.sapiens;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.SapiensBaseNode;
import com.ez.graphs.sapiens.ui.SapiensNodeLegendInfo;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSapiensClass;
import com.ez.internal.analysis.config.inputs.EZSapiensForm;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;
import com.ez.internal.analysis.config.inputs.EZSapiensOperation;
import com.ez.internal.analysis.config.inputs.EZSapiensProgram;
import com.ez.internal.analysis.config.inputs.EZSapiensQuery;
import com.ez.internal.analysis.config.inputs.EZSapiensRuleset;
import com.ez.internal.analysis.config.inputs.EZSapiensTable;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSapiensClassIDSg;
import com.ez.workspace.model.segments.EZSapiensRootIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import images.LoadImageClsLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Graph model for Sapiens components that keeps the graph, legend sets and inventory inherited
 * from the base model in step with the components it draws.
 */
public class SapiensGraphModel extends AbstractAnalysisGraphModel {
	/**
	 * Keyed by component type; each inner map's values are read as SapiensBaseNode start points,
	 * and its keys are never used here. Must be set before loadGraph runs.
	 */
	private Map<SapiensBaseNode.SapiensType, Map> inputSapiensNodesMap;
	private static final Logger L = LoggerFactory.getLogger(SapiensGraphModel.class);
	/**
	 * Read, together with rootIdSg, whenever a node with an applicable input is created, so both
	 * must be set before loadGraph.
	 */
	private ProjectInfo ezsourcePrj;
	private EZSapiensRootIDSg rootIdSg;

	/**
	 * Builds an initial empty graph at once; loadGraph later replaces it with a fresh one.
	 */
	public SapiensGraphModel(AnalysisGraphManager graphManager) {
		this.graphManager = graphManager;
		initialize();
	}

	private void initialize() {
		// Batik backs the SVG node icons loaded in getOrCreateTSNode, so it is started here only
		// if no earlier model has already started it.
		if(!TSESVGImage.isBatikInitialized())
			TSESVGImage.initBatik();

		graph = (TSEGraph)((AnalysisGraphManager)graphManager).addGraph();
	}

	/**
	 * Each load starts from a new graph with empty inventory and legend sets. The sets are then
	 * stored on the manager as attributes so the legend reads the same instances this model fills.
	 */
	private void initGraph() {
		graph = (TSEGraph)((AnalysisGraphManager)graphManager).addGraph();
		outForGISV.clear();
		nodeTypesSetForLegend.clear();
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);
		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
	}

	/**
	 * Each input component is the root of a breadth-first walk: a polled component is turned into
	 * a graph node, and its relations add edges and enqueue the related components.
	 */
	public void loadGraph(IProgressMonitor monitor) {
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(SapiensGraphModel.class, "loading.graph"));

		initGraph();

		TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
		nodeBuilder.setResizability(3);

		Queue<SapiensBaseNode> toExpand = new LinkedList<SapiensBaseNode>();
		// Maps each component to its single graph node across the whole load, so a component
		// reached from several inputs is drawn once.
		Map<SapiensBaseNode, TSENode> allTSNodes = new HashMap<SapiensBaseNode, TSENode>();
		// Shared across all start points, so a component already expanded from an earlier input is
		// not expanded again; it also stops the walk on cyclic relations.
		Set<SapiensBaseNode> visitedComponents = new HashSet<SapiensBaseNode>();

		for(Map<Object, SapiensBaseNode> snodes : inputSapiensNodesMap.values())
			for(SapiensBaseNode sn : snodes.values()) {
				// The queue is normally empty here, because the inner loop drains it; the clear
				// just makes each walk start from its own input.
				toExpand.clear();
				toExpand.add(sn);
				while(!toExpand.isEmpty()) {
					SapiensBaseNode cNode = toExpand.poll();
					// The same component can be queued several times through different relations;
					// this check makes only the first poll expand it.
					if(!visitedComponents.contains(cNode)) {
						L.debug("node to expand {} type: {}", cNode.getName(), cNode.getComponentType());
						visitedComponents.add(cNode);
						TSENode tsNode = getOrCreateTSNode(cNode.getComponentType(), allTSNodes, cNode);
						makeNodeRelationship(cNode, tsNode, allTSNodes, toExpand);
					}
				}
			}
	}

	/**
	 * For each relation key, every related component gets (or reuses) a graph node and is linked
	 * to this node with the key's edge colour. The related components are then queued without any
	 * visited check; loadGraph filters out those already expanded.
	 */
	private void makeNodeRelationship(SapiensBaseNode node, TSENode tsNode, Map<SapiensBaseNode, TSENode> allTSNodes, Queue<SapiensBaseNode> toExpand) {
		if(!node.hasRelations()) return;

		TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();

		for(SapiensConstants.ComponentRelationship key : node.getRelationKeys()) {
			List<SapiensBaseNode> components = node.getNodes(key);

			for(SapiensBaseNode rNode : components) {
				TSENode rTSNode = getOrCreateTSNode(key.getTargetNodeType(), allTSNodes, rNode);

				// keepLinkDirection decides the edge direction: if A relates to B and the flag is
				// true, the edge runs A→B; if false, it runs B→A.
				TSENode from = key.keepLinkDirection() ? tsNode : rTSNode;
				TSENode to = key.keepLinkDirection() ? rTSNode : tsNode;

				getOrCreateEdge(edgeBuilder, from, to, key.getEdgeTypeInfo());
			}

			toExpand.addAll(components);
		}
	}

	/**
	 * Finds an edge by scanning the out edges of "from" for one whose target is "to". A→B and B→A
	 * are therefore separate edges. A matched edge keeps its first colour even when a later
	 * relation of another type links the same pair, and only newly created edges register their
	 * type for the legend.
	 */
	private TSEEdge getOrCreateEdge(TSEdgeBuilder edgeBuilder, TSENode from, TSENode to, IGraphEdgeLegendInfo edgeTypeInfo) {
		TSEEdge edge = null;
		List<TSEEdge> outs = from.outEdges();
		for(TSEEdge ed : outs) {
			if(ed.getTargetNode().equals(to)) {
				edge = ed;
				break;
			}
		}

		if(edge == null) {
			edge = edgeBuilder.addEdge(graphManager, from, to);
			edge.setAttribute("Color", edgeTypeInfo.getTSEColor());
			edgeTypesSetForLegend.add(edgeTypeInfo);
		}

		return edge;
	}

	/**
	 * Returns the cached node for the component, or creates and fully styles one. The icon, class
	 * name, fill colour and applicable input are chosen from the component's own type, not from
	 * the type argument.
	 */
	private TSENode getOrCreateTSNode(SapiensBaseNode.SapiensType type, 
			Map<SapiensBaseNode, TSENode> allTSNodes, 
			SapiensBaseNode sapiensNode) {
		TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
		TSENode tsNode = allTSNodes.get(sapiensNode);
		TSEColor fillColor = null;
		TSEColor textColor = null;
		EZObjectType applicableInput = null;

		if(tsNode == null) {
			tsNode = nodeBuilder.addNode(graph);

			TSESVGImage svgimage = null;	
			IGraphNodeLegendInfo nodeTypeInfo = null;

			switch (sapiensNode.getComponentType()) {
			case FORM:	
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.FORM.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.FORM.getNodeTypeClass());	
				fillColor = SapiensNodeLegendInfo.FORM.getTSEColor();	
				applicableInput = new EZSapiensForm();
				nodeTypeInfo = SapiensNodeLegendInfo.FORM;
				break;
			case OPERATION:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.OPERATION.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.OPERATION.getNodeTypeClass());		
				fillColor = SapiensNodeLegendInfo.OPERATION.getTSEColor();	
				applicableInput = new EZSapiensOperation();
				nodeTypeInfo = SapiensNodeLegendInfo.OPERATION;
				break;
			case CLASS:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.CLASS.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.CLASS.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.CLASS.getTSEColor();	
				applicableInput = new EZSapiensClass();
				nodeTypeInfo = SapiensNodeLegendInfo.CLASS;
				break;
			// A MENU node gets no applicable input, so it carries neither the APPLICABLE_INPUT
			// attribute nor an entity ID.
			case MENU:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.MENU.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.MENU.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.MENU.getTSEColor();
				nodeTypeInfo = SapiensNodeLegendInfo.MENU;
				break;
			case PROGRAM:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.PROGRAM.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.PROGRAM.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.PROGRAM.getTSEColor();	
				// Only PROGRAM and QUERY set a text colour (white); for the other types textColor
				// stays null and setNodeUI leaves Color and Text_Color alone.
				textColor = TSEColor.white;
				applicableInput = new EZSapiensProgram();
				nodeTypeInfo = SapiensNodeLegendInfo.PROGRAM;
				break;
			case RULESET:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.RULESET.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.RULESET.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.RULESET.getTSEColor();	
				applicableInput = new EZSapiensRuleset();
				nodeTypeInfo = SapiensNodeLegendInfo.RULESET;
				break;
			case QUERY:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.QUERY.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.QUERY.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.QUERY.getTSEColor();
				textColor = TSEColor.white;
				applicableInput = new EZSapiensQuery();
				nodeTypeInfo = SapiensNodeLegendInfo.QUERY;
				break;
			case PhysicalDBTable:
				svgimage = LoadTSESVGImage.loadImage(LoadImageClsLoader.class, SapiensNodeLegendInfo.PHYSICAL_DB_TABLE.getGraphImagePath());
				tsNode.setAttribute("class_name", SapiensNodeLegendInfo.PHYSICAL_DB_TABLE.getNodeTypeClass());
				fillColor = SapiensNodeLegendInfo.PHYSICAL_DB_TABLE.getTSEColor();	
				applicableInput = new EZSapiensTable();
				nodeTypeInfo = SapiensNodeLegendInfo.PHYSICAL_DB_TABLE;
				break;

			default:
				break;
			}

			// Back-reference from the drawn node to its component; the text dump skips this
			// attribute.
			tsNode.setAttribute("Sapiens_Node", sapiensNode);
			tsNode.setAttribute("uiImage", svgimage);
			// On a new node uiStyle is not yet set, so the text-colour branch of this call is
			// skipped; its trailing setNodeUI call then sets uiStyle.
			setNodeUI(tsNode, fillColor, textColor);
			String tagName = sapiensNode.getNodeLabel();
			tsNode.setName(tagName);
			allTSNodes.put(sapiensNode, tsNode);

			// A node flagged both ways is shown only as an input: the else-if gives the blue input
			// highlight priority over the dark red not-expanded one.
			if(sapiensNode.getProperty("node is input for callgraph") != null) {
				tsNode.setAttribute("node is input for callgraph", Boolean.TRUE);
				tsNode.setAttribute("Text_Color", TSEColor.blue);
			}	
			
			else if(sapiensNode.getProperty("node is not expanded in callgraph") != null) {
				tsNode.setAttribute("node is not expanded in callgraph", Boolean.TRUE);
				tsNode.setAttribute("Text_Color", TSEColor.darkRed);
			}	

			if(applicableInput != null) {
				tsNode.setAttribute("APPLICABLE_INPUT", applicableInput);
				// Each entity ID is built from three segments in a fixed order: source project,
				// Sapiens root, then the component's own segment.
				EZEntityID entity = new EZEntityID();
				((EZSapiensNode) applicableInput).setEntID(entity);
				entity.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
				entity.addSegment(rootIdSg);
				EZSegment sapiensSg = sapiensNode.getEZSegment();
				entity.addSegment(sapiensSg);
			}

			// Groups the node under its type's legend label, e.g. every PROGRAM node ends up in
			// one set under the PROGRAM label.
			putEntryInGraphInventory(nodeTypeInfo.getLegendLabel(), tsNode);
			nodeTypesSetForLegend.add(nodeTypeInfo);
		}

		return tsNode;
	}

	/**
	 * Sets the <code>"uiStyle"</code> attribute of the node. If the graph is
	 * rendered in svg style and the node has an image, the text color of the
	 * node is set to black. Input nodes and not expanded nodes keep their
	 * highlight text color.
	 */
	public void setNodeUI(TSENode node) {
		TSESVGImage img = (TSESVGImage)node.getAttributeValue("uiImage");
		// When uiStyle is 2 and the node has an icon, the node is drawn in SVG mode with black
		// text; otherwise it is marked "!svg" and keeps any text colour set earlier.
		if(uiStyle == 2 && img != null) {
			node.setAttribute( "uiStyle", "svg" );
			node.setAttribute("Text_Color", TSEColor.black);
		} else {
			node.setAttribute( "uiStyle", "!svg" );
		}

		// Runs after the SVG branch so the blue or dark red highlight overrides the black SVG text
		// colour.
		if(node.hasAttribute("node is input for callgraph"))
			node.setAttribute("Text_Color", TSEColor.blue);
		
		else if(node.hasAttribute("node is not expanded in callgraph"))
			node.setAttribute("Text_Color", TSEColor.darkRed);

	}

	/**
	 * Sets the fill color of the node and, when given, its color. In text
	 * only style the text color is set to <code>textColor</code> as well.
	 *
	 * @param node      The <code>TSENode</code> to customize.
	 * @param fillColor The fill color of the node.
	 * @param textColor The color used for the node, may be <code>null</code>.
	 */
	public void setNodeUI(TSENode node, TSEColor fillColor, TSEColor textColor) {
		node.setAttribute("Fill_Color",  fillColor);
		if(textColor != null) {
			node.setAttribute("Color", textColor);	
			// Text_Color is only replaced when the node is already marked non-SVG; in SVG mode the
			// text stays black.
			if("!svg".equals(node.getAttributeValue("uiStyle")))
				node.setAttribute("Text_Color", textColor);
		}
		setNodeUI(node);
	}

	/**
	 * After the base class redraws, styling is reapplied to every visible node. It is also
	 * reapplied to the nodes in hideOrHideFromGraph, so hidden nodes match the current uiStyle
	 * when they are shown again.
	 */
	public void updateDrawing() {
		super.updateDrawing();
		List<TSENode> nodes = graph.nodes();
		if(nodes != null)
			for(TSENode node:nodes)
				setNodeUI(node);
		TSDGraph hide = graph.hideOrHideFromGraph;
		if(hide != null) {
			nodes = hide.nodes();
			if(nodes != null)
				for(TSENode node:nodes)
					setNodeUI(node);
		}
	}

	/**
	 * Adds the node to the set stored under the label, creating the set on first use; being a set,
	 * a node added twice is kept once.
	 */
	private void putEntryInGraphInventory(String lbl, TSENode node) {
		Set<TSENode> nodes = (Set) outForGISV.get(lbl);
		if(nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(lbl, nodes);
		}
		nodes.add(node);
	}

	/**
	 * Returns the "APPLICABLE_INPUT" attribute of the node.
	 * @param gNode the graph node, may be <code>null</code>
	 * @return the applicable input, or <code>null</code> if there is none
	 */
	public EZObjectType getApplicableInputType(TSNode gNode) {
		// Returns null both for a null node and for a node without the attribute, such as a MENU
		// node.
		EZObjectType objType = null;
		if(gNode != null && gNode.hasAttribute("APPLICABLE_INPUT"))
			objType = (EZObjectType)gNode.getAttributeValue("APPLICABLE_INPUT");
		return objType;
	}

	/**
	 * Set the project used in the entity IDs of the nodes
	 * @param ezsourcePrj
	 */
	public void setEZSourcePrj(ProjectInfo ezsourcePrj) {
		this.ezsourcePrj = ezsourcePrj;
	}

	public void setRootIdSg(EZSapiensRootIDSg rootIdSg) {
		this.rootIdSg = rootIdSg;
	}

	/**
	 * The raw inner Map type is kept; loadGraph casts its values to SapiensBaseNode while
	 * iterating.
	 */
	public void setSapiensInputNodes(Map<SapiensBaseNode.SapiensType, Map> inputsMap) {
		inputSapiensNodesMap = inputsMap;
	}

	/**
	 * The graph parameter, not the model's own graph, is the one that gets written.
	 */
	public void writeGraphToFile(TSEGraph graph, List<EZSegment> segments, String pathSelected) {
		String prgName = "";
		// segments must hold at least three entries. Index 1 is read as the root and index 2 as
		// the class. For example, member "M1", library "L1", class 5 "C" gives "M1-L1-5-C.txt".
		if(segments.get(1) instanceof EZSapiensRootIDSg) { 
			EZSapiensRootIDSg rootSg = (EZSapiensRootIDSg) segments.get(1);
			prgName = rootSg.getJobMemberName() + "-" + rootSg.getLibraryName();
		}
		if(segments.get(2) instanceof EZSapiensClassIDSg) { 
			EZSapiensClassIDSg classSg = (EZSapiensClassIDSg) segments.get(2);
			prgName = prgName + "-" + classSg.getClassNo() + "-" + classSg.getClassName();
		}
		String pathToWrite = pathSelected + "/" + prgName + ".txt";
		String newLine = System.getProperty("line.separator");
		try {
			// Nothing is written unless the "test" system property is set to a non-blank value.
			if(!System.getProperty("test", "").trim().equals("")) {
				boolean found = false;
				File firstProg = new File(pathToWrite);
				// Picks an unused file name by inserting "_x" before the first ".txt" until the
				// name is free: if "P.txt" and "P_x.txt" both exist, the result is "P_x_x.txt".
				if(firstProg.exists() && !firstProg.isDirectory()) {
					while(!found) {	
						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt")) + "_x.txt";
						File f = new File(pathToWrite);
						if(f.exists() && !f.isDirectory()) {}
						else {
							found = true;
						}
					}
				}
				File file = new File(pathToWrite);
				// The writer opens in append mode, so deleting first makes sure any old content at
				// this path does not stay in front of the new text.
				if(file.delete()) {
					L.info("File was refreshed.");
				}
				FileWriter fw = new FileWriter(file , true);

				fw.write("Program name : " + prgName);
				fw.write(newLine);
				fw.write(newLine);
				fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);
				List<TSENode> graphNodes = graph.nodes();
				TSENodeComparator comparator = new TSENodeComparator();
				// Sorts, in place, the list returned by graph.nodes(), using TSENodeComparator, so
				// the node order in the file follows that comparator.
				Collections.sort(graphNodes, comparator);
				for(TSENode node : graphNodes) {
					String name = node.getText();
					fw.write(newLine);
					fw.write(name);
					// A FILE attribute is printed as one file-name and program-type pair per
					// location. Internal attributes named in the list below are skipped, and every
					// other attribute is printed as name:value.
					for(Object attrName : node.getAttributeNames()) {
						if(attrName.toString().equals("FILE")) { 
							Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
							if(locations != null) {
								for(TextSelectionInFile tsf : locations) {
									fw.write(newLine);
									// Only the part after the last backslash is kept, so
									// C:\src\PRG1.cbl is printed as PRG1.cbl.
									fw.write("File name :" + tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
									fw.write(newLine);
									fw.write("Program type :" + tsf.getPrgType());
									fw.write(newLine);
								}
							}
						} else if(!attrName.toString().trim().equals("ScreenOccurId Attribute") && !attrName.toString().trim().equals("ScreenID attribute") && !attrName.toString().trim().equals("Node_Mainframe") && !attrName.toString().trim().equals("Bounds") && !attrName.toString().trim().equals("JCL to programs") && !attrName.toString().trim().equals("Sources") && !attrName.toString().trim().equals("Sapiens_Node") && !attrName.toString().trim().equals("APPLICABLE_INPUT")) {
							fw.write(newLine);
							fw.write(attrName + ":" + node.getAttributeValue(attrName.toString()).toString());
						}
					}

					List<TSEEdge> inEdges = node.inEdges();
					fw.write(newLine);
					fw.write(newLine);
					fw.write("The in edges :");
					// Edges are written in two blocks, incoming first and then outgoing, each
					// formatted by writeEdge.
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

	/**
	 * Builds one text block per edge, sorts the blocks as whole strings and writes them. The order
	 * thus depends on the text (statement type first) rather than on the order of the edge list.
	 * An empty list writes " none" instead.
	 */
	private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {
		List<String> listToWrite = new ArrayList<String>();
		String newLine = System.getProperty("line.separator");
		if(edges.size() > 0) {
			fw.write(newLine);
			for(TSEEdge edge : edges) {
				String stmtType = "";
				TSEColor color = null;
				// A missing STMT_TYPE leaves the statement type empty; a missing Color is appended
				// as "null".
				if(edge.hasAttribute("STMT_TYPE"))
					stmtType = (String)edge.getAttributeValue("STMT_TYPE");
				if(edge.hasAttribute("Color"))
					color = (TSEColor)edge.getAttributeValue("Color");

				String theOtherNode = "";
				// The line names the node at the far end of the edge, seen from the node being
				// described.
				if(edge.getOtherNode(node) != null)
					theOtherNode = edge.getOtherNode(node).getText();

				//write the programs found in the edge's file locations
				StringBuilder edgeAttr = new StringBuilder();
				// The FILE locations of an edge are formatted one per line, tab-indented and
				// sorted, then placed under that edge's statement line.
				if(edge.hasAttribute("FILE")) {
					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>)edge.getAttributeValue("FILE");
					List<String> fileAttrToWrite = new ArrayList<String>();
					for(TextSelectionInFile textLine : textAttr) {
						fileAttrToWrite.add("\t\tProgram " + textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1) + " of type " + textLine.getPrgType());
					}
					Collections.sort(fileAttrToWrite);
					for(String val : fileAttrToWrite) {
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
				value.append(color);
				value.append(newLine);
				value.append(edgeAttr);
				listToWrite.add(value.toString());
			}
			Collections.sort(listToWrite);
		} else {
			fw.write(" none");
			fw.write(newLine);
		}
		if(!listToWrite.isEmpty())
			for(String edge : listToWrite) {
				fw.write(edge);
				fw.write(newLine);
			}
	}
}
