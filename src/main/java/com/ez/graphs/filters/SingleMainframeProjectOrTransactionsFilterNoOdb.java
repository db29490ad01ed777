package com.ez.graphs.filters;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZSourceTransaction;

import java.util.Collection;

/**
 * Make filter for transactions
 *
 */
public class SingleMainframeProjectOrTransactionsFilterNoOdb extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {
 
	/**
	 * Check if input object is accepted in this AnalysisFilter - instance of EZSourceTransaction
	 * @param Object inpObj
	 * @return boolean
	 */		
	protected boolean isAcceptedResourceInput(Object inpObj)
	{
		// Subclasses of EZSourceTransaction also pass; null and every other type are rejected.
		return inpObj instanceof EZSourceTransaction;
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
