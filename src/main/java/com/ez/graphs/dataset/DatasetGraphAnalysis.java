/*
 * Runs the dataset flow graph analysis: it fetches and caches a workspace job, turns the chosen
 * project or dataset inputs into context values, and picks a filter from those values. setInputs
 * writes "input_list", "selected resources", "input_project_names" and "PROJECT_INFO", and
 * getInputsFilter later reads "input_list", so inputs must be set before the filter is requested.
 * Equality adds the direction, limit flag and threshold stored in the context to the superclass
 * check.
 */
package com.ez.graphs.dataset;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.List;

/**
 * Dataset flow graph analysis
 */
@Deprecated
public class DatasetGraphAnalysis extends MainframeGraphAnalysis {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * Cached after the first getJob call, so later calls reuse it whatever id they pass.
   */
  protected DatasetFlowGraphJob job = null;

  @Override
  protected AbstractAnalysisJob getJob(EZEntityID id) {
    if (job == null) {
      EZWorkspace wk = EZWorkspace.getInstance();
      job = (DatasetFlowGraphJob) wk.getJob(id, DatasetFlowGraphJob.class);
    }
    // the job is reused, so bind it to this analysis instance every time
    job.setAnalysis(this);

    return job;
  }

  public String getLabelType() {
    return Messages.getString(DatasetGraphAnalysis.class, "dataset.flow.type.label");
  }

  protected AnalysisType getAnalysisType() {
    return AnalysisType.EZSOURCE_DATASETFLOW_GRAPH_ANALYSIS;
  }

  @Override
  protected EZEntityID makeID() {
    // The id carries one segment, built from this analysis instance.
    EZEntityID id = new EZEntityID();
    AnalysisIDSegment sg = new AnalysisIDSegment(this);
    id.addSegment(sg);
    return id;
  }

  @Override
  public void setInputs(List inputs) {

    // Collects each distinct dataset entity id; project inputs are never added here.
    List list = new ArrayList();
    if (inputs != null) {
      String prjName = null;
      ProjectInfo pi = null;
      List<VSAMInput> selectedInputs = new ArrayList<VSAMInput>();
      for (Object inpObj : inputs) {
        if (inpObj instanceof EZSourceProjectInputType) {
          prjName = ((EZSourceProjectInputType) inpObj).getName();
          // Stores the raw list first; if any dataset input follows, the entity list replaces it
          // below, otherwise getInputsFilter sees this raw list.
          addContextValue("input_list", inputs);
          pi = (ProjectInfo) ((EZSourceProjectInputType) inpObj).getProperty("PROJECT_INFO");
          continue;
        }

        // Any element that is not a project input is cast to EZSourceDataset, so other element
        // types throw ClassCastException.
        EZEntityID entity = ((EZSourceDataset) inpObj).getEntID();
        if (!list.contains(entity))
          list.add(entity);

        EZSourceDatasetIDSg sg = (EZSourceDatasetIDSg) entity.getSegment(EZSourceDatasetIDSg.class);
        MultipleVSAMInput inp = new MultipleVSAMInput(sg.getDatasetName(), sg.getDatasetMemberName(), sg.getDatasetId(), sg.getGenerationNumber());
        inp.setIncomplete(sg.isIncompleteSegment());
        if (!selectedInputs.contains(inp))
          selectedInputs.add(inp);

        EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class);
        // Filled from a dataset's project segment only while still null; a project input anywhere
        // in the list assigns both values unconditionally, so it takes precedence.
        if (prjName == null) {
          prjName = prjSg.getProjectName();
        }
        if (pi == null) {
          pi = prjSg.getProjectInfo();
        }
      }
      // With no datasets, "input_list" keeps the raw inputs if a project was seen, and "selected
      // resources" is not written.
      if (!list.isEmpty()) {
        addContextValue("input_list", list);
        addContextValue("selected resources", selectedInputs);
      }
      // Written even when null, for example when the input list is empty.
      addContextValue("input_project_names", prjName);
      addContextValue("PROJECT_INFO", pi);
    }
  }

  @Override
  protected InputsFilter getInputsFilter() {
    InputsFilter iFilter = null;
    List inputs = getContextListValue("input_list");
    ProjectInputsFilter filter;
    // Example: selecting only a project leaves "input_list" as the one-element raw list, so the
    // dataset-picking wizard filter is used; any dataset selection yields entity ids and the
    // settings filter.
    if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
      filter = new DatasetInputsFilter();
    } else {
      filter = new DatasetSettingsFilter();
    }

    return filter;
  }

  @Override
  public boolean equals(Object obj) {
    boolean ret = super.equals(obj);
    if (ret) {
      AbstractAnalysis other = (AbstractAnalysis) obj;

      // Both analyses need "directed" set, because the value is cast and compared without a null
      // check.
      Direction cgDirection = (Direction) this.getContextValue("directed");
      Direction otherDirection = (Direction) other.getContextValue("directed");
      if (!cgDirection.equals(otherDirection)) {
        ret = false;
      }

      if (ret) {
        Boolean isLimited1 = (Boolean) this.getContextValue("datesetflow is limited");
        // A missing limit flag counts as false, so an unset flag equals an explicit false.
        isLimited1 = isLimited1 == null ? false : (boolean) isLimited1;

        Boolean isLimited2 = (Boolean) other.getContextValue("datesetflow is limited");
        isLimited2 = isLimited2 == null ? false : (boolean) isLimited2;
        if (!isLimited1.equals(isLimited2)) {
          ret = false;
        }

        // Thresholds are compared only when both are limited; for example, two unlimited analyses
        // with thresholds 10 and 20 are still equal.
        if (ret && isLimited1) {
          Integer cgLimitation1 = (Integer) this.getContextValue("datasetflow threshold");
          Integer cgLimitation2 = (Integer) other.getContextValue("datasetflow threshold");
          if (cgLimitation1.intValue() != cgLimitation2.intValue()) {
            ret = false;
          }
        }
      }
    }
    return ret;
  }

}
