/*
 * Turns a FlowElement tree into a drawn flowchart graph and keeps each drawn node linked to its
 * source location. loadGraph prepares the graph, the builders and the display-mode flag through
 * initialize, then hands the model to FlowChartLayout.draw, which calls back into createNode and
 * createPointNode to add nodes. createNode records each node's SourceInfo in tsToElem and files
 * the node under an inventory category in outForGISV. getSourcePath and getTxtSelSg later read
 * tsToElem, and getSourcePath also needs the map given to setFiles. setIRModel must run before
 * loadGraph, otherwise only a single no-results node is drawn.
 */
package com.ez.graphs.flowchart;

import com.ez.graphs.flowchart.model.FlowChartLayout;
import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.graphs.flowchart.model.ParsFile;
import com.ez.graphs.flowchart.model.SourceInfo;
import com.ez.graphs.flowchart.ui.UINodeProvider;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.drawing.geometry.shared.TSOvalShape;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowchartGraphModel extends AbstractAnalysisGraphModel {

	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5737-B16\n" + //$NON-NLS-1$
			"\ufffd\ufffd Copyright Example Vendor 2003, 2019.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(FlowchartGraphModel.class);

	/**
	 * Taken from the graph manager in loadGraph, or created and registered with it there when it
	 * has none; createNode and createPointNode use nodeBuilder, so both need loadGraph to have run
	 * first.
	 */
	private TSNodeBuilder nodeBuilder;
	private TSEdgeBuilder edgeBuilder;

	/**
	 * Root of the element tree to draw; when it is null at load time, only a no-results node is
	 * drawn.
	 */
	private FlowElement flowModel;
	

	private UINodeProvider uiNodeProvider;

	private String prjName;

	/**
	 * Links each node made by createNode to its element's SourceInfo, which may be null; point
	 * nodes and the no-results node are never entered. Emptied on each load and set to null by
	 * dispose.
	 */
	public Map<TSENode, SourceInfo> tsToElem = new HashMap<TSENode, SourceInfo>();

	/**
	 * Parsed files keyed by the file ID held in SourceInfo; only getSourcePath reads it.
	 */
	private Map<String, ParsFile> files;

	// used to know if tsNode have fixed width or dynamic

	private boolean tsNodeResizability;


	/**
	 * Constructor
	 * 
	 * @param graphManager
	 */
	public FlowchartGraphModel(AnalysisGraphManager graphManager) {
		this.graphManager = graphManager;
	}

	/**
	 * Intialize useful data for flowchart graph.
	 */	
	private void initialize() {
		uiNodeProvider = new UINodeProvider();
		// Batik SVG support is initialized only when it has not already been set up.
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}
		// Each load adds a new graph and empties the node map and the inventory, so entries from
		// an earlier load do not carry over.
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();
		tsToElem.clear();
		outForGISV.clear();

		IPreferenceStore store = PreferenceUtils.getPreferenceStore();
		// The preference is read once per load, so a change to it takes effect on the next load
		// rather than on nodes already drawn.
		tsNodeResizability = store.getBoolean("showFlowchartAsText"); //$NON-NLS-1$
	}

	/**
	 * Resets the inputs given through setFiles, setMainframeProjectName and setIRModel; the built
	 * graph and the node map are left as they are.
	 */
	public void clear() {
		files = null;

		prjName = ""; //$NON-NLS-1$

		flowModel = null;
	
	}

	/**
	 * Return Message displayed when layout is changed.
	 */
	public String getMsgForLayoutDecision() {
		return null;
	}

	/**
	 * Let the graph be built.
	 * 
	 * @param pmonitor progress monitor
	 */
	@Override
	public void loadGraph(IProgressMonitor pmonitor) {
		initialize();

		nodeBuilder = graphManager.getNodeBuilder();
		edgeBuilder = graphManager.getEdgeBuilder();

		if (nodeBuilder == null) {
			nodeBuilder = new TSNodeBuilder();
			graphManager.setNodeBuilder(nodeBuilder);
		}
		if (edgeBuilder == null) {
			edgeBuilder = new TSEdgeBuilder();
			graphManager.setEdgeBuilder(edgeBuilder);
		}
		nodeBuilder.setResizability(3);

		L.debug("traverse graph model and add nodes to graph"); //$NON-NLS-1$
		createGraphElements(pmonitor);
		L.debug("loading graph finished"); //$NON-NLS-1$
	}

	private void createGraphElements(IProgressMonitor pmonitor) {
		// All 100 units of progress go to the layout step; if the monitor is already cancelled,
		// nothing is added to the graph.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		if (flowModel != null) {
			if (!monitor.isCanceled()) {
				FlowChartLayout.draw(this,flowModel, monitor.newChild(100));
			}
		} else {
			// A missing model yields one node labelled with the localized no-results message.
			TSENode node = (TSENode) graph.addNode();
			node.setName(Messages.getString(FlowchartGraphModel.class, "noresults.node.name")); //$NON-NLS-1$
			L.debug("no results for flow chart");
		}
	}

	/**
	 * Add a point in the graph
	 * 	 
	 * @return the point
	 */
	public TSENode createPointNode() {
		// Small oval junction node with no SourceInfo, so it is absent from tsToElem and from the
		// inventory; it is tagged IS_DEAD_CODE and given the special UI style.
		TSENode node = nodeBuilder.addNode(graph);
		node.setShape(TSOvalShape.getInstance());
		node.setSize(4, 4);
		node.setResizability(0x1000000);
		node.setAttribute("IS_DEAD_CODE", Boolean.TRUE);
		uiNodeProvider.setUINode(node, "SPECIAL_NODE");
		return node;
	}

	/**
	 * Add a TSENode
	 * 	
	 * @param elem
	 * @return
	 */
	public TSENode createNode(FlowElement elem) {

		// The label and tooltip come from the SourceInfo text, or are empty when there is none.
		// The type string picks both a UI style and an inventory category by case-insensitive
		// matching; unmatched types keep the empty style and stay out of the inventory.
		String type = elem.getType();
		SourceInfo si = elem.getSourceInfo();

		String name = si != null && si.getText() != null ? si.getText() : ""; //$NON-NLS-1$
		String nodeType = ""; //$NON-NLS-1$
		TSENode tsNode = nodeBuilder.addNode(graph);
		tsNode.setName(name);
		tsNode.setTooltipText(name);
		tsNode.setAttribute("RESOURCE_TYPE_INTEGER", type); //$NON-NLS-1$
		tsNode.setAttribute("GOTOSOURCE", Boolean.TRUE); //$NON-NLS-1$
		// add element to map
		tsToElem.put(tsNode, si);

		String inventoryCategory = ""; //$NON-NLS-1$

		// SECTION
		if (type.equalsIgnoreCase("Section")) { //$NON-NLS-1$
			nodeType = "Section"; //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "section.lbl"); //$NON-NLS-1$
		}
		// PARAGRAPH
		if (type.equalsIgnoreCase("Paragraph") || type.equalsIgnoreCase("LabelStatement")) { //$NON-NLS-1$ //$NON-NLS-2$
			nodeType = "Paragraph"; //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "paragraphs.lbl"); //$NON-NLS-1$
		}

		// OPERATION STATEMENT
		if (type.equalsIgnoreCase("Statement")) { //$NON-NLS-1$
			nodeType = "default"; //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "statements.lbl"); //$NON-NLS-1$
		}

		// Exit statement
		if (type.equalsIgnoreCase("ExitStatement")) { //$NON-NLS-1$
			nodeType = "default"; //$NON-NLS-1$
			tsNode.setAttribute("exitstatement", true); //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "exits.lbl"); //$NON-NLS-1$
		}
		// IF STATEMENT
		if (type.equalsIgnoreCase("IfStatement")) { //$NON-NLS-1$
			// In fixed-size mode an IF label is cut at the first space and the full text is kept
			// in an inventory-only attribute; e.g. "IF A > B" becomes label "IF". Text with no
			// space, or starting with a space, is left whole.
			String nodeString = tsNode.getText();
			if(nodeString != null){
				int idx = nodeString.indexOf(" ");

				if(idx > 0 && !tsNodeResizability){
					String nodeStringTruncate = nodeString.substring(0, nodeString.indexOf(" "));
					// Add tag attribute for node's title- this
					// is used in graphInventory panel
					tsNode.setAttribute("TAG_VISIBLE_ONLY_GRAPHINVENTORY", nodeString);
					tsNode.setName(nodeStringTruncate);
				}
			}
			nodeType = "IF_Statemnt"; ////$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "ifStmt.lbl"); //$NON-NLS-1$
		}

		// FLOWCONTROLSTMT 
		if (type.equalsIgnoreCase("FlowControlStatement")) { //$NON-NLS-1$
			nodeType = "Flow_Control_Statemnt"; //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "flowControl.lbl"); //$NON-NLS-1$
			// The referenced id is copied only when the element has properties containing an IdRef
			// entry.
			if(elem.getProperties() != null && elem.getProperties().getProperty("IdRef") != null)
				tsNode.setAttribute("flow_control_statement, paragraph_ref id", elem.getProperties().getProperty("IdRef"));
		}
		// SWITCH
		if (type.equalsIgnoreCase("SwitchState")) { //$NON-NLS-1$
			nodeType = "default"; ////$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "switch.lbl"); //$NON-NLS-1$
		}
		// CASE
		if (type.equalsIgnoreCase("Case")) { //$NON-NLS-1$
			nodeType = "Case Staement"; //$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "CaseStmt.lbl"); //$NON-NLS-1$
		}
		// PERFORM??
		if (type.equalsIgnoreCase("PerformVarTimesState")) { //$NON-NLS-1$
			nodeType = "default"; ////$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "perform.lbl"); //$NON-NLS-1$
		}
		// WHILE??
		if (type.equalsIgnoreCase("WhileState")) { //$NON-NLS-1$
			// While loops reuse the IF node style but are listed under their own inventory
			// category.
			nodeType = "IF_Statemnt"; ////$NON-NLS-1$
			inventoryCategory = Messages.getString(FlowchartGraphModel.class, "while.lbl"); //$NON-NLS-1$
		}

		// Nodes without a category are still drawn but only logged, not counted in the inventory.
		if (!inventoryCategory.equalsIgnoreCase(""))
			putEntriesInGISV(inventoryCategory, tsNode);
		else
			L.debug("Other category for inventory {}", tsNode.getName());

		uiNodeProvider.setUINode(tsNode, nodeType);
		//Set in uiNodeProvider preference for what kind of text for tsnode is selected - Full text vs Predefined
		uiNodeProvider.setNodeFullText(tsNodeResizability);
		
		// In full-text mode a node gets one resize setting, switched to another when its text has
		// a line break after the first character; e.g. "MOVE A\nTO B" switches, "MOVE A TO B" does
		// not.
		if(tsNodeResizability){
			tsNode.setResizability(1);
			//set node attribute so we know if PART of node , ruler last line
			tsNode.setAttribute("resizability" , Boolean.TRUE);
			String text = tsNode.getText();
			if(text != null){
				
				int firstIndex = text.indexOf("\n");

				// multi-line text: let the node resize in both directions
				if(firstIndex > 0){
					tsNode.setResizability(3);
				}
			}
		}
		return tsNode;
	}

	public EZObjectType getApplicableInputType(TSNode gNode) {
		// Stores the project name on the node only when no value is there yet; the method always
		// returns null.
		if (!gNode.hasAttribute("mainframe project name")) { //$NON-NLS-1$
			gNode.setAttribute("mainframe project name", prjName); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * Set project name.
	 * 
	 * @param prjName
	 */
	public void setMainframeProjectName(String prjName) {
		this.prjName = prjName;
	}

	/**
	 * Set the model of the elements in the graph.
	 * 
	 * @param fm
	 */
	public void setIRModel(FlowElement fm) {
		this.flowModel = fm;
	}

	public FlowElement getIrModel() {
		return this.flowModel;
	}

	/**
	 * Get the path of the source file.
	 * 
	 * @param node
	 * @return the path or null if source for graph node is not reachable.
	 */
	public String getSourcePath(TSENode node) {
		String path = null;
		// Returns null when the node has no SourceInfo or the element has a second file ID;
		// otherwise the path comes from the file matched by the first file ID, and is null when
		// that file has no path.
		if (tsToElem.get(node) != null) {
			SourceInfo si = tsToElem.get(node);
			String fileID = si.getFileID();

			if (si.getSecondFileID() == null) {
				ParsFile file = files.get(fileID);
				if (file.getPath() != null) {
					path = file.getPath();
				} else {
					L.debug("no path for: {}", file.getName());
				}
			} else {
				L.warn("Source files are different. Cannot get resource.");
			}
		}

		return path;
	}

	/**
	 * Get source text selection.
	 * 
	 * @param node
	 * @return [startLine, startCol, endLine, endCol]
	 */
	public int[] getTxtSelSg(TSENode node) {
		// Null for nodes without SourceInfo, such as point nodes or the no-results node.
		int[] sg = null;
		if (tsToElem.get(node) != null) {
			SourceInfo si = tsToElem.get(node);
			sg = new int[] { si.getSline(), si.getScolumn(), si.getEline(), si.getEcolumn() };
		}
		return sg;
	}

	/**
	 * Dispose the nodes in the memory.
	 */
	@Override
	public void dispose() {
		// After dispose the map is null; createNode, getSourcePath and getTxtSelSg all read it, so
		// none of them should be called afterwards.
		tsToElem.clear();
		tsToElem = null;
		super.dispose();
	}

	/**
	 * Set project map
	 * 
	 * @param filesMap
	 */
	public void setFiles(Map<String, ParsFile> filesMap) {
		this.files = filesMap;
	}

	
	/**
	 * Adds the node to the inventory set of the given category.
	 * 
	 * @param inventoryCategory
	 * @param tsNode
	 */
	private void putEntriesInGISV(String inventoryCategory, TSENode tsNode) {
		// Each category label maps to a set created on first use; adding the same node twice keeps
		// one entry.
		Set<TSENode> nodes = (Set) outForGISV.get(inventoryCategory);

		if (nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(inventoryCategory, nodes);
		}

		nodes.add(tsNode);
	}
	
	/**
	 * This method is only used if the test system property is set - just to verify if things work as
	 * expected.
	 * 
	 * @param gr
	 * @param prgName
	 * @param pathSelected
	 */
	public void writeGraphToFile(TSEGraph gr, String prgName, String pathSelected) {
		// create file path to save data
		String pathToWrite = pathSelected + "/" + prgName + ".txt";

		String newLine = System.getProperty("line.separator");

		String file = pathToWrite;
		try {
			// Nothing is written unless the system property test holds a non-blank value.
			String testProperty = System.getProperty("test");
			if (testProperty != null && !testProperty.trim().equals("")) {
				boolean found = false;
				File firstProg = new File(file);

				// When the target exists, each pass inserts another _x before .txt until a free
				// name is found; e.g. P.txt exists, so P_x.txt is tried, then P_x_x.txt.
				if (!firstProg.exists() || firstProg.isDirectory()) {
				} else {
					while (!found) {
						file = file.substring(0, file.indexOf(".txt")) + "_x.txt";
						File f = new File(file);
						if (!f.exists() || f.isDirectory()) {
							found = true;
						}
					}
				}

				File fi = new File(file);
				// Any file at the chosen path is deleted before it is opened in append mode, so
				// writing starts from an empty file.
				if (fi.delete()) {
					L.info("File was refreshed.");
				}

				FileWriter fw = new FileWriter(fi, true);
				fw.write("Program name : " + prgName);
				fw.write(newLine);
				fw.write(newLine);
				fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);
				List<TSENode> graphNodes = gr.nodes();
				TSENodeComparator comparator = new TSENodeComparator();
				// Nodes are sorted by their text so the output order does not follow graph
				// insertion order.
				Collections.sort(graphNodes, comparator);
				for (TSENode node : graphNodes) {
					String name = (String) node.getText();
					List<String> attrNames = node.getAttributeNames();
					fw.write(newLine);
					fw.write(name);
					for (Object attrName : attrNames) {
						
						// The FILE attribute holds a set of source locations, each written as the
						// file name after the last backslash plus the program type; the listed
						// bookkeeping attributes are skipped and all others are written as
						// name:value.
						if (attrName.toString().equals("FILE")) {
							Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
							if (locations != null) {
								for (TextSelectionInFile tsf : locations) {
									fw.write(newLine);
									fw.write("File name :" + tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
									fw.write(newLine);
									fw.write("Program type :" + tsf.getPrgType());
									fw.write(newLine);
								}
							}
						} else if (!attrName.toString().trim().equals("ScreenOccurId Attribute")
								&& !attrName.toString().trim().equals("ScreenID attribute")
								&& !attrName.toString().trim().equals("Node_Mainframe")
								&& !attrName.toString().trim().equals("Bounds")
								&& !attrName.toString().trim().equals("APPLICABLE_INPUT")) {

							fw.write(newLine);
							fw.write(attrName + ":" + node.getAttributeValue(attrName.toString()).toString());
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
		List<String> listToWrite = new ArrayList<String>();
		String newLine = System.getProperty("line.separator");
		// Each edge becomes one entry: optional statement type, the text of the node at the other
		// end, the edge color, then any FILE locations sorted as text. With no edges in that
		// direction only none is written.
		if (edges.size() > 0) {
			fw.write(newLine);
			for (TSEEdge edge : edges) {
				String stmtType = "";
				TSEColor color = null;
				if(edge.hasAttribute("STMT_TYPE"))
					stmtType = (String)edge.getAttributeValue("STMT_TYPE");
				if(edge.hasAttribute("Color"))
					color = (TSEColor)edge.getAttributeValue("Color");
				String theOtherNode = "";
				if(edge.getOtherNode(node) != null)
					theOtherNode =(String)edge.getOtherNode(node).getText();
				StringBuilder edgeAttr = new StringBuilder();
				if (edge.hasAttribute("FILE")){
					@SuppressWarnings("unchecked")
					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge.getAttributeValue("FILE");
					List<String> fileAttrToWrite = new ArrayList<String>();
					for (TextSelectionInFile textLine : textAttr) {
						fileAttrToWrite.add("\t\tProgram " + textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1) + " of type "
								+ textLine.getPrgType());
					}
					Collections.sort(fileAttrToWrite);
					for (String val : fileAttrToWrite) {
						edgeAttr.append(val);
						edgeAttr.append(newLine);
					}

				}
				StringBuilder value = new StringBuilder();
				if(!stmtType.equals("")){
					value.append("Statement Type: ");
					value.append(stmtType);
				}
					value.append(" to ");
					value.append(theOtherNode);
					value.append(" with color ");
					value.append(color);
					value.append(newLine);
					value.append(edgeAttr);

				Collections.sort(listToWrite);
				listToWrite.add(value.toString());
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
}
