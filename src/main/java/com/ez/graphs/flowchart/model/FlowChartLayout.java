/*
 * Lays out a flowchart graph from a tree of FlowElement nodes by recursive descent. The static
 * draw entry builds a fresh layout with gap sizes taken from a preference, and the private draw
 * sends each element to an inner handler chosen by its lowercased type. Each handler creates nodes
 * through the graph model and places them by explicit center coordinates, where moving down means
 * lowering y by VGAP. It draws its children by calling back into the dispatcher and joins them
 * with edges. Handlers return a node list whose first entry the caller links into and whose last
 * entry it links out of, while paragraph, label and pending-jump maps are shared across the whole
 * drawing.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.ez.graphs.flowchart.utils.GraphUtils;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Suppresses the serial warning raised by the anonymous HashMap subclass that the double-brace
 * initializer of handlers creates.
 */
@SuppressWarnings("serial")
public class FlowChartLayout {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp." //$NON-NLS-1$
			+ "\n\n"; //$NON-NLS-1$

	private static Logger logger = LoggerFactory.getLogger(FlowChartLayout.class);

	/**
	 * Every placed node stores its computed center under these two attribute keys, next to the
	 * actual center set on the node.
	 */
	public static final String LAYOUT_CENTER_Y = "layoutCenterY";

	public static final String LAYOUT_CENTER_X = "layoutCenterX";

	/**
	 * Keys are all lowercase because the dispatcher lowercases the element type before lookup, so
	 * "IfStatement" and "ifstatement" both reach XIfHandler; several keys share one handler class.
	 */
	private Map<String, XDrawHandler> handlers = new HashMap<String, XDrawHandler>() {
		{
			/* control flow document */
			put("program", new XBlockHandler());
			put("section", new XSectionHandler());
			put("paragraph", new XParagraphHandler());

			/* statements */
			put("ifstatement", new XIfHandler());
			put("then", new XBlockHandler());
			put("else", new XBlockHandler());

			put("statement", new XStatementHandler());
			put("exitstatement", new XStatementHandler());
			put("flowcontrolstatement", new XStatementHandler());
			put("labelstatement", new XStatementHandler());

			put("whilestate", new XWhileHandler());

			put("switchstate", new XSwitchHandler());
			put("performvartimesstate", new XRepeatHandler());

			put("case", new XCaseHandler());
		}
	};

	private FlowchartGraphModel flowchartGraphModel;
	/**
	 * Ids of every paragraph drawn so far, filled by XParagraphHandler and read by XBlockHandler
	 * when deciding whether a jump may fall through into a following section.
	 */
	private Set<String> paragraphIDS = new HashSet<String>();
	/**
	 * Label id to its drawn node, filled by XStatementHandler so that a later jump in XIfHandler
	 * can be joined to it at once.
	 */
	private Map<String, TSENode> labelIDS = new HashMap<String, TSENode>();
	/**
	 * Jumps whose target label has not been drawn yet, keyed by label id; XStatementHandler joins
	 * them when that label is drawn, and a jump whose label never appears gets no edge.
	 */
	private Map<String, Set<TSENode>> goToLabel = new HashMap<String, Set<TSENode>>();
	/**
	 * Vertical step between stacked nodes; handlers subtract it from y, so each step moves a node
	 * lower in the drawing.
	 */
	private int VGAP = 100;
	/**
	 * Horizontal unit, multiplied by element width, top position and child offsets to place
	 * branches and route loop and jump edges.
	 */
	private int HGAP = 180;
	/**
	 * Extra vertical space per text line of a statement; with the default 0 a statement's height
	 * does not affect its spacing.
	 */
	private int SPACEPERTEXTLINE = 0;
	/**
	 * Counts goto edges drawn so far; each one raises the routing offset of the next by 2.
	 */
	private int goto_count = 0;

	public FlowChartLayout(FlowchartGraphModel flowchartGraphModel) {
		this.flowchartGraphModel = flowchartGraphModel;
	}

	/**
	 * A new FlowChartLayout is made on every call, so the paragraph, label and pending-jump maps
	 * start empty for each drawing, and the root is placed at the origin.
	 */
	public static void draw(FlowchartGraphModel flowchartGraphModel, FlowElement flow, IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

		IPreferenceStore store = PreferenceUtils.getPreferenceStore();
		boolean showFullText = store.getBoolean("showFlowchartAsText");

		monitor.subTask("drawing nodes ");
		FlowChartLayout fcl = new FlowChartLayout(flowchartGraphModel);
		// In full-text mode the gaps widen to 300 by 200, and each text line of a statement adds 5
		// to its vertical step.
		if (showFullText) {
			logger.debug("Increase width between nodes if flowchart is draw with full text ");
			fcl.setHGap(300);
			fcl.setVGap(200);
			fcl.setSpacePerLine(5);
		}
		fcl.draw(flow, 0, 0, monitor.newChild(100));
		monitor.setTaskName("");
	}

