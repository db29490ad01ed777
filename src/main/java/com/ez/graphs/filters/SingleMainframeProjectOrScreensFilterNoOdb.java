package com.ez.graphs.filters;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import java.util.Collection;

/**
 * Make filter for screens
 *
 */
public class SingleMainframeProjectOrScreensFilterNoOdb extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {
 
	/**
	 * Check if input object is accepted in this AnalysisFilter - instance of EZSourceScreen
	 * @param Object inpObj
	 * @return boolean
	 */		
	protected boolean isAcceptedResourceInput(Object inpObj)
	{
		// Any EZSourceScreen passes here; screens without a name are dropped later by
		// verifySpecificCondition.
		return inpObj instanceof EZSourceScreen;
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
		
	/**
	 * Verify specific condition on input object; here we have to verify that the screen name is not null.
	 * @param EZObjectType inpObj
	 * @return boolean
	 */
	@Override
	protected boolean verifySpecificCondition(EZObjectType inpObj) {
		// The inherited check runs first; the name check can only narrow its result and never
		// turns false into true.
		boolean ret = super.verifySpecificCondition(inpObj);
		
		if(ret) {
			EZEntityID id = inpObj.getEntID();
			// Every screen that passed the inherited check is expected to carry a screen segment.
			EZSourceScreenIDSg sg = (EZSourceScreenIDSg)id.getSegment(EZSourceScreenIDSg.class);
			
			if(sg.getScreenName() == null) {
				return false;
			}
			else {
				return ret;
			}
		}
		else {
			return ret;
		}
	}

}
