/*
 * Stand-in for the host workspace program (not available): the job of a graph whose nodes can
 * carry annotations; besides the graph's structure view it offers the annotations view.
 */
package com.ez.mainframe.gui.graphs;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;

public abstract class AnnotatedGraphJob extends GraphAnalysisJob {

    public AnnotatedGraphJob(EZEntityID id) {
        super(id);
    }

    /** Adds the content of the annotations view (the plain host keeps no annotations: it is empty). */
    protected void addAnnContentProvider(MainframeMouseActionsHook hook) {
        graphInfo.setContentProvider(new ContentProvider(hook));
    }
}
