/*
 * Supplies the screen layout analysis to the graph framework: an ID holding one segment that
 * points back to this analysis, a job that is fetched once from the workspace and then reused, an
 * inputs filter that applies only to a single source-project input, and a localized type label.
 */
package com.ez.graphs.screenlayout;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen Layout Analysis
 */
public class ScreenLayoutAnalysis extends MainframeGraphAnalysis {

	/** Copyright Statement */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
			"5737-B16\n" + //$NON-NLS-1$
			"\ufffd\ufffd Copyright Sample Vendor" + " 2003, 2016" + ".\n" + //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; //$NON-NLS-1$
	
	public static final String EZREP_SCREEN_PROCEDURE = "EZReports_ScreenFlow_ADS_BMS_NATURAL"; //$NON-NLS-1$

	protected ScreenLayoutAnalysisJob job = null;
	private static final Logger L = LoggerFactory.getLogger(ScreenLayoutAnalysis.class);

	@Override
	protected AbstractAnalysisJob getJob(final EZEntityID id) {
		// The job is fetched from the workspace only on the first call and then kept in the field
		// for later calls.
		if (job == null) {
			final EZWorkspace workspace = EZWorkspace.getInstance();
			job = (ScreenLayoutAnalysisJob) workspace.getJob(id, ScreenLayoutAnalysisJob.class);
		}

		// reset the analysis instance because the job could be reused
		job.setAnalysis(this);

		return job;
	}

	@Override
	protected EZEntityID makeID() {
		final EZEntityID id = new EZEntityID();

		// The job's initialize step reads this segment to get the analysis back, and with it the
		// input list and project info.
		final AnalysisIDSegment segment = new AnalysisIDSegment(this);
		id.addSegment(segment);

		return id;
	}

	@Override
	protected InputsFilter getInputsFilter() {
		ScreenLayoutInputsFilter filter = null;

		final List inputs = getContextListValue("input_list"); //$NON-NLS-1$
		// A filter is made only when the input list has exactly one entry and that entry is a
		// source-project input; with two inputs, for example, null is returned.
		if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
			filter = new ScreenLayoutInputsFilter();
		}

		return filter;
	}

	@Override
	public String getLabelType() {
		return Messages.getString(ScreenLayoutAnalysis.class, "analysis.type"); //$NON-NLS-1$
	}

	@Override
	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_MAINFRAME_SCREEN_LAYOUT_ANALYSIS;
	}

}
