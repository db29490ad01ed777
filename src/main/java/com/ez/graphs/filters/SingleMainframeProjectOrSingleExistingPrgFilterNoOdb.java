package com.ez.graphs.filters;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZFlowChartPrg;
import com.ez.mainframe.filters.SingleMainframeProjectOrSingleExistingPrgFilter;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Make filter by a single existing program in resources combo.
 */
public class SingleMainframeProjectOrSingleExistingPrgFilterNoOdb extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb{

	private final static Logger L = LoggerFactory.getLogger(SingleMainframeProjectOrSingleExistingPrgFilter.class);		
	
	
	/**
	 * Default constructor
	 */
	public SingleMainframeProjectOrSingleExistingPrgFilterNoOdb() {}
	

	/**
	 * Return true if inpObj is accepted input for this filter, otherwise return false; only flow chart program (EZFlowChartPrg) will be accepted
	 */
	protected boolean isAcceptedResourceInput(Object inpObj)
	{
		// Only flow chart programs are accepted as resources; null and every other type are
		// rejected.
		if (inpObj instanceof EZFlowChartPrg)
			return true;
		
		return false;
	}
	
	/**
	 * Return true if inpObj is a program in the project, otherwise return false
	 */
	protected boolean isAcceptedPrgInput(Object inpObj, Collection inputs)
	{
		// A program input passes only when it belongs to the given project inputs.
		return isPrgInProject(inpObj, inputs);
	}
	
	
	/**
	 * Check if the input of this filter is valid
	 * @param Collection inputs
	 * @return true if set contains only one element and passes the inherited check; otherwise false
	 */
	@Override
	protected boolean checkResources(Collection inputs)
	{
		// Exactly one input is required; empty or multiple selections fail before the inherited
		// check runs, so that check only ever sees a single element.
		boolean checkResources = (inputs.size() == 1);
		
		if (checkResources)
		{
			checkResources = super.checkResources(inputs);
		}

		return checkResources;
	}
	
	
	
}
