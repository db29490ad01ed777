/*
 * Supplies the right-click menu of the shared-resources graph. It offers expand for folder nodes,
 * or for non-viewable nodes with a PARENT attribute, and collapse for nodes carrying a fold list,
 * then a separator and the base menu. Both actions are created lazily from the owning job, reused
 * on each click and disposed with the hook.
 */
package com.ez.graphs.sharedresources;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.mainframe.MainframeMenuMouseActionHook;
import com.ez.internal.id.EZEntityID;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;

public class SharedResourcesMouseActionsHook extends MainframeMenuMouseActionHook {

	public SharedResourcesMouseActionsHook(EZEntityID entityId, SharedResourcesGraphJob job) {
		super(entityId);
		this.job = job;
	}

	private SharedResourcesGraphJob.ExpandAction expandAction = null;
	private SharedResourcesGraphJob.CollapseAction collapseAction = null;
	/**
	 * Needed to create the inner ExpandAction and CollapseAction instances.
	 */
	private SharedResourcesGraphJob job = null;

	@Override
	public List getRightClickContributions(TSENode node) {

		List contextItems = new ArrayList<>();

		TSENode pnode = node;

		// && binds tighter than ||, so the node is either a folder node, or a non-viewable node
		// that has a PARENT.
		if (node != null && (TSEFoldingManager.isFolderNode(node) || !node.isViewable() && node.hasAttribute("PARENT"))) {

			if (expandAction == null) {
				expandAction = job.new ExpandAction();
			}
			
			boolean isHidden = TSHidingManager.isHidden(node);
			// For a child node, expand targets its parent folder, and the count in the label comes
			// from that parent.
			if (node.hasAttribute("PARENT")) {
				pnode = (TSENode) node.getAttributeValue("PARENT");
			}
			expandAction.setChecked(false);
			expandAction.setNodeToExpand(pnode);

			String expandLabel = Messages.getString(SharedResourcesGraphJob.class, "expand.text", new Integer[] { (Integer) pnode.getAttributeValue("numer of folded nodes(count children)") });
			expandAction.setText(expandLabel);
			// Enabled only while the target is not expanded and the clicked node itself is not
			// hidden.
			expandAction.setEnabled( !pnode.isExpanded() && !isHidden);
			contextItems.add(new ActionContributionItem(expandAction));
		}
		
		// Uses pnode, which may be the parent reached above, so collapse reads that node's fold
		// list and resource type.
		if (pnode != null && pnode.hasAttribute("list with nodesToFold")) {
			
			if (collapseAction == null) {
				collapseAction = job.new CollapseAction();
			}
			collapseAction.setChecked(false);

			@SuppressWarnings("unchecked")
			List<TSENode> nodesToFold = (List<TSENode>) pnode.getAttributeValue("list with nodesToFold");
			Integer resTypeId = (Integer) pnode.getAttributeValue("resType");
			collapseAction.setNodesToCollapse(nodesToFold, resTypeId);
			
			String collapseLabel = Messages.getString(SharedResourcesGraphJob.class, "collapse.text", new String [] {SharedResourcesUtils.getResTypeNameByResTypeId(resTypeId)});
			collapseAction.setText(collapseLabel);
			collapseAction.setEnabled(true);
			contextItems.add(new ActionContributionItem(collapseAction));
		}
		
		// The separator is added even when no expand or collapse entry was produced.
		contextItems.add(new Separator());
		contextItems.addAll(super.getRightClickContributions(node));

		return contextItems;
	}
	
	@Override
	public void dispose() {
		if (expandAction != null) {
			expandAction.dispose();
			expandAction = null;
		}
		if (collapseAction != null) {
			collapseAction.dispose();
			collapseAction = null;
		}
		super.dispose();
	}

}
