/*
 * Builds and shows a job-flow graph for mainframe jobs that a wizard placed in the analysis
 * context. The constructor creates one mouse actions hook, and the content provider, mouse tool
 * and legend all share it. buildComponents must run after the canvas exists so the hook can be
 * given the analysis, select job, graph info and model. computeResults collects bridge data and
 * hands this job to Utils.collectDataFromBridge as an IMFRunnable. run then fills the model from
 * the job's report procedures, either for one graph to display or for one file per input. closing
 * unregisters the mouse tool and drops the hook.
 */
package com.ez.graphs.jobflow;

import com.ez.cobol.callgraph.CallGraphBuilder;
import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.graphs.AnnotatedGraphJob;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mainframe Job Flow job.
 */
public class JobFlowGraphJob extends AnnotatedGraphJob implements IMFRunnable {

   /** The Constant COPYRIGHT. */
   public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
         "Licensed Materials - Property of Acme Software Ltd" + "\n" + "5737-B16" + "\n"
         + "\ufffd\ufffd Copyright Acme Software Ltd 2003, 2018."
         + "\n"
         + "US Government Users Restricted Rights - Use, duplication or disclosure"
         + "\n"
         + "restricted by GSA ADP Schedule Contract with Acme Software Ltd." + "\n\n";

   /** The Constant L. */
   private static final Logger L = LoggerFactory.getLogger(JobFlowGraphJob.class);

   /** The Constant EZREP_PROCEDURE_5. */
   private static final String EZREP_PROCEDURE_5 = "EZReports_JobFlowReport_q5";

   /** The Constant EZREP_PROCEDURE_6. */
   private static final String EZREP_PROCEDURE_6 = "EZReports_JobFlowReport_q6_steps";

   /** The mouse actions hook. */
   private MainframeMouseActionsHook mouseActionsHook = null;

   /**
    * Instantiates a new job flow graph job.
    * 
    * @param ezId
    *           the ez id
    */
   public JobFlowGraphJob(EZEntityID ezId) {
      // The super constructor runs first. The hook is created before initGraphDetails because that
      // method hands mouseActionsHook to the ContentProvider; calling it earlier would pass null.
      super(ezId);
      mouseActionsHook = new MainframeMouseActionsHook(ezId);
      initGraphDetails();
   }

   @Override
   protected void initGraphDetails() {
      // GraphInfo is an inner class, so getText can read this job's analysis context. Registering
      // this job as the close hook is what ties closing below to the graph info.
      graphInfo = new GraphInfo(id);
      graphInfo.setCloseHook(this);
      // The manager is taken from the model instead of being built separately, so the job and the
      // model work on the same AnalysisGraphManager.
      graphModel = new JobFlowGraphModel(new AnalysisGraphManager());
      graphManager = graphModel.getGraphManager();
      // A content provider is added only when none exists yet. This keeps a second call from
      // adding a duplicate exporting provider and annotation provider.
      if (graphInfo.getContentProviders() == null) {
         ContentProvider icp = new ContentProvider(mouseActionsHook);
         icp.setHasExport(true);
         graphInfo.setContentProvider(icp);
         addAnnContentProvider(mouseActionsHook);
      }
      // The superclass setup runs last, once graphInfo, graphModel and graphManager are set.
      super.initGraphDetails();
   }