	private void setSpacePerLine(int i) {
		SPACEPERTEXTLINE = i;
	}

	private void setVGap(int i) {
		VGAP = i;
	}

	private void setHGap(int i) {
		HGAP = i;
	}

	/**
	 * Callers treat get(0) of the returned list as the entry node and the last entry as the exit
	 * node; an empty list means nothing was drawn and callers skip the element without adding
	 * edges.
	 */
	private ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

		ArrayList<TSENode> ret = null;
		monitor.subTask(new StringBuilder("drawing node ").append(element.getType()).toString());
		logger.debug(new StringBuilder("element: ").append(element.getType().toLowerCase()).toString());

		// For example, type "WhileState" becomes "whilestate" and selects XWhileHandler; a type
		// with no entry is logged and yields an empty list.
		XDrawHandler handler = handlers.get(element.getType().toLowerCase());

		if (handler == null) {
			logger.warn(new StringBuilder("element not handled ").append(element.getType()).toString());
			ret = new ArrayList<TSENode>();
		} else
			ret = handler.draw(element, x, y, monitor.newChild(100));

		// Marks the whole budget of this call as used whether or not the handler reported all its
		// work.
		monitor.setWorkRemaining(0);
		return ret;
	}

	/**
	 * program, then and else blocks
	 */
	class XBlockHandler implements XDrawHandler {
		/**
		 * Stacks the block's statements at one x, each starting at the bottom of the previous
		 * result's exit, and chains exit to entry. It returns only the first entry and the last
		 * exit, so a block holding a single one-node statement returns that node twice.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;
			List<FlowElement> stmts = element.getStatements();

			if (stmts != null) {
				TSENode firstN = null;
				TSENode last = null;
				TSENode oldnode = null;
				TSEGraph graph = flowchartGraphModel.getGraph();

				monitor.setWorkRemaining(stmts.size());
				for (FlowElement fe : stmts) {
					if (monitor.isCanceled())
						break;

					// Every statement is drawn at the block's x; only y moves, following the
					// previous exit.
					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y, monitor.newChild(1));

					if (sResult.size() > 0) {
						TSENode first = sResult.get(0);
						if (firstN == null) {
							firstN = first;
							nodes.add(firstN);
						}
						last = sResult.get(sResult.size() - 1);

						if (oldnode != null) {
							logger.debug(new StringBuilder("draw edge: ").append(oldnode.getName()).append(" to ").append("first").toString());

							// no fall-through edge into a section after an exit, dead code or a jump, unless the jump targets a known paragraph
							if (!oldnode.hasAttribute("exitstatement") && !oldnode.hasAttribute("IS_DEAD_CODE")
									&& !oldnode.hasAttribute("flow_control_statement, paragraph_ref id")
									|| !"section".equals(fe.getType().toLowerCase())) {
								graph.addEdge(oldnode, first);
							} else if (oldnode.hasAttribute("flow_control_statement, paragraph_ref id")) {
								String val = (String) oldnode.getAttributeValue("flow_control_statement, paragraph_ref id");
								if (paragraphIDS.contains(val))
									graph.addEdge(oldnode, first);
							}
						}
						oldnode = last;
						// The next statement starts below this one; for example, a node centred at
						// y=-100 has its bottom somewhat below -100, and the next handler
						// subtracts VGAP from there.
						y = oldnode.getBottom();
					}
				}

				if (last != null)
					nodes.add(last);
			}
			return nodes;
		}
	}

	/**
	 * section
	 */
	class XSectionHandler implements XDrawHandler {
		/**
		 * Draws a section node labelled with its Name property one VGAP below y, then its children
		 * at the same x stacked downward. The section node links to the first child, and each
		 * child's exit links to the next child's entry. A child ending in an exit statement breaks
		 * that chain: its exit is added to the result and the next child gets no incoming edge
		 * from it.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;

			logger.debug(new StringBuilder("draw section ").append(element).toString());
			Properties pr = element.getProperties();
			String name = pr.getProperty("Name");
			// The name is written into the element's source info before the node is created from
			// the element.
			element.getSourceInfo().setText(name);
			TSENode sectionNode = flowchartGraphModel.createNode(element);

			y -= VGAP;
			sectionNode.setCenterX(x);
			sectionNode.setCenterY(y);
			sectionNode.setAttribute(LAYOUT_CENTER_X, x);
			sectionNode.setAttribute(LAYOUT_CENTER_Y, y);
			nodes.add(sectionNode);

			List<FlowElement> stmts = element.getStatements();

			if (stmts != null) {
				TSENode first = null;
				TSENode last = null;
				TSEGraph graph = flowchartGraphModel.getGraph();

				monitor.setWorkRemaining(stmts.size());
				for (FlowElement fe : stmts) {
					if (monitor.isCanceled())
						break;

					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y, monitor.newChild(1));
					if (sResult.size() > 0) {

						TSENode paraNode = sResult.get(0);
						if (first == null) {
							first = paraNode;
							nodes.add(first);
							// Only the first child is linked from the section node; later children
							// are reached through the chain.
							graph.addEdge(sectionNode, first);
						}

						if (last != null) {
							graph.addEdge(last, paraNode);
							logger.debug("draw edge to paragraph");
						}

						last = sResult.get(sResult.size() - 1);
						y = last.getBottom();

						if (last.hasAttribute("exitstatement")) {
							nodes.add(last);
							// Clearing last stops the fall-through edge from an exit into the next
							// paragraph and keeps the exit from being added twice at the end.
							last = null;
						}
					}
				}
				if (last != null)
					nodes.add(last);
			}
			return nodes;
		}
	}

	/**
	 * paragraph
	 */
	class XParagraphHandler implements XDrawHandler {
		/**
		 * Draws a paragraph node, records its id in paragraphIDS, then chains its statements below
		 * it starting from the paragraph node itself. The result is the paragraph node plus the
		 * last exit, or the paragraph node alone when no statement produced a node.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;
			logger.debug(new StringBuilder("draw paragraph ").append(element).toString());
			Properties pr = element.getProperties();
			String name = pr.getProperty("Name");

			element.getSourceInfo().setText(name);
			TSENode paragNode = flowchartGraphModel.createNode(element);
			paragraphIDS.add(pr.getProperty("id"));

			y -= VGAP;
			paragNode.setCenterX(x);
			paragNode.setCenterY(y);
			paragNode.setAttribute(LAYOUT_CENTER_X, x);
			paragNode.setAttribute(LAYOUT_CENTER_Y, y);
			nodes.add(paragNode);

			List<FlowElement> stmts = element.getStatements();
			TSENode last = null;
			if (stmts != null) {
				monitor.setWorkRemaining(stmts.size());
				last = paragNode;
				TSEGraph graph = flowchartGraphModel.getGraph();

				for (FlowElement fe : stmts) {
					if (monitor.isCanceled())
						break;

					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y, monitor.newChild(1));
					if (sResult.size() != 0) {
						TSENode first = sResult.get(0);
						graph.addEdge(last, first);
						last = sResult.get(sResult.size() - 1);
						y = last.getBottom();
						// Later statements follow the horizontal position of the previous exit, so
						// after a branch the chain continues under that exit node.
						x = last.getCenterX();
					}
				}
			}
			// Keeps the paragraph node from appearing twice when the body drew nothing.
			if (last != null && last != paragNode)
				nodes.add(last);

			return nodes;
		}
	}

	/**
	 * statement with no child
	 */
	class XStatementHandler implements XDrawHandler {
		/**
		 * Draws one node placed (VGAP + height * SPACEPERTEXTLINE) below y. For example, in
		 * full-text mode a 3-line statement moves 200 + 3 * 5 = 215 down, while in default mode it
		 * moves 100. A label statement is also registered and joined to jumps already waiting for
		 * it.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor, 1);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;

			logger.debug(new StringBuilder("draw statement ").append(element.getType()).toString());

			TSENode stmtNode = flowchartGraphModel.createNode(element);

			y -= (VGAP + element.getHeight() * SPACEPERTEXTLINE);
			stmtNode.setCenterX(x);
			stmtNode.setCenterY(y);
			stmtNode.setAttribute(LAYOUT_CENTER_X, x);
			stmtNode.setAttribute(LAYOUT_CENTER_Y, y);
			nodes.add(stmtNode);

			// This comparison is exact-case, unlike the lowercased handler lookup, so only the
			// type spelled "LabelStatement" is registered as a jump target.
			if (element.getType().equals("LabelStatement")) {
				Properties pr = element.getProperties();
				String key = pr.getProperty("id");
				labelIDS.put(key, stmtNode);

				if (goToLabel.containsKey(key)) {
					Set<TSENode> nodesToParagraph = goToLabel.get(key);
					for (TSENode nodeToGo : nodesToParagraph) {
						// The label's own element and x are used to size the routing of each
						// waiting jump.
						computeGOTOedges(element, x, nodeToGo, stmtNode);
					}
				}
			}
			monitor.worked(1);
			return nodes;
		}
	}

	/**
	 * IF with or without child nodes
	 */
	class XIfHandler implements XDrawHandler {
		/**
		 * Draws the condition node, the then branch to the left and the else branch to the right,
		 * and a point node below both where they merge. The statement list must not be null here,
		 * since its size is read directly; one entry is taken as the then branch, and two as then
		 * and else. It returns the condition node and the merge node.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor, 3);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();

			if (monitor.isCanceled())
				return nodes;

			List<FlowElement> stmts = element.getStatements();

			FlowElement tElem = null;
			FlowElement eElem = null;

			if (stmts.size() == 2) {
				tElem = stmts.get(0);
				eElem = stmts.get(1);
			} else if (stmts.size() == 1) {
				tElem = stmts.get(0);
			} else
				logger.debug("if statement without THEN/ELSE ?");

			TSENode ifNode = flowchartGraphModel.createNode(element);
			nodes.add(ifNode);

			y -= VGAP;
			ifNode.setCenterX(x);
			ifNode.setCenterY(y);
			ifNode.setAttribute(LAYOUT_CENTER_X, x);
			ifNode.setAttribute(LAYOUT_CENTER_Y, y);
			// The merge node is created now but placed only after both branches are drawn, since
			// its y depends on how far down they reach.
			TSENode endNode = flowchartGraphModel.createPointNode();

			ArrayList<TSENode> tResult = null;
			if (tElem != null) {
				// For example, with an if at top position 2, a then branch at top position 1 and
				// HGAP 180, the then branch is drawn at x - 180.
				double left = x - (element.getTopPos() - tElem.getTopPos()) * HGAP;
				tResult = FlowChartLayout.this.draw(tElem, left, y, monitor.newChild(1));
			} else
				monitor.worked(1);

			if (monitor.isCanceled())
				return nodes;

			ArrayList<TSENode> eResult = null;
			if (eElem != null) {
				// For example, with an else child top of 1 and HGAP 180, the else branch is drawn
				// at x + 180.
				double right = x + eElem.getChildTop() * HGAP;
				eResult = FlowChartLayout.this.draw(eElem, right, y, monitor.newChild(1));
			} else
				monitor.worked(1);

			if (monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();

			// Starts at the condition node's y so that with no branches the merge lands one VGAP
			// below the condition.
			double miny = y;
			if (tResult != null && !tResult.isEmpty()) {
				TSENode lastNode = tResult.get(tResult.size() - 1);
				miny = lastNode.getCenterY();
			}

			if (eResult != null && !eResult.isEmpty()) {
				TSENode lastNode = eResult.get(eResult.size() - 1);
				// The lower branch end wins; for example, a then end at -500 and an else end at
				// -300 give -500, and the merge node goes to -600.
				miny = lastNode.getCenterY() < miny ? lastNode.getCenterY() : miny;
			}

			miny = miny - VGAP;
			endNode.setCenterX(x);
			endNode.setCenterY(miny);
			endNode.setAttribute(LAYOUT_CENTER_X, x);
			endNode.setAttribute(LAYOUT_CENTER_Y, miny);

			boolean noThen = true;
			boolean noElse = true;

			if (tResult != null && !tResult.isEmpty()) {
				logger.debug("draw edge to first then");
				TSENode thenNode = tResult.get(0);
				TSEEdge edge = (TSEEdge) graph.addEdge(ifNode, thenNode);
				GraphUtils.setType(edge, GraphUtils.IF_THEN_BEGIN);
				GraphUtils.setOrthogonalPath(edge);

				logger.debug("draw edge to from last then to end point");
				TSENode lastNode = tResult.get(tResult.size() - 1);

				// A then branch ending in a flow-control statement is a jump, so it gets no edge
				// to the merge node. If its target label is already drawn it is joined now;
				// otherwise it waits in goToLabel until XStatementHandler draws that label.
				if ("FlowControlStatement".equals(lastNode.getAttributeValue("RESOURCE_TYPE_INTEGER"))) {
					if (lastNode.hasAttribute("flow_control_statement, paragraph_ref id")) {
						String labelID = (String) lastNode.getAttributeValue("flow_control_statement, paragraph_ref id");
						if (labelIDS.containsKey(labelID)) {
							TSENode paragraph = labelIDS.get(labelID);
							computeGOTOedges(element, x, lastNode, paragraph);
						} else {
							Set<TSENode> nodesToGoTO = goToLabel.get(labelID);
							if (nodesToGoTO == null) {
								nodesToGoTO = new HashSet<TSENode>();
								goToLabel.put(labelID, nodesToGoTO);
							}
							nodesToGoTO.add(lastNode);
						}
					}
				} else {
					edge = (TSEEdge) graph.addEdge(lastNode, endNode);
					GraphUtils.setType(edge, GraphUtils.IF_THEN_END);
					GraphUtils.setOrthogonalPath(edge);
				}

				noThen = false;
			}

			if (eResult != null && !eResult.isEmpty()) {
				logger.debug("draw edge to first else");
				TSENode elseNode = eResult.get(0);
				TSEEdge edge = (TSEEdge) graph.addEdge(ifNode, elseNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);
				GraphUtils.setOrthogonalPath(edge);

				logger.debug("draw edge to from last else to end point");
				TSENode lastNode = eResult.get(eResult.size() - 1);
				// The else branch always joins the merge node; unlike the then branch, its last
				// node is not checked for a jump.
				edge = (TSEEdge) graph.addEdge(lastNode, endNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_END);
				GraphUtils.setOrthogonalPath(edge);

				noElse = false;
			}

			// A missing branch is shown as a direct edge from the condition to the merge node; a
			// then branch that ends in a jump still counts as present.
			if (noThen || noElse) {
				TSEEdge edge = (TSEEdge) graph.addEdge(ifNode, endNode);
				GraphUtils.setOrthogonalPath(edge);
			}

			nodes.add(endNode);
			monitor.setWorkRemaining(0);
			return nodes;
		}
	}

	/**
	 * Adds a GO_TO edge from the jump to its target and routes it at half the right edge of the
	 * element plus 2 per earlier goto. For example, x=0, width 3 and HGAP 180 give maxx = 540 - 90
	 * = 450 and space = 225 for the first goto and 227 for the second. HGAP / 2 is integer
	 * division.
	 */
	private void computeGOTOedges(FlowElement element, double x, TSENode lastNode, TSENode paragraph) {
		TSEGraph graph = flowchartGraphModel.getGraph();

		TSEEdge edge = (TSEEdge) graph.addEdge(lastNode, paragraph);
		GraphUtils.setType(edge, GraphUtils.GO_TO);

		double maxx = x + element.getWidth() * HGAP - HGAP / 2;
		double space = maxx / 2 + goto_count * 2;
		GraphUtils.setOrthogonalPath(edge, space);

		goto_count++;
	}

	/**
	 * While with child nodes
	 */
	class XWhileHandler implements XDrawHandler {
		/**
		 * Draws a point node and the loop condition one and two VGAPs below y. The body is drawn
		 * at x + childTop * HGAP and chained downward. A point half a VGAP below the body returns
		 * to the start point, and an end point one VGAP further down follows. It returns the start
		 * point, the condition node and the end point, so callers enter at the start point.
		 */
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;
			TSEGraph graph = flowchartGraphModel.getGraph();
			List<FlowElement> stmts = element.getStatements();

			logger.debug("draw start while");
			TSENode startNode = flowchartGraphModel.createPointNode();
			nodes.add(startNode);

			y -= VGAP;
			startNode.setCenterX(x);
			startNode.setCenterY(y);
			startNode.setAttribute(LAYOUT_CENTER_X, x);
			startNode.setAttribute(LAYOUT_CENTER_Y, y);

			TSENode whileNode = flowchartGraphModel.createNode(element);
			nodes.add(whileNode);

			y -= VGAP;
			whileNode.setCenterX(x);
			whileNode.setCenterY(y);
			whileNode.setAttribute(LAYOUT_CENTER_X, x);
			whileNode.setAttribute(LAYOUT_CENTER_Y, y);

			double elemx = x + element.getChildTop() * HGAP;
			// Right edge of the loop; for example, x=0, width 2 and HGAP 180 give 360 - 90 = 270,
			// used to route the back edge around the body.
			double maxx = x + element.getWidth() * HGAP - HGAP / 2;

			TSENode endNode = flowchartGraphModel.createPointNode();
			ArrayList<TSENode> tResult = new ArrayList<TSENode>();

			if (stmts != null && stmts.size() > 0) {
				monitor.setWorkRemaining(stmts.size());
				TSENode oldnode = null;

				for (FlowElement elem : stmts) {
					if (monitor.isCanceled())
						break;

					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, elemx, y, monitor.newChild(1));
					if (res.isEmpty())
						continue;

					tResult.addAll(res);
					TSENode first = res.get(0);
					if (oldnode != null)
						graph.addEdge(oldnode, first);

					TSENode lastNode = res.get(res.size() - 1);
					y = lastNode.getBottom();
					oldnode = lastNode;
				}
			}

			TSENode outNode = flowchartGraphModel.createPointNode();
			// VGAP / 2 is integer division, so the default VGAP of 100 gives 50.
			y = y - VGAP / 2;
			outNode.setCenterY(y);
			outNode.setAttribute(LAYOUT_CENTER_Y, y);

			y = y - VGAP;
			endNode.setCenterX(x);
			endNode.setCenterY(y);
			endNode.setAttribute(LAYOUT_CENTER_X, x);
			endNode.setAttribute(LAYOUT_CENTER_Y, y);

			if (!tResult.isEmpty()) {
				logger.debug("draw edge to first while node");
				TSENode firstNode = tResult.get(0);
				TSEEdge edge = (TSEEdge) graph.addEdge(whileNode, firstNode);
				GraphUtils.setType(edge, 6);
				GraphUtils.setOrthogonalPath(edge);

				logger.debug("draw edge to from last while to begin point");
				TSENode lastNode = tResult.get(tResult.size() - 1);

				// The return point sits under the body's last exit so the edge from it drops
				// straight down before turning back.
				outNode.setCenterX(lastNode.getCenterX());
				outNode.setAttribute(LAYOUT_CENTER_X, lastNode.getCenterX());
				edge = (TSEEdge) graph.addEdge(lastNode, outNode);
				GraphUtils.setOrthogonalPath(edge);

				edge = (TSEEdge) graph.addEdge(outNode, startNode);
				GraphUtils.setType(edge, GraphUtils.WHILE);
				GraphUtils.setOrthogonalPath(edge, maxx);
			} else {
				graph.remove(outNode); // no body: no way back
			}
			// The condition always has an exit edge to the end point, body or not.
			graph.addEdge(startNode, whileNode);
			graph.addEdge(whileNode, endNode);

			nodes.add(endNode);
			return nodes;
		}
	}

	/**
	 * Draws the switch node, then each child as a case, chaining each case's no-match exit to the
	 * next case node. Every match exit and the final no-match exit go to an end point placed one
	 * VGAP below the lowest match exit. Each child must produce at least two nodes, since the
	 * second-to-last and last entries are read as the match and no-match exits that XCaseHandler
	 * returns.
	 */
	class XSwitchHandler implements XDrawHandler {
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();
			TSENode switchNode = flowchartGraphModel.createNode(element);
			nodes.add(switchNode);

			y -= VGAP;
			switchNode.setCenterX(x);
			switchNode.setCenterY(y);
			switchNode.setAttribute(LAYOUT_CENTER_X, x);
			switchNode.setAttribute(LAYOUT_CENTER_Y, y);

			double maxy = y;

			TSENode endSwitch = flowchartGraphModel.createPointNode();
			endSwitch.setCenterX(x);
			endSwitch.setAttribute(LAYOUT_CENTER_X, x);
			List<TSENode> endNodes = new ArrayList<TSENode>();

			List<FlowElement> stmts = element.getStatements();
			if (stmts != null && stmts.size() > 0) {
				TSENode lastMatchNode = null;
				TSENode lastNoMatchNode = null;

				TSEEdge edge = null;

				monitor.setWorkRemaining(stmts.size());
				logger.debug("cases");
				for (int i = 0; i < stmts.size(); i++) {
					FlowElement elem = stmts.get(i);
					if (monitor.isCanceled())
						break;

					// Each case starts i VGAPs lower than the first; for example, with VGAP 100
					// case 2 starts 200 below case 0 before its own step down.
					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, x, y - i * VGAP, monitor.newChild(1));

					if (i + 1 < stmts.size()) {
						FlowElement next = stmts.get(i + 1);
						String txt = element.getSourceInfo().getText();
						String text = txt != null ? txt.toLowerCase() : "";

						// Shifts the next case left by its width less its top position; for
						// example, width 3, top 1 and HGAP 180 move it 360 to the left. When the
						// switch's own text starts with "other", the shift is reduced by 2 * HGAP.
						x = x - ((next.getWidth() - next.getTopPos()) * HGAP);
						if (text.startsWith("otherwise") || text.startsWith("other"))
							x += (2 * HGAP);
					} else
						x -= HGAP;

					TSENode caseNode = res.get(0);
					lastMatchNode = res.get(res.size() - 2);

					TSENode noMatchNode = res.get(res.size() - 1);

					if (lastNoMatchNode == null) {
						edge = (TSEEdge) graph.addEdge(switchNode, caseNode);
					} else {
						edge = (TSEEdge) graph.addEdge(lastNoMatchNode, caseNode);
						GraphUtils.setType(edge, 4);
						GraphUtils.setOrthogonalPath(edge);
					}
					lastNoMatchNode = noMatchNode;

					// Only match exits set the end point's height; no-match exits sit level with
					// their case node.
					if (maxy > lastMatchNode.getBottom())
						maxy = lastMatchNode.getBottom();

					endNodes.add(lastMatchNode);
				}
				// The no-match exit of the final case also flows to the end of the switch. For a
				// default case this is the same node as its match exit, already there.
				if (lastNoMatchNode != lastMatchNode)
					endNodes.add(lastNoMatchNode);
			}
			y = maxy - VGAP;
			endSwitch.setCenterY(y);
			endSwitch.setAttribute(LAYOUT_CENTER_Y, y);
			nodes.add(endSwitch);
			for (TSENode en : endNodes) {
				TSEEdge edge = (TSEEdge) graph.addEdge(en, endSwitch);
				GraphUtils.setType(edge, 5);
				GraphUtils.setOrthogonalPath(edge);
			}
			return nodes;
		}
	}

	/**
	 * Draws a case node one VGAP below y with its body chained below it. A default case, whose
	 * text starts with "other", has its body directly under the case node; any other case has it
	 * at x + (childTop - 1) * HGAP. For example, childTop 3 with HGAP 180 gives x + 360. The
	 * result ends with the match exit followed by the no-match exit.
	 */
	class XCaseHandler implements XDrawHandler {
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;

			double elemx = 0;
			boolean isDefault = false;
			List<FlowElement> caseElems = element.getStatements();

			String txt = element.getSourceInfo().getText();
			String text = txt != null ? txt.toLowerCase() : "";
			if (!text.startsWith("otherwise") && !text.startsWith("other")) {
				elemx = x + (element.getChildTop() - 1) * HGAP;
			} else {
				elemx = x;
				isDefault = true;
			}

			TSEGraph graph = flowchartGraphModel.getGraph();
			TSENode caseNode = flowchartGraphModel.createNode(element);
			nodes.add(caseNode);

			y -= VGAP;
			caseNode.setCenterX(x);
			caseNode.setCenterY(y);
			caseNode.setAttribute(LAYOUT_CENTER_X, x);
			caseNode.setAttribute(LAYOUT_CENTER_Y, y);

			double detaily = y;

			ArrayList<TSENode> eResult = new ArrayList<TSENode>();

			if (caseElems != null && !caseElems.isEmpty()) {
				monitor.setWorkRemaining(caseElems.size());
				TSENode oldnode = null;

				for (FlowElement caseElem : caseElems) {
					if (monitor.isCanceled())
						break;

					ArrayList<TSENode> res = FlowChartLayout.this.draw(caseElem, elemx, y, monitor.newChild(1));
					if (res.isEmpty())
						continue;

					eResult.addAll(res);
					TSENode frst = res.get(0);
					if (oldnode != null) {
						logger.debug(new StringBuilder("draw edge: ").append(oldnode.getName()).append(" to ").append("first").toString());
						graph.addEdge(oldnode, frst);
					}
					oldnode = res.get(res.size() - 1);
					y = oldnode.getBottom();

				}
			}
			TSENode matchEndNode = flowchartGraphModel.createPointNode();
			y = y - VGAP;
			matchEndNode.setCenterY(y);
			matchEndNode.setAttribute(LAYOUT_CENTER_Y, y);
			// A default case has no way to fail to match, so its no-match exit is the match exit
			// itself, which XSwitchHandler detects by identity.
			TSENode noMatchEndNode = matchEndNode;
			if (!isDefault) {
				noMatchEndNode = flowchartGraphModel.createPointNode();
				graph.addEdge(caseNode, noMatchEndNode);
				// The no-match exit sits one HGAP to the left at the case node's height, where the
				// next case chains from it.
				noMatchEndNode.setCenterX(x - HGAP);
				noMatchEndNode.setCenterY(detaily);
				noMatchEndNode.setAttribute(LAYOUT_CENTER_X, x - HGAP);
				noMatchEndNode.setAttribute(LAYOUT_CENTER_Y, detaily);
			}

			if (!eResult.isEmpty()) {

				logger.debug("draw edge to case node");
				TSENode firstNode = eResult.get(0);
				TSEEdge edge = (TSEEdge) graph.addEdge(caseNode, firstNode);
				// The default case's entry edge keeps its plain type because its body lies
				// straight below.
				if (!isDefault) {
					GraphUtils.setType(edge, 6);
					GraphUtils.setOrthogonalPath(edge);
				}

				logger.debug("draw edge to from last node to end point");
				TSENode lastNode = eResult.get(eResult.size() - 1);
				edge = (TSEEdge) graph.addEdge(lastNode, matchEndNode);
				matchEndNode.setCenterX(lastNode.getCenterX());
				matchEndNode.setAttribute(LAYOUT_CENTER_X, lastNode.getCenterX());
			} else {
				TSEEdge edge = (TSEEdge) graph.addEdge(caseNode, matchEndNode);
				GraphUtils.setType(edge, 6);
				GraphUtils.setOrthogonalPath(edge);
			}

			nodes.add(matchEndNode);
			nodes.add(noMatchEndNode);
			return nodes;
		}
	}

	/**
	 * Draws a loop like XWhileHandler but without a separate start point, and the back edge from
	 * the return point goes to the repeat node itself. It returns only the repeat node and the end
	 * point, so the body's exits are reached through those two.
	 */
	class XRepeatHandler implements XDrawHandler {
		@Override
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if (monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();
			TSENode repeatNode = flowchartGraphModel.createNode(element);
			nodes.add(repeatNode);
			y -= VGAP;
			repeatNode.setCenterX(x);
			repeatNode.setCenterY(y);
			repeatNode.setAttribute(LAYOUT_CENTER_X, x);
			repeatNode.setAttribute(LAYOUT_CENTER_Y, y);

			double elemx = x + element.getChildTop() * HGAP;
			double maxx = x + element.getWidth() * HGAP - HGAP / 2;

			ArrayList<TSENode> tResult = new ArrayList<TSENode>();
			List<FlowElement> stmts = element.getStatements();

			if (stmts != null && stmts.size() > 0) {
				TSENode oldnode = null;

				for (FlowElement elem : stmts) {

					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, elemx, y, monitor.newChild(1));
					if (res.isEmpty())
						continue;
					tResult.addAll(res);
					TSENode first = res.get(0);
					if (oldnode != null)
						graph.addEdge(oldnode, first);

					oldnode = res.get(res.size() - 1);
					y = oldnode.getBottom();
				}
			}
			// Placed half a VGAP below the body, or below the repeat node when the body is empty,
			// before it is removed.
			TSENode outNode = flowchartGraphModel.createPointNode();
			y = y - VGAP / 2;
			outNode.setCenterY(y);
			outNode.setAttribute(LAYOUT_CENTER_Y, y);

			TSENode endNode = flowchartGraphModel.createPointNode();
			y -= VGAP;
			endNode.setCenterX(x);
			endNode.setCenterY(y);
			endNode.setAttribute(LAYOUT_CENTER_X, x);
			endNode.setAttribute(LAYOUT_CENTER_Y, y);

			if (!tResult.isEmpty()) {

				logger.debug("draw edge to repeat node");
				TSENode firstNode = tResult.get(0);
				TSEEdge edge = (TSEEdge) graph.addEdge(repeatNode, firstNode);
				GraphUtils.setType(edge, 6);
				GraphUtils.setOrthogonalPath(edge);

				TSENode lastNode = tResult.size() == 1 ? firstNode : tResult.get(tResult.size() - 1);

				outNode.setCenterX(lastNode.getCenterX());
				outNode.setAttribute(LAYOUT_CENTER_X, lastNode.getCenterX());
				edge = (TSEEdge) graph.addEdge(lastNode, outNode);
				GraphUtils.setOrthogonalPath(edge);

				edge = (TSEEdge) graph.addEdge(outNode, repeatNode);
				GraphUtils.setType(edge, GraphUtils.WHILE);

				// maxx is the loop's right edge, for example 270 with x=0, width 2 and HGAP 180,
				// and it routes the back edge around the body.
				GraphUtils.setOrthogonalPath(edge, maxx);

			} else {
				graph.remove(outNode); // no body: no way back
			}
			// The repeat node always has an exit edge to the end point, body or not.
			graph.addEdge(repeatNode, endNode);

			nodes.add(endNode);
			return nodes;
		}

	}
}
