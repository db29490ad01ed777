/*
 * Stand-in for the host workspace program (not available): the base of an analysis job that shows
 * its own controls instead of a graph. The view calls buildComponents and the info's tool-bar
 * items before the job runs; closing when the tab closes.
 */
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

public abstract class DefaultGraphJobAdapter extends AbstractAnalysisJob implements CloseHook {

    public DefaultGraphJobAdapter(String name) {
        super(name);
    }

    /** Prepares the job before it is shown. */
    public abstract void init();

    public abstract void markAsDirty();

    public abstract boolean isDirty();

    /** What the view shows of the job's tab. */
    public abstract GraphInfo getGraphInfo();
}
