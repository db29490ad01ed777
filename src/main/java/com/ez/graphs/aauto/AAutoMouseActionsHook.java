/*
 * Supplies the right-click menu for the AAuto graph view, adding expand and collapse entries for
 * network nodes and expand-all and collapse-all entries for empty space ahead of the base hook's
 * own items. Each of the four actions is created on the first menu request as an inner instance of
 * the graph job, then reused: every request resets its target node, label and enabled state. The
 * collapse variants add labels to meta edges after collapsing, and the bulk variants also re-run
 * layout and send the resulting command. dispose releases the cached actions, so a later menu
 * request builds new ones.
 */
package com.ez.graphs.aauto;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNodePair;
import com.tomsawyer.drawing.complexity.TSNestingManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;

/**
 * Mouse hook for the AAuto graph view.
 */

public class AAutoMouseActionsHook extends MainframeMouseActionsHook {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n" + "\ufffd\ufffd Copyright Example Vendor Ltd. 2003, 2016.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

  /**
   * Serves as the outer instance for every action created here, so it must be non-null before the
   * first menu request.
   */
  AAutoGraphJob analysisJob = null;

  /**
   * Constructor.
   * 
   * @param entityId reference entity id
   * @param job graph job
   * 
   */
  public AAutoMouseActionsHook(EZEntityID entityId, AAutoGraphJob job) {
    super(entityId);
    analysisJob = job;
  }

  /**
   * Cached actions, kept between menu requests; null until first needed and again after dispose.
   */
  private GraphAnalysisJob.ExpandAction expandAction = null;

  private GraphAnalysisJob.CollapseAction collapseAction = null;

  private GraphAnalysisJob.ExpandAllAction expandAllApps = null;

  private GraphAnalysisJob.CollapseAllAction collapseAllApps = null;

  /**
   * Provides context menu items when the right click of the mouse is performed on some node. Offers an 'ExpandAction' that expands a single network node
   * and a 'CollapseAction' that collapses a single network node.
   * 
   * @param node the node on which the right click is performed; can be null (no right click on a node).
   * @return a collection of ContributionItem-s.
   */
  public List getRightClickContributions(TSENode node) {

    List contextItems = new ArrayList();

    // A collapsed network node with a child graph is offered expansion of itself.
    if (node != null && node.hasAttribute("aauto network") && node.isExpanded() == false && node.hasChildGraph()) {
      if (expandAction == null) {
        expandAction = this.analysisJob.new ExpandAction();
      }
      expandAction.setChecked(false);
      expandAction.setNodeToExpand(node);
      String expandLabel = Messages.getString(AAutoGraphJob.class, "expand.text", new String[] { node.getText() });
      expandAction.setText(expandLabel);
      expandAction.setEnabled(true);
      contextItems.add(new ActionContributionItem(expandAction));
    } else if (node != null && !node.isViewable() && node.hasAttribute("PARENT")) {
      // Hidden node that carries a PARENT attribute: the expand entry targets that parent node
      // instead of the clicked node.
      if (expandAction == null) {
        expandAction = this.analysisJob.new ExpandAction();
      }
      if (node.hasAttribute("PARENT")) {
        TSENode parrentNode = (TSENode) node.getAttributeValue("PARENT");
        expandAction.setNodeToExpand(parrentNode);
        String expandLabel = Messages.getString(AAutoGraphJob.class, "expand.text", new String[] { parrentNode.getText() });
        expandAction.setText(expandLabel);
        // Still added to the menu when the parent is already expanded, but shown disabled.
        expandAction.setEnabled(parrentNode.isExpanded() ? false : true);
      }
      expandAction.setChecked(false);
      contextItems.add(new ActionContributionItem(expandAction));
    }

    // Chosen independently of the expand branch; an expanded network node is collapsed directly.
    if (node != null && node.hasAttribute("aauto network") && node.isExpanded()) {
      if (collapseAction == null) {
        collapseAction = this.analysisJob.new CollapseAction() {
          public void execute(IProgressMonitor monitor) {
            super.execute(monitor);
            ((AAutoGraphModel) graphModel).addLabelsForMetaEdges();
          }
        };
      }
      collapseAction.setChecked(false);
      String name = (String) node.getAttributeValue("network name");
      // The collapse target and overview are set as fields rather than through setters, and are
      // overwritten on every request.
      collapseAction.toCollapseNode = node;
      collapseAction.overview = (TSEOverviewComponent) graphInfo.getOverviewComponent();
      String collapseLabel = Messages.getString(AAutoGraphJob.class, "collapse.text", new String[] { name });
      collapseAction.setText(collapseLabel);
      collapseAction.setEnabled(true);
      contextItems.add(new ActionContributionItem(collapseAction));
    } else if (node != null && node.hasAttribute("aauto jobs within a network to fold") && node.isViewable()) {
      if (collapseAction == null) {
        collapseAction = this.analysisJob.new CollapseAction() {
          public void execute(IProgressMonitor monitor) {
            super.execute(monitor);
            ((AAutoGraphModel) graphModel).addLabelsForMetaEdges();
          }
        };
      }
      collapseAction.setChecked(false);
      TSENode appNode = (TSENode) node.getAttributeValue("PARENT");
      String name = (String) appNode.getAttributeValue("network name");
      collapseAction.toCollapseNode = appNode;
      collapseAction.overview = (TSEOverviewComponent) graphInfo.getOverviewComponent();
      String collapseLabel = Messages.getString(AAutoGraphJob.class, "collapse.text", new String[] { name });
      collapseAction.setText(collapseLabel);
      collapseAction.setEnabled(true);
      contextItems.add(new ActionContributionItem(collapseAction));
    }

    // The separator is added even when no AAuto entry was added, so a null node yields a separator
    // followed by the base items.
    contextItems.add(new Separator());
    contextItems.addAll(super.getRightClickContributions(node));
    return contextItems;
  }

