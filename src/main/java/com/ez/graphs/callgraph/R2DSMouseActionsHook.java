/*
 * Builds the right-click menu items for the graph: a node menu that offers expand or collapse for
 * project nodes, and a background menu that offers expand all and collapse all. Four actions are
 * created lazily as inner-class instances of the analysis job. Each is kept in a field and
 * re-targeted and relabelled on every menu build. The items built here always come before a
 * separator or the superclass's items. dispose releases whichever actions were created before
 * handing off to the superclass.
 */
package com.ez.graphs.callgraph;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.tomsawyer.drawing.complexity.TSNestingManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.Separator;

/**
 * Actions for the r2ds graph:<br/>
 * + expand<br/>
 * + collapse<br/>
 * + expand all<br/>
 * + collapse all<br/>
 * <p>
 * 
 */
public class R2DSMouseActionsHook extends MainframeMouseActionsHook {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Serves as the outer instance for every inner-class action, so a null job makes the first
	 * menu build throw a NullPointerException.
	 */
	private GraphAnalysisJob job = null;

	public R2DSMouseActionsHook(EZEntityID entityId, GraphAnalysisJob job) {
		super(entityId);
		this.job = job;
	}

	@Override
	public List getRightClickContributions(TSENode node) {
		List<IContributionItem> contextItems = new ArrayList<IContributionItem>();
		// Nodes without the project attribute, and a null node, get only the separator and the
		// inherited items.
		if (node != null && node.hasAttribute("is ts node for project")) {
			// The node is either expanded or not, so at most one of expand and collapse is
			// offered.
			if (!node.isExpanded()) {
				if (expandAction == null) {
					expandAction = job.new ExpandAction();
				}
				// The action object is shared across menu builds, so its checked state and target
				// are reset each time rather than kept from the previous click.
				expandAction.setChecked(false);
				expandAction.setNodeToExpand(node);
				String expandLabel = Messages.getString(R2DSMouseActionsHook.class, "expand.text", new String[] { node.getText() });
				expandAction.setText(expandLabel);
				expandAction.setEnabled(true);
				contextItems.add(new ActionContributionItem(expandAction));
			}
			// handle collapse
			if (node.isExpanded()) {
				if (collapseAction == null) {
					collapseAction = job.new CollapseAction();
				}
				collapseAction.setChecked(false);
				// graphInfo is inherited, and the overview component is re-read on every build so
				// the shared action works on the current view.
				collapseAction.overview = (TSEOverviewComponent) graphInfo.getOverviewComponent();
				// The collapse label uses the stored project name attribute, while the expand
				// label above uses the node's display text.
				String name = (String) node.getAttributeValue("project name key");
				collapseAction.toCollapseNode = node;
				String collapseLabel = Messages.getString(R2DSMouseActionsHook.class, "collapse.text", new String[] { name });
				collapseAction.setText(collapseLabel);
				collapseAction.setEnabled(true);
				contextItems.add(new ActionContributionItem(collapseAction));
			}
		}
		// separator for available actions
		contextItems.add(new Separator());
		// global availabe actions
		contextItems.addAll(super.getRightClickContributions(node));
		return contextItems;
	}

	@Override
	public List getRightClickContributions() {
		List<IContributionItem> contextItems = new ArrayList<IContributionItem>();
		// expand all call graph
		if (expandAllApps == null) {
			expandAllApps = job.new ExpandAllAction();
		}
		expandAllApps.setChecked(false);
		String expandLabel = Messages.getString(R2DSMouseActionsHook.class, "expand.all.text");
		expandAllApps.setText(expandLabel);
		// Enabled only when the main display graph has collapsed nodes; for example, if every node
		// is already expanded, expand all is greyed out.
		expandAllApps.setEnabled(TSNestingManager.hasCollapsedNodes(graphManager.getMainDisplayGraph()));
		contextItems.add(new ActionContributionItem(expandAllApps));
		// collapse all call graph
		if (collapseAllApps == null) {
			collapseAllApps = job.new CollapseAllAction();
		}
		collapseAllApps.setChecked(false);
		String collaspseLabel = Messages.getString(R2DSMouseActionsHook.class, "collapse.all.text");
		collapseAllApps.setText(collaspseLabel);
		// Mirrors the expand-all check: collapse all is enabled only when something is expanded.
		collapseAllApps.setEnabled(TSNestingManager.hasExpandedNodes(graphManager.getMainDisplayGraph()));
		contextItems.add(new ActionContributionItem(collapseAllApps));
		contextItems.addAll(super.getRightClickContributions());
		return contextItems;
	}

	/**
	 * Lazily created, one per hook instance, reused across menus; nulled again by dispose.
	 */
	private GraphAnalysisJob.ExpandAction expandAction = null;
	private GraphAnalysisJob.CollapseAction collapseAction = null;
	private GraphAnalysisJob.ExpandAllAction expandAllApps = null;
	private GraphAnalysisJob.CollapseAllAction collapseAllApps = null;

	@Override
	public void dispose() {
		// Each action is disposed only if a menu build created it, then nulled so a later build
		// creates a fresh one.
		if (expandAction != null) {
			expandAction.dispose();
			expandAction = null;
		}
		if (collapseAction != null) {
			collapseAction.dispose();
			collapseAction = null;
		}
		if (expandAllApps != null) {
			expandAllApps.dispose();
			expandAllApps = null;
		}
		if (collapseAllApps != null) {
			collapseAllApps.dispose();
			collapseAllApps = null;
		}
		super.dispose();
	}
}
