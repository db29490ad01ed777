/*
 * Stand-in for the host workspace program (not available): the id segment naming an analysis; two
 * are equal when their analyses are equal (the host then reuses the job).
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.analysis.AbstractAnalysis;

public class AnalysisIDSegment extends EZSegment {

    private final AbstractAnalysis analysis;

    public AnalysisIDSegment(AbstractAnalysis analysis) {
        this.analysis = analysis;
    }

    public AbstractAnalysis getAnalysis() {
        return analysis;
    }

    @Override
    protected Object[] key() {
        return new Object[] {analysis};
    }
}
