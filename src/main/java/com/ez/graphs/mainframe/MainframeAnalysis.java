/*
 * Records the first source-project input's name and project info in the analysis context, builds
 * its identity from an analysis ID segment, and lazily fetches its graph job from the workspace.
 * equals and filterInputs both read the recorded project name, so they only give useful answers
 * after setInputs has run. With no project name recorded, filterInputs ends the analysis at once.
 */
package com.ez.graphs.mainframe;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainframeAnalysis extends MainframeGraphAnalysis {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5737-B16\n" +
		"\ufffd\ufffd Copyright Example Vendor 2003, 2016.\n" +	"" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	private static final Logger L = LoggerFactory.getLogger(MainframeAnalysis.class);

	/**
	 * Cached job, set on the first getJob call and reused afterwards.
	 */
	protected MainframeAnalysisJob job=null;

	
	protected AbstractAnalysisJob getJob(EZEntityID id){
		// Only the first call asks the workspace; later calls ignore id and return the cached job,
		// re-binding it to this analysis each time.
		if (job==null){
			EZWorkspace wk = EZWorkspace.getInstance();
			job=(MainframeAnalysisJob) wk.getJob(id, MainframeAnalysisJob.class);
		}
		job.setAnalysis(this);
		return job;
	}

	
	
	/**
	 * Adds the input project names in context value input_project_names
	 * @see com.ez.workspace.analysis.AbstractAnalysis#setInputs(java.util.List)
	 */
	public void setInputs(List inputs) {
		if (inputs!=null){
			String prjName=null;
			Object inpObj;
			Iterator iterator = inputs.iterator();
			while (iterator.hasNext()) {
				inpObj = iterator.next();
				// Inputs of other kinds are skipped; break stops at the first project input, so
				// any later project inputs are ignored.
				if (inpObj instanceof EZSourceProjectInputType) {
					prjName=((EZSourceProjectInputType)inpObj).getName();
					addContextValue("input_project_names", prjName);
					// The project info travels as a property of the same input and is stored next
					// to the name.
					ProjectInfo pi=(ProjectInfo) ((EZSourceProjectInputType)inpObj).getProperty("PROJECT_INFO");
					addContextValue("PROJECT_INFO", pi);
					break;
				}				
			}
		}
	}


	protected EZEntityID makeID() {
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}


	public String getLabelType() {
		return Messages.getString(MainframeAnalysis.class, "analysis.type");
	}


	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_MAINFRAME_ANALYSIS;
	}

	
	/**
	 * An other analysis instance is equal to this one if the input project is the same
	 * and the type is the same.
	 */
	public boolean equals(Object obj) {
		if ( this == obj ) return true;
		if ( !(obj instanceof AbstractAnalysis)) return false;
		AbstractAnalysis other = (AbstractAnalysis)obj;
		
		Object inputs1=getContextValue("input_project_names");
		Object inputs2=other.getContextValue("input_project_names");
		
		// The name comparison is null-safe: two analyses of the same type that both lack a project
		// name are equal.
		return type.equals(other.getType()) && (inputs1 == null ? inputs2 == null : inputs1.equals(inputs2));
	}

	
	/**
	 * @see com.ez.workspace.analysis.AbstractAnalysis#filterInputs()
	 */
	public boolean filterInputs() {
		Object inputs=getContextValue("input_project_names");
		boolean result=false;
		// A missing project name means setInputs saw no project input, so the analysis reports
		// itself filtered and notifies finish.
		if (inputs==null){
			result=true;
		}
		if (result) 
			notifyFinish();
		return result;
	}
	
}
