/*
 * Job-flow graph analysis built on the mainframe graph analysis, supplying its job, identity,
 * label, analysis type and inputs filter to the base class. The job is fetched from the workspace
 * once and then reused. The ID consists of a single segment built from this analysis, and the
 * scope is reported as not shared.
 */
package com.ez.graphs.jobflow;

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
 * GraphAnalysis class for job flow graph.
 */
public class JobFlowGraphAnalysis extends MainframeGraphAnalysis {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n(C) Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  protected JobFlowGraphJob job = null;

  public JobFlowGraphAnalysis() {
    super();
  }

  @Override
  protected AbstractAnalysisJob getJob(EZEntityID id) {
    // The first call caches the workspace's job for the given id; later calls return that cached
    // job even for a different id, and each call binds it to this analysis again.
    if (job == null) {
      EZWorkspace workspace = EZWorkspace.getInstance();
      job = (JobFlowGraphJob) workspace.getJob(id, JobFlowGraphJob.class);
    }

    job.setAnalysis(this);
    return job;
  }
  
  @Override
  protected EZEntityID makeID() {
    EZEntityID id = new EZEntityID();
    
    AnalysisIDSegment segment = new AnalysisIDSegment(this);
    id.addSegment(segment);
    
    return id;
  }

  public String getLabelType() {
    return Messages.getString(JobFlowGraphAnalysis.class, "label.type.text");
  }

  @Override
  public boolean scopeIsShared() {
    return false;
  }

  protected AnalysisType getAnalysisType() {
    return AnalysisType.EZSOURCE_JOB_FLOWGRAPH_ANALYSIS;
  }
  
  @Override
  protected InputsFilter getInputsFilter() {
    JobFlowInputsFilter filter = null;
    
    // The "input_list" context value must be a non-null List.
    List inputs = (List) this.getContextListValue("input_list");
    // A JobFlowInputsFilter is used only when the list has exactly one entry and that entry is a
    // source-project input; any other list yields a null filter.
    if(!inputs.isEmpty() && inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
      filter = new JobFlowInputsFilter();
    }
    
    return filter;
  }
}
