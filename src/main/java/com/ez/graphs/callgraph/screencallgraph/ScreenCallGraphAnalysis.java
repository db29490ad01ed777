/*
 * Sets up a screen-based call graph analysis. Its ID holds one analysis segment built from itself,
 * and it reuses one CallGraphJob fetched from the workspace. When inputs are set it marks its
 * context as a screen call graph, and it picks the inputs filter that drives input selection. The
 * procedure-name constants are shared with the filters, which run them to link screens to
 * programs. Equality adds graph direction and level-limit checks, read from the context, on top of
 * the superclass check.
 */
package com.ez.graphs.callgraph.screencallgraph;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.callgraph.CallGraphJob;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Analysis for getting the graph call
 */
@Deprecated
public class ScreenCallGraphAnalysis extends MainframeGraphAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
			"5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Stored procedures run by ScreenCallgraphInputsFilter, one per screen group; each receives
	 * the map IDs of that group as integer arguments.
	 */
	public final static String EZREP_BMS_PROCEDURE = "EZReports_ScreenFlow_BMS_Selective";
	public final static String EZREP_ADS_PROCEDURE = "EZReports_ScreenFlow_ADS_Selective";
	public final static String EZREP_NATURAL_PROCEDURE = "EZReports_ScreenFlow_NATURAL_Selective";
	public final static String EZREP_SMART_PROCEDURE = "EZReports_ScreenFlow_SMART_Selective";
	public final static String EZREP_TPMSX_PROCEDURE = "EZReports_ScreenFlow_TPMSX_Selective";
	/**
	 * Query name given to the ScreenCollector that lists the screens the user can pick in the
	 * input wizard.
	 */
	public final static String EZREP_SCREEN_PROCEDURE = "EZReports_ScreenFlow_ADS_BMS_NATURAL";

	/**
	 * Created on the first getJob call and reused afterwards.
	 */
	protected CallGraphJob job = null;
	
	private static final Logger L = LoggerFactory.getLogger(ScreenCallGraphAnalysis.class);

	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {

		// Fetched from the workspace only once, so later calls return the same job whatever id
		// they pass.
		if (job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (CallGraphJob) wk.getJob(id, CallGraphJob.class);
		}
		// Rebinds the job to this analysis on every call, so the cached job always points at the
		// instance that last asked for it.
		job.setAnalysis(this);
		return job;
	}

	@Override
	protected EZEntityID makeID() {
		EZEntityID id = new EZEntityID();

		// The ID consists of a single segment built from this analysis.
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	@Override
	public void setInputs(List inputs) {
		super.setInputs(inputs);
		// The flag is added after the superclass has stored the inputs, marking the context as
		// belonging to a screen call graph.
		addContextValue("SCREEN_CALLGRAPH", Boolean.TRUE);
	}

	@Override
	protected InputsFilter getInputsFilter() {
		InputsFilter iFilter = null;

		// A single project input means screens still have to be picked, so the screen-selection
		// filter is used. Any other list goes to the settings filter, which only asks for graph
		// settings and works on the inputs already present.
		List inputs = (List) getContextListValue("input_list");
		ScreenCallgraphInputsFilter filter;
		if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
			filter = new ScreenCallgraphInputsFilter();
		} else {
			filter = new ScreenCallgraphSettingsFilter();
		}
		iFilter = filter;

		return iFilter;
	}

	public String getLabelType() {
		return Messages.getString(ScreenCallGraphAnalysis.class, "label.type.text"); //$NON-NLS-1$
	}

	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_SCREEN_CALLGRAPH_ANALYSIS;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equal only if the superclass agrees and the direction and limit settings in both
		// contexts match as well.
		boolean ret = super.equals(obj);
		if (ret) {
			AbstractAnalysis other = (AbstractAnalysis) obj;

			// check the graph direction [forward, backwards, both ways]
			Direction cgDirection = (Direction) getContextValue("graph direction: forward or backward or both");
			Direction otherDirection = (Direction) other.getContextValue("graph direction: forward or backward or both");
			if (!cgDirection.equals(otherDirection)) {
				ret = false;
			}
			
			// check if the graph is limited
			if (ret) {
				// Boolean.TRUE.equals treats a missing flag as not limited, so null and FALSE
				// compare equal.
				Boolean isLimited1 = Boolean.TRUE.equals(getContextValue("is graph limited"));
				Boolean isLimited2 = Boolean.TRUE.equals(other.getContextValue("is graph limited"));
				if (!isLimited1.equals(isLimited2)) {
					ret = false;
				}
				
				// check if graph limitations are the same
				if (ret && isLimited1) {
					// Limits are compared only when both graphs are limited. For example, limits 3
					// and 5 make the analyses unequal, while two unlimited graphs ignore whatever
					// limit values they hold.
					Integer cgLimitation1 = (Integer) getContextValue("limit number for graph levels");
					Integer cgLimitation2 = (Integer) other.getContextValue("limit number for graph levels");
					
					if (cgLimitation1.intValue() != cgLimitation2.intValue()) {
						ret = false;
					}
				}
			}
		}

		return ret;
	}

}
