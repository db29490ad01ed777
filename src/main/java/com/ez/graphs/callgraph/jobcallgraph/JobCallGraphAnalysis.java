/*
 * Defines the job call graph analysis. It supplies the analysis job, its identifier, the inputs
 * filter and equality rules. getJob fetches the workspace job once, caches it and binds it back to
 * this analysis on every call. setInputs tags the context so the analysis is marked as a job call
 * graph. getInputsFilter reads the "input_list" context value and picks the wizard used to refine
 * the inputs.
 */
package com.ez.graphs.callgraph.jobcallgraph;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.callgraph.CallGraphJob;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

/**
 * This class is responsible for collecting the inputs of the call job and the settings together with creating the analysis job.
 * <p>
 * 
 */
@Deprecated
public class JobCallGraphAnalysis extends MainframeGraphAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Cached after the first getJob call and reused for every later call.
	 */
	protected CallGraphJob job = null;

	public JobCallGraphAnalysis() {
		super();
	}

	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		// The id is used only on the first call; later calls return the cached job even for a
		// different id.
		if (job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (CallGraphJob) wk.getJob(id, CallGraphJob.class);
		}
		// Rebinds on every call so the job always refers to this analysis instance.
		job.setAnalysis(this);
		return job;
	}

	/**
	 * creates an analysis id
	 */
	@Override
	protected EZEntityID makeID() {
		EZEntityID id = new EZEntityID();
		// The id carries a single segment built from this analysis.
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	@Override
	public void setInputs(List inputs) {
		super.setInputs(inputs);
		// The flag is added after the inherited input handling, so it is present whatever the
		// superclass stores.
		addContextValue("JOB_CALLGRAPH", Boolean.TRUE);
	}

	public String getLabelType() {
		return Messages.getString(JobCallGraphAnalysis.class, "label.type.text");
	}

	@Override
	public boolean scopeIsShared() {
		return false;
	}

	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_JOB_CALLGRAPH_ANALYSIS;
	}

	@Override
	protected InputsFilter getInputsFilter() {
		ProjectInputsFilter filter;
		InputsFilter iFilter = null;
		List inputs = (List) getContextListValue("input_list");
		// A single project input, for example a list holding one project, gets the job-picking
		// filter. Two inputs, or one input of another type, get the single-project resources
		// filter.
		if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
			filter = new JobCallInputsFilter();
		} else {
			filter = new SingleMainframePrjResourcesFilter();
		}
		return filter;
	}

	@Override
	public boolean equals(Object obj) {
		// Analyses are equal only when the superclass agrees and the "is graph limited" flags
		// match. When limited, the level limits must also match. A missing flag counts as
		// false.
		boolean ret = super.equals(obj);
		if (ret) {
			AbstractAnalysis a2 = (AbstractAnalysis) obj;

			Boolean isLimited1 = Boolean.TRUE.equals(getContextValue("is graph limited"));
			Boolean isLimited2 = Boolean.TRUE.equals(a2.getContextValue("is graph limited"));
			if (!isLimited1.equals(isLimited2)) {
				ret = false;
			}
			// Level limits are compared only when both analyses are limited; unlimited analyses
			// ignore any stored limit.
			if (ret && isLimited1) {
				Integer cgLimitation1 = (Integer) getContextValue("limit number for graph levels");
				Integer cgLimitation2 = (Integer) a2.getContextValue("limit number for graph levels");
				// Compared by int value; for example, limits 3 and 3 match even as distinct
				// Integer objects.
				if (cgLimitation1.intValue() != cgLimitation2.intValue()) {
					ret = false;
				}
			}
		}
		return ret;
	}

}
