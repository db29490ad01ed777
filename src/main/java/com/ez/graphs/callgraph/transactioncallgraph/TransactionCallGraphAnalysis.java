/*
 * Sets up a call-graph analysis whose inputs are transactions and that resolves, for each
 * transaction, the programs mapped to it. The workspace supplies the job, and the job is cached on
 * first use. The ID holds a single analysis segment. Setting inputs also flags the context as a
 * transaction call graph. The inputs filter is picked from the shape of "input_list": a single
 * project input gets the selection wizard, and anything else gets the settings-only filter.
 * Equality adds the graph direction, the limit flag and the level limit to the inherited
 * comparison.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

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

import java.util.List;

/**
 * The analysis for CALLGRAPH in order to obtain, for the selected transactions, its related programs/PGMIDs.<br>
 * 
 * @deprecated
 */
@Deprecated
@SuppressWarnings("rawtypes")
public class TransactionCallGraphAnalysis extends MainframeGraphAnalysis {
  /** Copyright */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /** The name of the EZSource procedure which will be called to collect the transactions offered as inputs */
  public static final String EZ_TRANSACTION_PROCEDURE = "EZReports_TransactionCallgraph";
  /** Key holder for context value */
  public static final String PROGRAMS_INPUT_LIST = "transactions related programs entities list";
  /** Analysis job */
  protected CallGraphJob job = null;

  @Override
  protected AbstractAnalysisJob getJob(final EZEntityID id) {
    // The job is fetched once and reused on later calls, so the id passed to those later calls is
    // not used.
    if (job == null) {
      EZWorkspace wk = EZWorkspace.getInstance();
      job = wk.getJob(id, CallGraphJob.class);
    }
    // This runs on every call, not only when the job is created, so the cached job always points
    // back at this analysis.
    job.setAnalysis(this);
    return job;
  }

  @Override
  protected EZEntityID makeID() {
    EZEntityID id = new EZEntityID();
    AnalysisIDSegment sg = new AnalysisIDSegment(this);
    id.addSegment(sg);
    return id;
  }

  @Override
  public void setInputs(final List inputs) {
    super.setInputs(inputs);
    // The flag is written after the inherited input handling, so it is present whenever inputs are
    // set.
    addContextValue("TRANSACTION_CALLGRAPH", Boolean.TRUE);
  }

  public String getLabelType() {
    return Messages.getString(TransactionCallGraphAnalysis.class, "label.type.text");
  }

  protected AnalysisType getAnalysisType() {
    return AnalysisType.EZSOURCE_TRANSACTION_CALLGRAPH_ANALYSIS;
  }

  @Override
  protected InputsFilter getInputsFilter() {
    InputsFilter iFilter = null;
    List inputs = getContextListValue("input_list");

    TransactionCallgraphInputsFilter filter;
    // A single project input means the user still has to pick transactions, so the selection
    // filter is used; a list of transaction entities already names them, so only settings are
    // asked for. Both branches fit the variable because the settings filter extends the inputs
    // filter.
    if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
      filter = new TransactionCallgraphInputsFilter();
    } else {
      filter = new TransactionCallgraphSettingsFilter();
    }
    return filter;
  }

  @Override
  public boolean equals(final Object obj) {
    // The extra context checks run only when the inherited comparison already says equal.
    boolean equal = super.equals(obj);
    if (equal) {
      AbstractAnalysis other = (AbstractAnalysis) obj;

      Direction cgDirection = (Direction) getContextValue("graph direction: forward or backward or both");
      Direction otherDirection = (Direction) other.getContextValue("graph direction: forward or backward or both");
      // The direction must be present here, since equals is called on it; different directions
      // make the analyses unequal.
      if (!cgDirection.equals(otherDirection)) {
        equal = false;
      }
      if (equal) {
        // Boolean.TRUE.equals turns a missing or non-Boolean value into false, so an absent flag
        // matches an explicit false.
        Boolean isLimited = Boolean.TRUE.equals(getContextValue("is graph limited"));
        Boolean otherIsLimited = Boolean.TRUE.equals(other.getContextValue("is graph limited"));
        if (!isLimited.equals(otherIsLimited)) {
          equal = false;
        }
        // Level limits are compared only when both analyses are limited; two unlimited analyses
        // with different stored limits still compare equal.
        if (equal && isLimited) {
          Integer limit = (Integer) getContextValue("limit number for graph levels");
          Integer otherLimit = (Integer) other.getContextValue("limit number for graph levels");
          // The comparison uses the int values, so two distinct Integer objects holding 5 are
          // treated as equal.
          if (limit.intValue() != otherLimit.intValue()) {
            equal = false;
          }
        }
      }
    }
    return equal;
  }

}
