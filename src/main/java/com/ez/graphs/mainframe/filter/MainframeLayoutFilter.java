/*
 * Decides whether the layout analysis may run on a selection. Every input must be a project, at
 * least one is required, and no input may be a javaWazi project whose info says it runs in a JVM
 * environment off the mainframe. Only after these checks does it defer to the parent filter.
 * checkProjectCount always passes here, so the counting checks always run.
 */
package com.ez.graphs.mainframe.filter;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.filters.SingleNoDefMainframeProjectFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.ProjectType;

import java.util.Collection;
import java.util.Map;

public class MainframeLayoutFilter extends SingleNoDefMainframeProjectFilter {

	/**
	 * Always true in this class, so checkAnalysisAvailability never skips its checks.
	 */
	public boolean checkProjectCount(Collection inputs) {
		return true;
	}

	@Override
	public boolean checkAnalysisAvailability(Collection inputs) {
		boolean ret = true;
		if (checkProjectCount(inputs)) {
			int countProjects = countProjects(inputs);
			// An empty selection counts zero projects and is rejected here.
			ret = (countProjects > 0);
			if (ret) {
				/* all inputs should be projects */
				ret = (countProjects == inputs.size());
			}
			if (ret) {
				ret = checkResources(inputs);
			}
			if(ret) {
				ret = super.checkAnalysisAvailability(inputs);
			}
		}
		return ret;
	}

	/**
	 * Returns false at the first project input whose PROJECT_INFO marks it as a JVM javaWazi
	 * project that is not on the mainframe. Inputs without info, or with info lacking
	 * "onMainframe" or "environment", are skipped and do not block the analysis.
	 */
	private boolean checkResources(Collection inputs) {
		boolean ret = true;
		for (Object inpObj : inputs) {
			if (inpObj instanceof EZSourceProjectInputType) {
				EZSourceProjectInputType pit = (EZSourceProjectInputType)inpObj;
				ProjectInfo pInfo = (ProjectInfo) pit.getProperty("PROJECT_INFO");
				if (pInfo == null) {
					continue;
				}
				Map<String,Object> info = pInfo.getInfo();
				if (info == null || info.isEmpty() || !info.containsKey("onMainframe") || !info.containsKey("environment")) {
					continue;
				}
				Boolean onMainframe = (Boolean)info.get("onMainframe");
				String environment = (String)info.get("environment");
				if ("JVM".equals(environment) && !onMainframe && ProjectType.javaWazi.equals(pInfo.getType())) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}
}
