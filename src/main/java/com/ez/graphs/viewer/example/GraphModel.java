/*
 * Builds a fixed demonstration graph for the graph viewer. The constructor stores the manager and
 * creates a graph with a background image. loadGraph later prepares the manager's node builder
 * from an XML shape definition and fills the graph with six named nodes, six edges, one connector
 * and one edge label. The graph and graphManager fields are inherited, and the owning job reads
 * the manager back through getGraphManager.
 */
package com.ez.graphs.viewer.example;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.drawing.geometry.shared.TSOvalShape;
import com.tomsawyer.graphicaldefinition.TSGraphicalDefinition;
import com.tomsawyer.graphicaldrawing.TSEConnector;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEImage;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEBackgroundGraphUI;
import com.tomsawyer.graphicaldrawing.xml.TSObjectBuilderXMLReader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Sets the specific graph model for the analysis.
 */
public class GraphModel extends AbstractAnalysisGraphModel {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(GraphModel.class);
	private TSNodeBuilder nodeBuilder;

	/** Constructor
	 */
	public GraphModel(AnalysisGraphManager graphManager) {
		// The manager must be set before initialize runs, because initialize asks it for the
		// graph.
		this.graphManager = graphManager;
		this.initialize();
	}

	/** Initialize the graph model */
	private void initialize() {
		// SVG support is started only when it is not yet running, so building several models
		// starts it just once.
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
		}

		graph = (TSEGraph) ((AnalysisGraphManager) this.graphManager)
				.addGraph();

		// The cast assumes the new graph carries a background UI, and any other UI type makes it
		// throw ClassCastException.
		TSEBackgroundGraphUI graphUI = (TSEBackgroundGraphUI) this.graph
				.getUI();
		graphUI.setBackgroundImage(new TSEImage(this.getClass(),
				"images/background.png"));
		graphUI.setBackgroundImageStyle(3);
	}

	@Override
	public void loadGraph(IProgressMonitor monitor) {

		try {

			// Reuses the manager's builder if one exists, and otherwise registers a new one so
			// that later loads share it.
			this.nodeBuilder = this.graphManager.getNodeBuilder();
			if (this.nodeBuilder == null) {
				this.nodeBuilder = new TSNodeBuilder();
				this.graphManager.setNodeBuilder(this.nodeBuilder);
			}

			TSObjectBuilderXMLReader xmlReader = new TSObjectBuilderXMLReader(
					TSGraphicalDefinition.class
							.getResource("resources/basic/nodeShape.xml"),
					TSGraphicalDefinition.class);
			xmlReader.setObjectBuilder(this.nodeBuilder);
			xmlReader.read();

			this.nodeBuilder.setAttribute("Background_Color",
					TSEColor.darkGreen);
			this.nodeBuilder.setShape(TSOvalShape.getInstance());
			this.nodeBuilder.setResizability(3);
		} catch (Exception e) {
			// A failure is only logged, so the nodes and edges below are still added with the
			// builder set up only as far as it got.
			L.error("loadGraph(): ", e);
		}

		// Adds a node to a graph
		TSENode node1 = (TSENode) this.graph.addNode();
		node1.setName("Node 1");

		TSENode node2 = (TSENode) this.graph.addNode();
		TSENode node3 = (TSENode) this.graph.addNode();
		TSENode node4 = (TSENode) this.graph.addNode();
		TSENode node5 = (TSENode) this.graph.addNode();
		TSENode node6 = (TSENode) this.graph.addNode();
		node2.setName("Node 2");
		node3.setName("Node 3");
		node4.setName("Node 4");
		node5.setName("Node 5");
		node6.setName("Node 6");

		// Adds a connector to a node
		TSEConnector connector1 = (TSEConnector) node2.addConnector();
		// Places the connector on node2 by proportional offsets, with a 6 by 6 size, and edge1
		// below ends on it.
		connector1.setProportionalXOffset(0);
		connector1.setProportionalYOffset(0.5);
		connector1.setSize(6, 6);

		// Adds an edge to a graph
		TSEEdge edge1 = (TSEEdge) this.graphManager.addEdge(node1, node2);
		// Only the node1 to node2 edge has a target connector set.
		edge1.setTargetConnector(connector1);

		// Together with edge1, this gives node1 the children node2 and node3, which each have two
		// children, and node5 is reached from both of them.
		this.graphManager.addEdge(node1, node3);
		this.graphManager.addEdge(node2, node4);
		this.graphManager.addEdge(node2, node5);
		this.graphManager.addEdge(node3, node5);
		this.graphManager.addEdge(node3, node6);

		TSEEdgeLabel label3 = (TSEEdgeLabel) edge1.addLabel();
		label3.setName("Edge Label");

		// The monitor must not be null, and it is marked done even when the builder setup failed.
		monitor.done();
	}
}
