package com.ez.graphs.filters;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.workspace.model.segments.EZSourceJobIDSg;

import java.util.Collection;

/**
 * Make filter for jobs
 *
 */
public class SingleMainframeProjectOrJobsFilterNoOdb extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {
 
	/**
	 * Check if input object is accepted in this AnalysisFilter - instance of EZJobInputType that is not deleted
	 * @param Object inpObj
	 * @return boolean
	 */		
	protected boolean isAcceptedResourceInput(Object inpObj) {
		// Null and non-job inputs fail the instanceof check and are rejected.
		boolean ret = inpObj instanceof EZJobInputType;
		
		if(ret){
			EZJobInputType jobInpt = (EZJobInputType)inpObj;
			EZSourceJobIDSg jobSg = (EZSourceJobIDSg)jobInpt.getEntID().getSegment(EZSourceJobIDSg.class);
			// A job with no job segment is accepted; only a job whose segment is marked deleted is
			// rejected.
			ret = jobSg != null? !jobSg.isDeleted() : true;
		}
		
		return ret;
	}
	
	/**
	 * No program input is accepted in this AnalysisFilter
	 * @param Object inpObj
	 * @return boolean
	 */		
	protected boolean isAcceptedPrgInput(Object inpObj, Collection inputs)
	{
		return false;
	}	
}