   @Override
   public void buildComponents(Composite composite) {
      // The superclass creates the canvas, and the tool manager used below depends on it, so this
      // call has to come first.
      super.buildComponents(composite);

      // add the mouse tool
      canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook)); //$NON-NLS-1$
      // Making "mouse" the default tool sends canvas mouse events to EZMouseTool, which hands them
      // to the shared hook.
      canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse")); //$NON-NLS-1$

      // and set dependencies
      mouseActionsHook.setAnalysis(analysis);
      // The hook only receives these references here. Hook actions taken before buildComponents
      // would see none of them.
      mouseActionsHook.setSelectJob(selectJob);
      mouseActionsHook.setGraphInfo(graphInfo);
      mouseActionsHook.setGraphModel(graphModel);
   }

   @Override
   protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
      // The project is stored in the model before any data is collected, so later model work has
      // the project available.
      super.computeResults(model, monitor);

      // set the ezsource project
      ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
      ((JobFlowGraphModel) graphModel).setEzsourcePrj(ezsourcePrj);

      // All 100 units go to the one child monitor used by the bridge collection.
      SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
      pmonitor.setTaskName(Messages.getString(JobFlowGraphJob.class, "collectingData.taskName"));
      // collect all information needed
      IStatus status = Utils.collectDataFromBridge(pmonitor.newChild(100), ezsourcePrj.getName(), this);
      // A failed or cancelled collection cancels the caller's monitor rather than throwing. On
      // success the remaining work is zeroed so the progress bar finishes.
      if (!status.isOK()) {
         // if operation fails or was canceled then mark the monitor as canceled
         monitor.setCanceled(true);
      } else {
         // data is collected
         pmonitor.setWorkRemaining(0);
      }

   }

   /**
    * Obtain inputs (ifs, steps) for a given job id.
    *
    * @param input
    *           the input
    * @param project
    *           the project
    */
   private void obtainInputs(EZEntityID input, String project) {
      // Only inputs whose job segment type id, turned into a string, equals
      // CallGraphBuilder.JOB_TYPE_STRING are processed. Any other input leaves the model
      // untouched.
      EZSourceJobIDSg jobIdSg = (EZSourceJobIDSg) input.getSegment(EZSourceJobIDSg.class);

      // set inputs(jcl, ifs, steps)
      String inputType = String.valueOf(jobIdSg.getTypeId());

      // results of the DB procs
      String[][] ifs = null;
      // Both stay null unless a job path is found.
      String[][] steps = null;

      if (CallGraphBuilder.JOB_TYPE_STRING.equals(inputType)) {
         // Utils.runProc takes a set of parameters, so the single job id is wrapped in a
         // one-element set and reused for all three procedures.
         Set<Integer> jobIDsAsParam = new HashSet<Integer>();
         jobIDsAsParam.add(jobIdSg.getJobId());

         // get job path
         String[][] jobPaths = Utils.runProc("EZReports_JobCallgraph_JobPath", jobIDsAsParam, EZSourceDataType.Integer,
               project);
         // Only the first returned row is used. Its field 7 and fields 3 to 6 make up the
         // TextSelectionInFile.
         TextSelectionInFile sel = null;
         if (jobPaths != null) {
            String[] jobPath = jobPaths[0];
            sel = new TextSelectionInFile(jobPath[7], CallGraphBuilder.JOB_TYPE_STRING, new String[] { jobPath[3],
                  jobPath[4], jobPath[5], jobPath[6] });
         }
         // set the job info in model
         ((JobFlowGraphModel) graphModel).setJobInfo(jobIdSg, sel);

         // With no job path, setJobInfo still receives a null selection, but setIfs and setSteps
         // are not called, so the model keeps whatever ifs and steps it already held.
         if (sel != null) {
            // obtain the sets of ifs
            ifs = Utils.runProc(EZREP_PROCEDURE_5, jobIDsAsParam, EZSourceDataType.Integer, project);
            ((JobFlowGraphModel) graphModel).setIfs(ifs);

            // obtain the steps
            steps = Utils.runProc(EZREP_PROCEDURE_6, jobIDsAsParam, EZSourceDataType.Integer, project);
            ((JobFlowGraphModel) graphModel).setSteps(steps);
         }
      }
   }
   
   @Override
   @SuppressWarnings("unchecked")
   public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
      // The task name is shown on the caller's monitor, and done is called at the end whichever
      // branch runs.
      SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
      monitor.setTaskName(Messages.getString(JobFlowGraphJob.class, "compute.taskName"));

      // Both context values come from JobFlowInputsFilter.processWizardData.
      List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
      Object path = analysis.getContextValue("selected path");

      // set the ezsource project
      ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
      String project = ezsourcePrj.getName();

      // A null path, or one that is only blank (for example "  ", which trims to ""), means normal
      // display mode: only the first input is loaded, for the graph that is shown.
      if (path == null || path.toString().trim().equals("")) {
         EZEntityID input = inputs.get(0);
         obtainInputs(input, project);
      } else {
         // In file mode the displayed graph is saved here and put back at the end, because each
         // loadGraph replaces the model's graph.
         TSEGraph mainGraph = this.graphModel.getGraph();
         for (EZEntityID input : inputs) {
            obtainInputs(input, project);
            // Each input is loaded with a NullProgressMonitor, so the per-input graph building
            // does not report progress.
            this.graphModel.loadGraph(new NullProgressMonitor());

            // The new graph is written under the given path and named from the input's segments.
            // The model is then cleared and the graph disposed, so no data carries over to the
            // next input.
            TSEGraph newGraph = this.graphModel.getGraph();

            ((JobFlowGraphModel) graphModel).writeGraphToFile(newGraph, input.getSegments(), path.toString());

            ((JobFlowGraphModel) graphModel).clear();
            newGraph.dispose();

         }
         // Restores the graph that was saved before the loop.
         this.graphModel.setGraph(mainGraph);

      }
      monitor.done();

   }

   @Override
   protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
      // Only the task name is shown on pmonitor. The superclass gets the original monitor, and
      // pmonitor is marked complete once layout returns.
      SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
      pmonitor.setTaskName(Messages.getString(JobFlowGraphJob.class, "dolayout.taskName"));
      IStatus statusResult = super.finalTSGraphOperations(monitor, result);
      L.debug("done doing layout");
      // our graph was rendered
      pmonitor.setWorkRemaining(0);
      return statusResult;
   }

   @Override
   public void makeGraphActions() {
      // The edge and icon actions are created after the base actions.
      super.makeGraphActions();

      // add specific actions
      createEdgesActions();
      createIconActions();
   }

   @Override
   public List getMenuItems() {
      // Edge entries are appended after the base menu entries.
      List menus = super.getMenuItems();
      // add specific entries
      contributeEdgesEntries(menus);
      return menus;
   }

   @Override
   public List getToolBarItems() {
      List defaultTools = super.getToolBarItems();
      // Unlike the menu, the toolbar lists the edge entries first, then a separator, then the
      // default tools.
      List toolbars = new ArrayList();

      // add the specific entries
      contributeEdgesEntries(toolbars);
      toolbars.add(new Separator());
      toolbars.addAll(defaultTools);
      return toolbars;
   }

   @Override
   public void changeActionsState(boolean state) {
      // Only the icon actions take the new state. The edge actions work out their own state.
      super.changeActionsState(state);
      changeEdgesActionsState();
      changeIconsActionsState(state);
   }

   /**
    * Supplies the tab image, tab title and legend for this graph. It is non-static so it can read
    * the outer job's analysis and legend fields.
    */
   public class GraphInfo extends GraphInfoAdapter {

      /** The Constant COPYRIGHT. */
      public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
            "Licensed Materials - Property of Acme Software Ltd" + "\n" + "5737-B16" + "\n"
            + "\ufffd\ufffd Copyright Acme Software Ltd 2003, 2016."
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure"
            + "\n"
            + "restricted by GSA ADP Schedule Contract with Acme Software Ltd." + "\n\n";

      /**
       * Instantiates a new graph info.
       * 
       * @param id
       *           the id
       */
      public GraphInfo(EZEntityID id) {
         super(id);
         // The image is registered under "jobFlow" when the object is built, so getImage can look
         // it up by that key later.
         SharedImages.registerImage("jobFlow", "icons/jobflow.png");
      }

      @Override
      public Image getImage() {
         // The image is looked up once and then cached in the inherited field.
         if (image == null) {
            image = SharedImages.getImage("jobFlow");
         }
         return image;
      }

      @Override
      public String getText() {
         // write input job names in the tab name
         StringBuffer buf = new StringBuffer();
         // Job names are joined with ", ". For inputs JOBA and JOBB the text is "JOBA, JOBB". A
         // null list gives an empty name part.
         List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
         if (inputs != null) {
            for (EZEntityID entity : inputs) {
               EZSourceJobIDSg jobSg = (EZSourceJobIDSg) entity
                     .getSegment(EZSourceJobIDSg.class);
               buf.append(jobSg.getJobName());
               // add a "," if not the last element
               if (inputs.indexOf(entity) != inputs.size() - 1) {
                  buf.append(", ");
               }
            }
         }

         // The joined names and the input project names fill the "analysis.tabName" message.
         return Messages.getString(JobFlowGraphJob.class, "analysis.tabName",
               new Object[] { buf.toString(), analysis
                     .getContextValue("input_project_names") });
      }

      @Override
      public ComponentBuilderInterface getLegendControl() {
         // buildComponent stores the panel in the outer legend field, and getPercent reads that
         // field, so buildComponent must run before getPercent.
         return new ComponentBuilderInterface() {
            @Override
            public Composite buildComponent(Composite parent) {
               ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL
                     | SWT.V_SCROLL);
               legend = new LegendPanel(sc, SWT.NULL);
               addEntriesToLegend(legend);

               sc.setContent(legend);
               // Both expand flags, together with a minimum size equal to the packed legend, make
               // the composite show scroll bars once it is smaller than the legend.
               sc.setExpandHorizontal(true);
               sc.setExpandVertical(true);
               legend.pack();
               sc.setMinSize(legend.getSize());
               return sc;

            }

            @Override
            public int getPercent() {
               int legendW = legend.getSize().x;
               int x = legend.getParent().getParent().getSize().x;
               // This is the share of width left beside the legend, using the width of the
               // legend's grandparent and integer division. For example, a width of 400 and a
               // legend of 100 give 100 * 300 / 400 = 75.
               int percent = 100 * (x - legendW) / x;
               return percent;
            }
         };
      }

      @Override
      public boolean hasLegend() {
         // Always true, so a legend control is requested for this graph.
         return true;
      }

      @Override
      public ISelectionListener getSelectionListener() {
         // No selection listener is provided.
         return null;
      }
   }

   /**
    * Adds the entries to legend.
    *
    * @param legend
    *           the legend
    */
   private void addEntriesToLegend(LegendPanel legend) {
      // The image provider is set before any entry is placed. Node entries are placed before edge
      // entries.
      Utils.setImageProvider(legend);
      addNodesToLegend(legend);
      addEdgesToLegend(legend);
   }

   /**
    * Adds the nodes to legend.
    *
    * @param legend
    *           the legend
    */
   private void addNodesToLegend(LegendPanel legend) {
      // The set is copied into a list and sorted by label with String.compareTo, which is
      // case-sensitive, so entries appear in a stable order.
      Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = graphModel.getNodeTypesForLegend();

      // add in sorted order
      List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<IGraphNodeLegendInfo>(
            nodeTypesSetForLegend);
      Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {

         @Override
         public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
            return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
         }
      });
      for (IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
         legend.placeLegendEntry(nodeLegendInfo.getColorboxImagePath(),
               nodeLegendInfo.getLegendLabel());
      }
   }

   /**
    * Adds the edges to legend.
    *
    * @param legend
    *           the legend
    */
   private void addEdgesToLegend(LegendPanel legend) {
      // Sorted the same way as the nodes. Edge entries use the legend image path, while node
      // entries use the colorbox image path.
      Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = graphModel.getEdgeTypesForLegend();

      // add in sorted order
      List<IGraphEdgeLegendInfo> edgeTypesList = new ArrayList<IGraphEdgeLegendInfo>(
            edgeTypesSetForLegend);
      Collections.sort(edgeTypesList, new Comparator<IGraphEdgeLegendInfo>() {

         @Override
         public int compare(IGraphEdgeLegendInfo edgeType1,
               IGraphEdgeLegendInfo edgeType2) {
            return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel());
         }
      });

      for (IGraphEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
         legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo
               .getLegendLabel());
      }
   }

   @Override
   public void closing() {
      // The hook is released first. The mouse tool is then unregistered and cleaned only if the
      // canvas, its tool manager and the tool all exist, and the superclass runs its close steps
      // last.
      mouseActionsHook = null;
      if (canvas != null && canvas.getToolManager() != null) {
         // get the mouse tool
         EZMouseTool mouseTool = (EZMouseTool) canvas.getToolManager().getTool("mouse"); //$NON-NLS-1$

         if (mouseTool != null) {
            // unregister and clean
            canvas.getToolManager().unregister("mouse");
            mouseTool.clean();
         }
      }
      super.closing();
   }

}
