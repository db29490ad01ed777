/*
 * Stand-in for the host workspace program (not available): the base of the graph jobs, with the
 * graph action that does its work under a progress monitor.
 */
package com.ez.workspace.analysis.graph.job;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

public abstract class GraphTSJobAdapter extends AbstractAnalysisJob {

    public GraphTSJobAdapter(EZEntityID id) {
        super(id);
    }

    /** An action of a graph job; running it runs execute. */
    public abstract static class ProgressAction extends Action {

        protected final GraphTSJobAdapter job;

        public ProgressAction(GraphTSJobAdapter job) {
            this.job = job;
        }

        public ProgressAction(GraphTSJobAdapter job, String text, int style) {
            super(text, style);
            this.job = job;
        }

        public abstract void execute(IProgressMonitor monitor);

        @Override
        public void run() {
            execute(new NullProgressMonitor());
        }

        public void dispose() {
        }
    }
}