  /**
   * Provides context menu items when no node is under the right click: an 'expand all' action, enabled if there are collapsed nodes, and a 'collapse all'
   * action, enabled if there are expanded nodes.
   * 
   * @return a list of ContributionItem-s.
   */
  public List getRightClickContributions() {

    List contextItems = new ArrayList();
    // Unlike the base expand-all, this override also strips meta edges before laying out the graph
    // again.
    if (expandAllApps == null) {
      expandAllApps = this.analysisJob.new ExpandAllAction() {
        public void execute(IProgressMonitor monitor) {
          monitor.beginTask(Messages.getString(GraphAnalysisJob.class, "expand.task.text"), IProgressMonitor.UNKNOWN);
          graphModel.getGraph().expandAll();
          removeMetaEdges();
          List<TSCommand> cmds = new ArrayList();
          // Wraps the single layout command in a list because transmitCommands takes a list.
          TSCommand cmd = analysisJob.doLayout(1, graphModel.getGraph());
          cmds.add(cmd);
          analysisJob.transmitCommands(cmds);
          canvas.requestFocus();
          monitor.done();
        }

        // checkMetaEdges fills both lists; the edges to drop lose their labels and path nodes
        // before updateMetaEdges is called with an empty insertion list.
        private void removeMetaEdges() {
          List<TSDNodePair> metaEdgeNodePairList = new LinkedList<TSDNodePair>();
          List<TSDEdge> metaEdgesToRemove = new LinkedList<TSDEdge>();
          graphManager.checkMetaEdges(metaEdgeNodePairList, metaEdgesToRemove);
          List<TSDEdge> insertedMetaEdges = new LinkedList<TSDEdge>();
          for (TSDEdge edge : metaEdgesToRemove) {
            edge.discardAllLabels();
            edge.discardAllPathNodes();
          }
          graphManager.updateMetaEdges(metaEdgeNodePairList, metaEdgesToRemove, insertedMetaEdges);
        }
      };
    }
    expandAllApps.setChecked(false);
    String expandLabel = Messages.getString(AAutoGraphJob.class, "expand.all.text");
    expandAllApps.setText(expandLabel);
    // Enabled only while the main display graph still has a collapsed node; collapse-all uses the
    // opposite test.
    expandAllApps.setEnabled(TSNestingManager.hasCollapsedNodes(graphManager.getMainDisplayGraph()));
    contextItems.add(new ActionContributionItem(expandAllApps));

    if (collapseAllApps == null) {
      collapseAllApps = this.analysisJob.new CollapseAllAction() {
        public void execute(IProgressMonitor monitor) {
          // The base collapse runs first so that labels are added to the meta edges it leaves; the
          // layout is recomputed only afterwards.
          super.execute(monitor);
          ((AAutoGraphModel) graphModel).addLabelsForMetaEdges();
          List<TSCommand> cmds = new ArrayList();
          TSCommand cmd = analysisJob.doLayout(1, graphModel.getGraph());
          cmds.add(cmd);
          analysisJob.transmitCommands(cmds);
          canvas.requestFocus();
        }

      };
    }
    collapseAllApps.setChecked(false);
    String collaspseLabel = Messages.getString(AAutoGraphJob.class, "collapse.all.text");
    collapseAllApps.setText(collaspseLabel);
    collapseAllApps.setEnabled(TSNestingManager.hasExpandedNodes(graphManager.getMainDisplayGraph()));
    contextItems.add(new ActionContributionItem(collapseAllApps));
    contextItems.addAll(super.getRightClickContributions());
    return contextItems;
  }

  /**
   * Method that provides cleanup code.
   */
  public void dispose() {
    // Each action is disposed and set to null, so calling dispose twice is harmless and the next
    // menu request rebuilds the actions.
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
