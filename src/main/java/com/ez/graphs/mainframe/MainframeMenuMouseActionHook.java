/*
 * Builds the right-click menu for a graph node, adding one submenu per project before the menu
 * items that the parent hook supplies. Projects come from a set stored on the node under a fixed
 * attribute key. For each project, the node's "APPLICABLE_INPUT" attribute is briefly set to that
 * project's input, so addAnalysisActions collects only that project's actions. The attribute is
 * removed again afterwards. Items in each submenu are then sorted within separator-delimited
 * groups by AnalysisContributorComparator.
 */
package com.ez.graphs.mainframe;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.mouseHook.AnalysisContributorComparator;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

public class MainframeMenuMouseActionHook extends MainframeMouseActionsHook {

	/**
	 * Attribute key whose value must be a Set of EZSourceProjectIDSg; nodes without it get only
	 * the inherited menu items.
	 */
	public static final String SUBMENU_ANALYSIS_INPUT_PROJECT_SEGMENTS = "project sgs to start all available analysis for each project"; //$NON-NLS-1$

	public MainframeMenuMouseActionHook(EZEntityID entityId) {
		super(entityId);
	}

	@Override
	public List getRightClickContributions(TSENode node) {
		List contextItems = new ArrayList();

		if(node.hasAttribute(SUBMENU_ANALYSIS_INPUT_PROJECT_SEGMENTS)) {
			Set<EZSourceProjectIDSg> prjs = (Set<EZSourceProjectIDSg>)node.getAttributeValue(SUBMENU_ANALYSIS_INPUT_PROJECT_SEGMENTS);

			Map<IContributionItem,Integer> info = new HashMap<IContributionItem,Integer>();
			for(EZSourceProjectIDSg sg : prjs) {
				String prjName = sg.getProjectName();
				MenuManager prjSubMenu = new MenuManager(prjName);
				contextItems.add(prjSubMenu);

				// Every project submenu gets group 0, so the comparator orders the submenus
				// against each other within one group.
				info.put(prjSubMenu, 0);

				//  group the analysis for one project segment in one sub-menu
				List<IContributionItem> list = new ArrayList<IContributionItem>();
				// Reads the per-project attribute named "APPLICABLE_INPUT" plus the project name,
				// for example "APPLICABLE_INPUTPAY" for project "PAY". It must be removed right
				// after addAnalysisActions so that later projects and the parent hook do not see a
				// stale value.
				node.setAttribute("APPLICABLE_INPUT", node.getAttributeValue("APPLICABLE_INPUT".concat(prjName)));
				addAnalysisActions(node, list);
				node.removeAttribute("APPLICABLE_INPUT");

		    	Map<IContributionItem,Integer> infoAnalysis = new HashMap<IContributionItem,Integer>();

				// A separator takes its own group number between its neighbours: for A, separator,
				// B the groups are 0, 1, 2, so sorting keeps each separator between its two
				// groups.
				int groupNo = 0;
		    	for (IContributionItem ci : list) {
					if(ci.isSeparator()) {
						groupNo++;
						infoAnalysis.put(ci, groupNo);
						groupNo++;
					}
					else
						infoAnalysis.put(ci, groupNo);
				}

		    	Collections.sort(list,  new AnalysisContributorComparator(infoAnalysis));

		    	for (IContributionItem item : list) {
					prjSubMenu.add(item);
		    	}
			}

			Collections.sort(contextItems,  new AnalysisContributorComparator(info));

			// Divides the project submenus from the inherited items added below.
			contextItems.add(new Separator());
		}

		// let MainframeMouseActionsHook add additional menu items
	    contextItems.addAll(super.getRightClickContributions(node));

	    return contextItems;
	}
}
