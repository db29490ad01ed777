/*
 * Stand-in for the host workspace program (not available): the enablement filter (named in
 * plugin.xml) of the analyses that compare mainframe projects: two or more inputs, every one a
 * project of a known kind.
 */
package com.ez.mainframe.filters;

import java.util.Collection;

public class MultipleNoDefMainframeProjectsFilter extends SingleNoDefMainframeProjectFilter {

    @SuppressWarnings("rawtypes")
    @Override
    public boolean checkProjectCount(Collection inputs) {
        return inputs.size() >= 2 && countProjects(inputs) == inputs.size();
    }
}
