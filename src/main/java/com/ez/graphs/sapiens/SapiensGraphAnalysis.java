/*
 * Sets up a graph analysis over Sapiens inputs. It keeps one job per instance and builds its ID
 * from a single analysis segment. It picks an inputs filter from the shape of the input list.
 * Equality adds checks on top of the parent's: it compares graph direction, the limited flag and,
 * only when limited, the level limit, all read from context values.
 */
package com.ez.graphs.sapiens;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapiensGraphAnalysis extends MainframeGraphAnalysis {

  private static final Logger LOGGER = LoggerFactory.getLogger(SapiensGraphAnalysis.class);

  /**
   * Filled on the first getJob call and reused afterwards, whatever id later calls pass in.
   */
  private SapiensGraphAnalysisJob job;
  
  @Override
  protected AbstractAnalysisJob getJob(EZEntityID id) {
    if ( job == null ) {
      EZWorkspace workspace = EZWorkspace.getInstance();
      job = (SapiensGraphAnalysisJob) workspace.getJob(id, SapiensGraphAnalysisJob.class);
    }
    // Runs on every call, cached or not, so the job always points at the analysis that last asked
    // for it.
    job.setAnalysis(this);
    return job;  
  }
  
  public String getLabelType() {
    return Messages.getString(SapiensGraphAnalysis.class, "label.type");
  }
  
  @Override
  protected EZEntityID makeID() {
    EZEntityID id = new EZEntityID();
    // The ID holds just this one segment, built from this analysis.
    AnalysisIDSegment segment = new AnalysisIDSegment(this);
    id.addSegment(segment);
    return id;
  }
  
  protected AnalysisType getAnalysisType() {
    return AnalysisType.EZSOURCE_SAPIENS_GRAPH_ANALYSIS;
  }
  
  @Override
  protected InputsFilter getInputsFilter() {
    List inputs = getContextListValue("input_list");
    ProjectInputsFilter filter;
    // a single project input gets the project filter, anything else the component settings filter
    if ( inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType ) {
      LOGGER.debug("start for sapiens graph on a project.");
      filter = new SapiensInputsFilter();
    } else {
      LOGGER.debug("start sapiens graph on components");
      filter = new SapiensSettingsFilter();
    }
    return filter;
  }
  
  @Override
  public boolean equals(Object obj) {
    // The extra checks run only after the parent's equality holds, and the cast below relies on
    // that.
    boolean ret = super.equals(obj);
    if ( ret ) {
      AbstractAnalysis other = (AbstractAnalysis)obj;
      Direction cgDirection = (Direction) getContextValue("graph direction: forward or backward or both");
      Direction cgDirection1 = (Direction) other.getContextValue("graph direction: forward or backward or both");
      if ( !cgDirection.equals(cgDirection1)) {
        ret = false;
      }
      if ( ret ) {
        Boolean isLimited1 = (Boolean)getContextValue("is graph limited");
        // A missing flag counts as false, so an absent value and an explicit false compare equal.
        isLimited1 = isLimited1 == null ? false : isLimited1;
        Boolean isLimited2 = (Boolean)other.getContextValue("is graph limited");
        isLimited2 = isLimited2 == null ? false : isLimited2;
        if ( ! isLimited1.equals(isLimited2)) {
          ret = false;
        }
        // Level limits are compared only when both analyses are limited, so two unlimited analyses
        // with limits 3 and 5 still count as equal.
        if ( ret && isLimited1) {
          Integer cgLimitation1 = (Integer) getContextValue("limit number for graph levels");
          Integer cgLimitation2 = (Integer) other.getContextValue("limit number for graph levels");
          if ( cgLimitation1.intValue() != cgLimitation2.intValue()) {
            ret = false;
          }
        }
      }
    }
    return ret;
  }
  
}
