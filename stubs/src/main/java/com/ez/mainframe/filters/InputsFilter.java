/*
 * Stand-in for the host workspace program (not available): lets the user complete an analysis's
 * inputs; true means the analysis was cancelled.
 */
package com.ez.mainframe.filters;

import com.ez.workspace.analysis.AbstractAnalysis;

public interface InputsFilter {

    boolean filter(AbstractAnalysis analysis);
}
