/*
 * Provides the program flow analysis on top of the mainframe graph analysis, supplying its job,
 * ID, label and analysis type. getJob fetches the job from the workspace once and caches it, then
 * binds it to this analysis on each call. getInputsFilter offers a filter only when the context's
 * "input_list" holds exactly one project input; in every other case it returns null.
 */
package com.ez.graphs.programflow;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

/**
 * This class is the specialization of <code>MainframeGraphAnalysis</code> for Program Flow analyzes,
 * from mainframe.
 */
@Deprecated
public class ProgFlowGraphAnalysis extends MainframeGraphAnalysis {

  /**
   * Cached job, looked up from the workspace on the first getJob call and reused after that.
   */
  protected ProgFlowGraphJob job = null;

  @Override
  protected AbstractAnalysisJob getJob(EZEntityID id) {
    if (job == null) {
      EZWorkspace wk = EZWorkspace.getInstance();
      job = (ProgFlowGraphJob) wk.getJob(id, ProgFlowGraphJob.class);
    }

    // Runs on every call, not only the first, so the cached job always points back to this
    // analysis.
    job.setAnalysis(this);

    return job;
  }

  @Override
  protected EZEntityID makeID() {
    // The ID has a single segment that wraps this analysis.
    EZEntityID id = new EZEntityID();
    AnalysisIDSegment sg = new AnalysisIDSegment(this);
    id.addSegment(sg);
    return id;
  }

  public String getLabelType() {
    return Messages.getString(ProgFlowGraphAnalysis.class, "label.type.name");
  }

  protected AnalysisType getAnalysisType() {
    return AnalysisType.EZSOURCE_PROGRAM_FLOW_ANALYSIS;
  }

  @Override
  protected InputsFilter getInputsFilter() {
    ProgFlowInputsFilter filter = null;
    // Assumes "input_list" is present in the context as a List; a missing value would fail on the
    // size call.
    List inputs = (List) this.getContextListValue("input_list");
    if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
      filter = new ProgFlowInputsFilter();
    }
    return filter;
  }
}
