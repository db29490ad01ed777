package com.ez.graphs.viewer.example;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

/** This class is the example analysis for the pane.
 */
public class TestGraphAnalysis extends AbstractAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
					+ "5737-B16\n"
					+ "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
					+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	protected TestGraphJob job = null;

	/** Constructor
	 */
	public TestGraphAnalysis() {
		super();
		// This context entry is added on every construction, before any job exists.
		this.addContextValue("JOB_BELONGS_TO", "GRAPH_JOB");
	}

	/** Get the job associated with this analysis */
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		// The job is fetched once and cached. Later calls ignore their id and return the same job.
		if (this.job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			this.job = (TestGraphJob) wk.getJob(id, TestGraphJob.class);
		}
		// The analysis is re-bound on every call, not only when the job is first fetched.
		this.job.setAnalysis(this);
		return this.job;
	}

	/** Set the ID for this analysis */
	protected EZEntityID makeID() {
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}


	/** Reimplementation of equals */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TestGraphAnalysis)) {
			return false;
		}
		return false;
	}

	/** Set the inputs */
	public void setInputs(List inputs) {
		// The list is stored as given, without a copy.
		this.inputs = inputs;
	}

	/** Get the label type */
	@Override
	public String getLabelType() {
		return "Graph test";
	}

	/** Returns if the scope is shared (application) */
	public boolean scopeIsShared() {
		return false;
	}

	@Override
	protected AnalysisType getAnalysisType() {
		return AnalysisType.VERIFY_LICENSE_FOR_LOCAL_ANALYSIS;
	}

	@Override
	protected void verifyLicenseForLocal() {
		this.continueAnalysisForLocal();

	}
}
