/*
 * Stand-in for the host workspace program (not available): gets the items a wizard's selection
 * page offers, from the repository of the wizard's project.
 */
package com.ez.report.application.ui.collectors;

import java.util.List;
import java.util.Set;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;

public interface ResourcesCollector<T> {

    /** The items; useFilters and the applications filter are the page's settings. */
    List<T> collect(boolean useFilters, Set<String> appsFilter, EZSourceConnection conn);

    /** The item types of the last collect, with their texts and images (null when none). */
    List<ImageObj4Wizard> getAvailableImages();
}
