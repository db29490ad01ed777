/*
 * Runs a program call graph analysis and chooses the input wizard that suits the inputs it was
 * given. getJob fetches a CallGraphJob from the workspace once, keeps it, and binds it to this
 * analysis on each call. getInputsFilter reads the "input_list" context value and picks one of
 * three filters: program selection with no preset inputs, program selection preset with the
 * inputs, or a settings-only wizard. equals extends the superclass comparison with the call graph
 * direction and level limit stored in the context, and it fills in defaults when those values are
 * missing.
 */
package com.ez.graphs.callgraph.programcallgraph;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.callgraph.CallGraphJob;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

import java.util.List;

/**
 * Global program call graph analysis class - providing an input selection
 * wizard.
 * 
 */
@Deprecated
public class PrgCallGraphAnalysis extends MainframeGraphAnalysis {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" + "5737-B16\n" + "\ufffd\ufffd Copyright Examplesoft 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    /**
     * Cached after the first getJob call and reused from then on, so the id passed to later calls
     * has no effect.
     */
    protected CallGraphJob job = null;
    

    @Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		if (job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (CallGraphJob) wk.getJob(id, CallGraphJob.class);
		}
		// Runs on every call, including calls that reuse the cached job, so the job always points
		// back at this analysis.
		job.setAnalysis(this);
		return job;
	}

	@Override
	protected EZEntityID makeID() {
        // The ID holds a single AnalysisIDSegment built from this analysis, with no project or
        // program segment.
        EZEntityID id = new EZEntityID();
		// only the AnalysisIDSegment
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	@Override
    public void setInputs(List inputs) {
        super.setInputs(inputs);

        // Each call to setInputs also marks the context as a program call graph.
        addContextValue("PROGRAM_CALLGRAPH", Boolean.TRUE);
    }
    
    public String getLabelType() {
        return Messages.getString(PrgCallGraphAnalysis.class, "label.type.text");
    }

	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_PROGRAM_CALLGRAPH_ANALYSIS;
	}

    @Override
    protected InputsFilter getInputsFilter() {
        InputsFilter iFilter = null;
        // The "input_list" value must already be in the context, because size() is called on it
        // directly.
        List inputs = (List) getContextListValue("input_list");
        // a single project input gets the program selection wizard without preset inputs
        if ((inputs.size() == 1) && (inputs.get(0) instanceof EZSourceProjectInputType)) {
            iFilter = new PrgCallgraphInputsFilter(null);
        } else {
            // check if one of the inputs is called from Assembler
            boolean hasAssemblerAncestors = false;
            // Every entry must be an EZEntityID that carries an EZSourceProgramIDSg with a
            // non-null type id, or the cast or intValue() fails.
            for (EZEntityID entID : (List<EZEntityID>) inputs) {
                EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg) entID.getSegment(EZSourceProgramIDSg.class);
                // The scan stops at the first input whose type id is 8.
                if (ezProgSg.getTypeId().intValue() == 8) {
                    hasAssemblerAncestors = true;
                    break;
                }
            }

            // For example, inputs of types 2 and 8 get PrgCallgraphInputsFilter preset with those
            // inputs, while inputs of type 2 alone get ProgramCallgraphSettingsFilter.
            if (hasAssemblerAncestors) {
                // build the inputs filter that displays the ancestors of assembler programs that are called by some asm
                iFilter = new PrgCallgraphInputsFilter(inputs);
            } else {
                iFilter = new ProgramCallgraphSettingsFilter();
            }

        }
        return iFilter;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean ret = super.equals(obj);
        if (ret) {
            // compare the callgraph Direction
            AbstractAnalysis otherAnalysis = (AbstractAnalysis) obj;
            Direction cgDirection = ((Direction) getContextValue("graph direction: forward or backward or both"));
            // A missing direction counts as BOTH, so an analysis with no direction set equals one
            // explicitly set to BOTH.
            cgDirection = cgDirection == null ? Direction.BOTH : cgDirection;
            Direction otherDirection = (Direction) otherAnalysis.getContextValue("graph direction: forward or backward or both");
            otherDirection = otherDirection == null ? Direction.BOTH : otherDirection;
            if (!cgDirection.equals(otherDirection)) {
                ret = false;
            }

            // compare the callgraph predecessor and successor limitations
            if (ret) {
                Boolean isLimited1 = (Boolean) getContextValue("is graph limited");
                // A missing flag counts as not limited.
                isLimited1 = isLimited1 == null ? false : isLimited1;
                Boolean isLimited2 = (Boolean) otherAnalysis.getContextValue("is graph limited");
                isLimited2 = isLimited2 == null ? false : isLimited2;

                if (!isLimited1.equals(isLimited2)) {
                    ret = false;
                }

                // Level limits are compared only when both analyses are limited. Two unlimited
                // analyses with levels 3 and 5 still compare equal, but a limited analysis must
                // hold a level value.
                if (ret && isLimited1) {
                    Integer cgLimitation1 = (Integer) getContextValue("limit number for graph levels");
                    Integer cgLimitation2 = (Integer) otherAnalysis.getContextValue("limit number for graph levels");
                    if (cgLimitation1.intValue() != cgLimitation2.intValue()) {
                        ret = false;
                    }
                }
            }
        }
        return ret;
    }
}
