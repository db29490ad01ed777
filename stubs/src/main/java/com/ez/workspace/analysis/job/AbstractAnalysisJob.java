/*
 * Stand-in for the host workspace program (not available): the job of an analysis. The constructor
 * takes the id and the analysis named by its AnalysisIDSegment.
 */
package com.ez.workspace.analysis.job;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Composite;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.AnalysisIDSegment;

public abstract class AbstractAnalysisJob extends Job {

    protected EZEntityID id;
    protected AbstractAnalysis analysis;

    public AbstractAnalysisJob(EZEntityID id) {
        super("analysis");
        this.id = id;
        AnalysisIDSegment sg = id == null ? null : id.getSegment(AnalysisIDSegment.class);
        if (sg != null) {
            analysis = sg.getAnalysis();
        }
    }

    public AbstractAnalysisJob(String name) {
        super(name);
    }

    public void setAnalysis(AbstractAnalysis analysis) {
        this.analysis = analysis;
    }

    public AbstractAnalysis getAnalysis() {
        return analysis;
    }

    public EZEntityID getID() {
        return id;
    }

    /** Runs the job in the caller's thread, as the host's job manager would. */
    public IStatus runInHost(IProgressMonitor monitor) {
        return run(monitor);
    }

    /** Builds the job's controls in the view's tab. */
    public abstract void buildComponents(Composite composite);
}
