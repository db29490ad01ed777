/*
 * Builds a two-page selection wizard for Sapiens graphs and turns the user's choices into analysis
 * inputs. getWizard adds a single-selection page whose collector lists Sapiens roots by joining
 * LPAR info with the Sapiens root table. It then adds a page of Sapiens items with graph-limit
 * settings, plus a path page when the "test" system property is set. processWizardData reads the
 * chosen root and items back by the property names the pages store them under. It builds one
 * entity ID per item from project, root and item segments, then stores the list and the selected
 * path in the analysis context.
 */
package com.ez.graphs.sapiens;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.ui.SapiensInputsCollector;
import com.ez.graphs.sapiens.ui.SapiensRootCollector;
import com.ez.graphs.sapiens.ui.SapiensRootInput;
import com.ez.graphs.sapiens.ui.SapiensWizard;
import com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput;
import com.ez.graphs.sapiens.ui.inputs.SapiensFormInput;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSapiensRootIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SapiensInputsFilter extends ProjectInputsFilter
{
	/**
	 * Shared no-resource message for the root page; the inputs page looks up the same
	 * "err.message" key itself.
	 */
	private final static String noResourceErrMsg = Messages.getString(SapiensInputsFilter.class, "err.message");
	
	//query listing the available sapiens roots
	private final static String SPNS_Graph_GetRootInfo = 
		"SELECT SPNS_SapiensRoot.RootID, " +
			"MFLPARInfo.MVSConnectionName, " +
			"SPNS_SapiensRoot.LibraryName, " +
			"SPNS_SapiensRoot.JobSkeletonMemberName " +
		"FROM  " +
			"MFLPARInfo " +
		"INNER JOIN " +
			"SPNS_SapiensRoot ON MFLPARInfo.LPARID = SPNS_SapiensRoot.LparID";	
	
	/**
	 * Pages are shown in the order they are added: root selection, item selection, then the
	 * optional test path page.
	 */
	protected PrepareReportWizard getWizard()
	{		
		final SapiensWizard wizard = new SapiensWizard();		
		String wizardName = Messages.getString(SapiensInputsFilter.class, "wizzard.title");
		wizard.setWindowTitle(wizardName);		
		
		//root page		
		SingleSelectionPage<ProgramInput> selectSapiensRootPage = new SingleSelectionPage<ProgramInput>("sapiens root page", false);
		
		//create and set the root collector
		SapiensRootCollector pc = new SapiensRootCollector();		
		// The collector runs this query to list roots; each row gives the root ID, MVS connection
		// name, library name and job skeleton member name.
		pc.setResourcesQuery(SPNS_Graph_GetRootInfo);
		selectSapiensRootPage.setResourcesCollector(pc);
		
		selectSapiensRootPage.setLeftGroupLabel(Messages.getString(SapiensInputsFilter.class, "av.object.type"));
		selectSapiensRootPage.setRightGroupLabel(Messages.getString(SapiensInputsFilter.class, "sel.object.type"));
		selectSapiensRootPage.setTitle(Messages.getString(SapiensInputsFilter.class, "root.page.title"));
		selectSapiensRootPage.setDescription(Messages.getString(SapiensInputsFilter.class, "root.page.description"));
		// This property name is the key processWizardData passes to wizard.getList to read the
		// chosen root, so both strings must stay identical.
		selectSapiensRootPage.setSelectedPropName("selected sapiens root from library name - job member name");
		selectSapiensRootPage.setErrMsgNoResource(noResourceErrMsg);
		
		wizard.addPage(selectSapiensRootPage);		
		
		
		// Second page lists Sapiens items through SapiensInputsCollector and also carries the
		// graph-limit settings.
		InputsWithSettingsPage<SapiensFormInput> selectSapiensInputsPage = new InputsWithSettingsPage<SapiensFormInput>("sapiens inputs page", true, true);
		//set the collector		
		SapiensInputsCollector sapiensC = new SapiensInputsCollector();		
		selectSapiensInputsPage.setResourcesCollector(sapiensC);		
		selectSapiensInputsPage.setTitle(Messages.getString(SapiensInputsFilter.class, "page.title"));
		selectSapiensInputsPage.setDescription(Messages.getString(SapiensInputsFilter.class, "page.description"));		
		selectSapiensInputsPage.setErrMsgNoResource(Messages.getString(SapiensInputsFilter.class, "err.message"));
		selectSapiensInputsPage.setLeftGroupLabel(Messages.getString(SapiensInputsFilter.class, "av.form.object.type"));
		selectSapiensInputsPage.setRightGroupLabel(Messages.getString(SapiensInputsFilter.class, "sel.form.object.type"));
		
		String limitGroupButtonText = Messages.getString(SapiensInputsFilter.class, "limit.group.txt");
		String limitGraphButtonText = Messages.getString(SapiensInputsFilter.class, "limit.graph.btn.txt");
		// The first text labels the limit group and the second labels its button.
		selectSapiensInputsPage.setLimitGraphText(limitGroupButtonText, limitGraphButtonText);
		
		wizard.addPage(selectSapiensInputsPage);
		
		// The path page is added only when the JVM has a "test" system property, whatever its
		// value.
		if (System.getProperty("test") != null)
		{
			final SelectPathPage selectPathPage = new SelectPathPage("tests page");
			wizard.addPage(selectPathPage);
		}

		return wizard;
	}

	/**
	 * Suppresses the warnings from casting the wizard lists to typed collections and from the raw
	 * Iterator.
	 */
	@SuppressWarnings("unchecked")
	protected void processWizardData(final PrepareReportWizard wizard, final AbstractAnalysis analysis)
	{
		// The root list is iterated without a null check, so the root page must have stored a
		// collection under this key.
		Collection<SapiensRootInput> selectedRootList = (Collection<SapiensRootInput>) wizard.getList("selected sapiens root from library name - job member name");
		// Stays null if the root collection is empty, and is then passed as null to addSegment for
		// every entity.
		EZSapiensRootIDSg rootIdSg = null;
		// The loop exits after its first pass, so only the first selected root is kept even if
		// several are returned.
		for (Iterator iterator = selectedRootList.iterator(); iterator.hasNext();)
		{
			SapiensRootInput ri = (SapiensRootInput) iterator.next();
			rootIdSg = new EZSapiensRootIDSg(ri.getResourceID(), ri.getLibraryName(), ri.getJobSkeletonMemberName());
			break; //only the first selected root is used
		}		

		// When this list is null, nothing at all is written to the context, not even the selected
		// path.
		Collection<SapiensBaseInput> selected = (Collection<SapiensBaseInput>) wizard.getList("selected resources");
		if (selected != null)
		{
			List<EZEntityID> list = new ArrayList<EZEntityID>();
			// Project info must already be in the analysis context under PROJECT_INFO; one project
			// segment is built and shared by every entity.
			ProjectInfo prjInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(prjInfo);
			for (SapiensBaseInput pi : selected)
			{	
				// Segments are added in the order project, root, item; for example, two selected
				// items yield two entity IDs that share the same project and root segment objects.
				EZEntityID entity = new EZEntityID();
				entity.addSegment(prjIdSg); //not sure we need to keep it in the input list..
				
				entity.addSegment(rootIdSg); //not sure we need to keep it in the input list..
				
				EZSegment sapiensSg = pi.getEZIdSegment();							
				entity.addSegment(sapiensSg); //sapiens item
				
				list.add(entity);
			}
			
			//save the information about selection
			analysis.addContextValue("input_list", list);
			// The selected path is stored next to the input list, so both exist only when items
			// were selected.
			analysis.addContextValue("selected path", wizard.getSelectedPath());
		}
	}

}
