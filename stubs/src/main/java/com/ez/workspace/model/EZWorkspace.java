/*
 * Stand-in for the host workspace program (not available): keeps the analysis jobs by id and runs
 * them in the caller's thread (a job showing its own controls is run by its view); knows the
 * registered analyses and the go-to-source services.
 */
package com.ez.workspace.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.job.DefaultGraphJobAdapter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.gotosource.IGoToSourceService;

public class EZWorkspace {

    private static final EZWorkspace INSTANCE = new EZWorkspace();

    private final Map<EZEntityID, AbstractAnalysisJob> jobs = new LinkedHashMap<EZEntityID, AbstractAnalysisJob>();
    private final List<Consumer<AbstractAnalysisJob>> jobListeners = new ArrayList<Consumer<AbstractAnalysisJob>>();
    private final List<EZAnalysisType> analysisTypes = new ArrayList<EZAnalysisType>();

    public static EZWorkspace getInstance() {
        return INSTANCE;
    }

    /**
     * The job of an equal id (an equal analysis), made through its (EZEntityID) constructor when
     * there is none yet.
     */
    public <T> T getJob(EZEntityID id, Class<T> jobClass) {
        AbstractAnalysisJob job = null;
        for (Map.Entry<EZEntityID, AbstractAnalysisJob> e : jobs.entrySet()) {
            if (e.getKey().equals(id) && jobClass.isInstance(e.getValue())) {
                job = e.getValue();
            }
        }
        if (job == null) {
            try {
                job = (AbstractAnalysisJob) jobClass.getConstructor(EZEntityID.class).newInstance(id);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + jobClass.getName(), e);
            }
            jobs.put(id, job);
        }
        return jobClass.cast(job);
    }

    public void removeJob(EZEntityID id, Class<?> jobClass, Object family) {
        jobs.keySet().removeIf(key -> key.equals(id));
    }

    /** Called with each job the workspace runs (the view that shows it). */
    public void addJobListener(Consumer<AbstractAnalysisJob> listener) {
        jobListeners.add(listener);
    }

    public void removeJobListener(Consumer<AbstractAnalysisJob> listener) {
        jobListeners.remove(listener);
    }

    /** Registers an analysis that the host offers (the analyses of plugin.xml). */
    public void addAnalysisType(EZAnalysisType type) {
        analysisTypes.add(type);
    }

    public List<EZAnalysisType> getAnalysisTypes() {
        return analysisTypes;
    }

    /** The registered analysis implemented by the given class, or null; the input is not checked. */
    public EZAnalysisType getSpecificAnalysisType(EZObjectType input, Class<?> analysisClass) {
        for (EZAnalysisType t : analysisTypes) {
            if (t.getImplementor() == analysisClass) {
                return t;
            }
        }
        return null;
    }

    /** The installed go-to-source services; none here, so null. */
    public Collection<IGoToSourceService> getViewSourceContributors() {
        return null;
    }

    /**
     * Runs the job, then hands it to the views; a run that was cancelled or failed is shown in none.
     * A job that shows its own controls (DefaultGraphJobAdapter) is run by the view once it has
     * built them, as the host's view does.
     */
    public void run(AbstractAnalysisJob job) {
        if (!(job instanceof DefaultGraphJobAdapter)
                && job.runInHost(new NullProgressMonitor()).matches(IStatus.CANCEL | IStatus.ERROR)) {
            return;
        }
        for (Consumer<AbstractAnalysisJob> l : new ArrayList<Consumer<AbstractAnalysisJob>>(jobListeners)) {
            l.accept(job);
        }
    }
}
