/*
 * Stand-in for the host workspace program (not available): an analysis with its context of named
 * values. The host runs it as: setInputs, then execute(): filterInputs() (true stops it), the
 * licence hook verifyLicenseForLocal(), whose answer continueAnalysisForLocal() makes the id and the
 * job and runs the job.
 */
package com.ez.workspace.analysis;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;

public abstract class AbstractAnalysis extends AbstractSharedAnalysis {

    protected AnalysisType type;
    @SuppressWarnings("rawtypes")
    protected List inputs;
    private final Map<String, Object> context = new HashMap<String, Object>();
    private boolean cancelled;

    public AbstractAnalysis() {
        type = getAnalysisType();
    }

    public void addContextValue(String key, Object value) {
        context.put(key, value);
    }

    public void addAllContextValues(Map<String, Object> values) {
        context.putAll(values);
    }

    public Object getContextValue(String key) {
        return context.get(key);
    }

    @SuppressWarnings("rawtypes")
    public List getContextListValue(String key) {
        return (List) context.get(key);
    }

    @SuppressWarnings("rawtypes")
    public Set getContextSetValue(String key) {
        return (Set) context.get(key);
    }

    public AnalysisType getType() {
        return type;
    }

    /** The names of the inputs, or null when there are none. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Set getInputSet() {
        if (inputs == null) {
            return null;
        }
        Set names = new LinkedHashSet();
        for (Object o : inputs) {
            names.add(o instanceof EZObjectType ? ((EZObjectType) o).getName() : String.valueOf(o));
        }
        return names;
    }

    @SuppressWarnings("rawtypes")
    public void setInputs(List inputs) {
        this.inputs = inputs;
    }

    /** Shows the analysis's wizard, if any; true when the user cancelled. */
    public boolean filterInputs() {
        return false;
    }

    /** Runs the analysis as the host does once its inputs are set. */
    public void execute() {
        if (filterInputs()) {
            cancelled = true;
            notifyFinish();
            return;
        }
        verifyLicenseForLocal();
    }

    /** The host's licence check: there is no licence server here, so it always refuses. */
    protected void verifyLicenseForLocal() {
        cancelled = true;
        notifyFinish();
    }

    /** Makes the id and the job and runs the job. */
    protected void continueAnalysisForLocal() {
        EZEntityID id = makeID();
        AbstractAnalysisJob job = getJob(id);
        EZWorkspace.getInstance().run(job);
    }

    /** Tells the host the analysis is over; nothing waits for it here. */
    public void notifyFinish() {
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    protected abstract AbstractAnalysisJob getJob(EZEntityID id);

    protected abstract EZEntityID makeID();

    public abstract boolean scopeIsShared();

    public abstract String getLabelType();

    protected abstract AnalysisType getAnalysisType();
}
