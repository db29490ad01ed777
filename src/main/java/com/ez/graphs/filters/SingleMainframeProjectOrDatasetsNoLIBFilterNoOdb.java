package com.ez.graphs.filters;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;

import java.util.Collection;

/**
 * Make filter for datasets, excluding load module libraries and CICS datasets.
 *
 */
public class SingleMainframeProjectOrDatasetsNoLIBFilterNoOdb extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {

	/**
	 * Check if input object is accepted in this AnalysisFilter - instance of EZSourceDataset
	 * @param Object inpObj
	 * @return boolean
	 */		
	protected boolean isAcceptedResourceInput(Object inpObj)
	{
		// Only datasets can pass; null and every other type fail the instanceof check.
		if (inpObj instanceof EZSourceDataset)
		{								
			EZObjectType item = (EZObjectType)inpObj;		
				
			// Datasets holding load modules for JCL execution and CICS datasets are rejected; the
			// property must hold a Boolean for the cast and unboxing to succeed.
			if ((Boolean)item.getProperty("holds the load modules of the program to be executed in the JCL") || isCICSds(item))
				return false;		
							
			return true;			
		}		
		return false;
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
