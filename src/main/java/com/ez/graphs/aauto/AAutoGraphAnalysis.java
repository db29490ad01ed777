/*
 * Defines the graph analysis that a workspace job runs, and keeps its settings as named context
 * values. setInputs records the project info, the raw input list and a project name, and
 * getInputsFilter later reads that list back, so setInputs must run first. getJob fetches and
 * caches one job from the workspace and rebinds it to this analysis. equals compares two analyses
 * through their context values for type, project, selected jobs or networks, direction and level
 * limit.
 */
package com.ez.graphs.aauto;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.List;

public class AAutoGraphAnalysis extends MainframeGraphAnalysis {

	public static final String COPYRIGHT = ""
												+ "\n\nLicensed Materials - Property of ExampleSoft\n5737-B16"
												+ "\n\ufffd\ufffd Copyright ExampleSoft Corp. 2003, 2016."
												+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
												+ "\nrestricted by GSA ADP Schedule Contract with ExampleSoft Corp.\n\n";

	/**
	 * Cached by getJob after the first workspace lookup.
	 */
	protected AAutoGraphJob job = null;

	List<ProjectInfo> projectsInfo;

	/**
	 * Only the first call asks the workspace; later calls reuse the cached job, even for a
	 * different id, but still point it back at this analysis.
	 */
	@Override
	protected AbstractAnalysisJob getJob(final EZEntityID id) {
		if (job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (AAutoGraphJob)wk.getJob(id, AAutoGraphJob.class);
		}
		job.setAnalysis(this);
		return job;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setInputs(final List inputs) {
		if (inputs != null) {
			String prjName = null;

			// A project input sets the name and PROJECT_INFO but the loop continues, so a later
			// input may overwrite them. The first other input with a non-null entity ID supplies
			// both from its project segment and ends the loop. Every input that is not a project
			// input must be an EZObjectType, or the cast fails.
			for (Object inpObj : inputs) {
				if (inpObj instanceof EZSourceProjectInputType) {
					prjName = ((EZSourceProjectInputType) inpObj).getName();
					ProjectInfo pi = (ProjectInfo)((EZSourceProjectInputType)inpObj).getProperty( "PROJECT_INFO" );
					addContextValue( "PROJECT_INFO", pi );
				} else {
					EZObjectType ezObjectType = (EZObjectType)inpObj;
					EZEntityID entity = ezObjectType.getEntID();
					if (entity != null) {
						ProjectInfo pi = ((EZSourceProjectIDSg)entity.getSegment( EZSourceProjectIDSg.class)).getProjectInfo();
						addContextValue( "PROJECT_INFO", pi );
						prjName = pi.getName();
						break;
					}
				}
			}
			// The project name is null when no input set one; the list is stored as given, and
			// getInputsFilter reads it back.
			addContextValue("input_list", inputs);
			addContextValue("input_project_names", prjName);
		}
	}

	/**
	 * The ID holds a single segment built from this analysis.
	 */
	@Override
	protected EZEntityID makeID() {
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	@Override
	public String getLabelType() {
		return Messages.getString(AAutoGraphAnalysis.class, "property.lbl");
	}

	@Override
	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_AAUTO_GRAPH_ANALYSIS;
	}

	@Override
	protected InputsFilter getInputsFilter() {
		// create the proper filter for impact graph to work on the properly selected job inputs
		InputsFilter filter = null;
		@SuppressWarnings("unchecked")
		List<Object> inputs = getContextListValue("input_list");
		// there is a special simple case of an input of a project, for which everything
		// in the project should be considered for networks
		if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
			filter = new NetworkInputsFilter();
		} else {
			filter = new NetworkInputsFilter((List) inputs);
		}
		((NetworkInputsFilter) filter).setAnalysis(this);
		return filter;
	}

	/**
	 * Each check runs only if all earlier ones matched: analysis type, project info, selected
	 * jobs, selected networks (only when neither has jobs), direction, the limit flag, and the
	 * level count only when both are limited. This analysis must hold PROJECT_INFO, or the
	 * comparison throws.
	 */
	@Override
	public boolean equals( Object obj ) {

		// resolve identity
		if ( this == obj )
			return true;

		// check if same kind of analysis
		if ( ! ( obj instanceof AbstractAnalysis ) )
			return false;

		AbstractAnalysis other = ( AbstractAnalysis )obj;

		// with identical types
		// and with equal project
		Object thisPrj  = this.getContextValue( "PROJECT_INFO" );
		Object otherPrj = other.getContextValue( "PROJECT_INFO" );
		boolean ret = this.type.equals( other.getType() ) && thisPrj.equals( otherPrj );
		if ( ret ) {

			// compare the selected jobs
			List thisJobs   = this .getContextListValue( "selectedJobs" );
			List otherJobs  = other.getContextListValue( "selectedJobs" );
			// Two null job lists count as equal; one null and one non-null do not.
			if ( thisJobs != null )
				ret = otherJobs != null && thisJobs.equals( otherJobs );
			else
				ret = otherJobs == null;

			if ( ret ) {

				// networks to compare only when no jobs
				if ( thisJobs == null ) {
					List thisNets  = this .getContextListValue( "selectedNetworks" );
					List otherNets = other.getContextListValue( "selectedNetworks" );
					if ( thisNets != null )
						ret = otherNets != null && thisNets.equals( otherNets );
					else
						ret = otherNets == null;
				}
				if ( ret ) {

					Direction cgDirection = (Direction)this.getContextValue( "graph direction: forward or backward or both" );
					// A missing direction counts as BOTH, so an analysis without the key equals
					// one set to BOTH but not one set to FORWARD.
					cgDirection = (cgDirection == null) ? Direction.BOTH : cgDirection;

					Direction otherDirection = (Direction)other.getContextValue( "graph direction: forward or backward or both" );
					otherDirection = (otherDirection == null) ? Direction.BOTH : otherDirection;

					if ( ! cgDirection.equals( otherDirection ) )
						ret = false;

					if ( ret ) {

						Boolean thisLimited  = (Boolean)this .getContextValue( "is graph limited" );
						// A missing flag counts as not limited.
						thisLimited  = ( thisLimited  == null ) ? false : thisLimited.booleanValue() ;

						Boolean otherLimited = (Boolean)other.getContextValue( "is graph limited" );
						otherLimited = ( otherLimited == null ) ? false : otherLimited.booleanValue();

						if ( ! thisLimited.equals( otherLimited ) )
							ret = false;

						// When both are limited, each must hold a level count, since intValue is
						// called on both; for example limits 5 and 5 keep the result true, while 5
						// and 7 make it false.
						if ( ret && thisLimited ) {

							Integer thisLimit  = (Integer)this .getContextValue( "limit number for graph levels" );
							Integer otherLimit = (Integer)other.getContextValue( "limit number for graph levels" );
							if ( thisLimit.intValue() != otherLimit.intValue() )
								ret = false;
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Keeps the available projects info.
	 *
	 * @param projectsInfo_ the available projects info
	 */
	public void setAvailableprojectsInfo (List<ProjectInfo> projectsInfo_){

		projectsInfo = projectsInfo_;

	}
}
