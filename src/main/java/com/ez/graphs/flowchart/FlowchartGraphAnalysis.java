package com.ez.graphs.flowchart;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

import java.util.List;

/***************************************************************************************
 * Flow Chart graph analysis 
 */
public class FlowchartGraphAnalysis extends MainframeGraphAnalysis {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	protected FlowchartGraphJob job = null;

	/**
	 * Returns the job of this analysis, creating it on first use.
	 */
	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id){
		// The job is looked up once per analysis instance and reused; the analysis is bound to it
		// again on every call.
		if (job == null) {
			EZWorkspace wk= EZWorkspace.getInstance();			
			job= (FlowchartGraphJob)wk.getJob(id, FlowchartGraphJob.class);
		}
		job.setAnalysis(this);
		return job;
	}

	/**
	 * builds an ID of right type
	 * @return an ID for this type of analysis
	 */
	@Override
	protected EZEntityID makeID() {
		// The ID holds only an analysis segment built from this instance.
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	/**
	* Returns label type
	* @return label type
	*/
	public String getLabelType() {		
		return Messages.getString(FlowchartGraphAnalysis.class, "label.type.text");
	}
	
	/**
	 * Return given analysis type instance
	 * @return AnalysisType
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_FLOW_CHART_ANALYSIS;
	}

	/**
	 * Return filter to be used in gathering inputs for this analysis.
	 * @return AnalysisFilter
	 */	
	@SuppressWarnings("unchecked")
	@Override
	protected InputsFilter getInputsFilter() {
		InputsFilter f=null;
		
		// Expects input_list to be set; a single project input gives a filter that queries all
		// flow chart programs.
		List inputs = getContextListValue("input_list");
		boolean hasAssemblerAncestors = false;
		if (inputs.size()==1 && inputs.get(0) instanceof EZSourceProjectInputType){
			f=new FlowChartInputsFilter(null, hasAssemblerAncestors);
		}else{
			//check if there are SCL program with assembler modules
			for (EZEntityID entID : (List<EZEntityID>) inputs) {
				EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg)entID.getSegment(EZSourceProgramIDSg.class);
				// Type code 8 needs the assembler page, so one such program is enough to stop the
				// scan.
				if(ezProgSg.getTypeId().intValue() == 8){
					hasAssemblerAncestors = true;
					break;
				}
			}
			// A single program of another type gets no filter, and null is returned.
			if(hasAssemblerAncestors || inputs.size() > 1){
				f = new FlowChartInputsFilter(inputs, hasAssemblerAncestors);
			}
		}
		
		return f;
	}

}
