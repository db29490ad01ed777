/*
 * Builds and shows the flowchart graph for a program by reading its per-program XML IR file from
 * the project's IR folder and handing the parsed model to FlowchartGraphModel. The constructor
 * creates the mouse hook and graph details, and buildComponents then wires the hook to the canvas
 * and job state. computeResults either loads the first input for display or, when a "selected
 * path" is in the context, loads each input in turn and writes its graph to that path. doLayout
 * adds a repair-layout command only on a graph's first layout. The inner GraphMouseActionsHook
 * opens the source editor for a clicked node, and GraphInfo supplies the view's icon and title.
 */
package com.ez.graphs.flowchart;

import com.ez.graphs.flowchart.model.FlowChartRepairLayoutCommand;
import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.graphs.flowchart.model.ParsFile;
import com.ez.graphs.flowchart.model.XMLParser;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.TSGroupCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Creates the analysis component for the program flowchart.
 *
 *
 */
public class FlowchartGraphJob extends GraphAnalysisJob {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$
				                         "5737-B16" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				                         "\ufffd\ufffd Copyright IBM Corp. 2003, 2019." + "\n" + //$NON-NLS-1$
				                         "US Government Users Restricted Rights - Use, duplication or disclosure" + "\n" + //$NON-NLS-1$
				                         "restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n"; //$NON-NLS-1$

  /**
   * Graph attribute key that doLayout uses to tell whether a graph still needs its first repair
   * layout; a missing value counts as true.
   */
  private static final String layoutAttribute = "firstTimeLayout";

  private static final Logger L = LoggerFactory.getLogger(FlowchartGraphJob.class);

  private GraphMouseActionsHook mouseActionsHook = null;
  /**
   * Decimal string of the program type id, set by fillGraphModel and read by makeSelection to
   * choose the editor; it stays null until a load gets past the path check.
   */
  private String programType;

  /**
   * Constructor: sets and initializes an entity id for the current graph job
   * 
   * @param ezId the entity id of the analysed program
   */
  public FlowchartGraphJob(EZEntityID ezId) {
    // The hook must exist before initGraphDetails runs, because that method hands it to the
    // ContentProvider it creates.
    super(ezId);
    mouseActionsHook = new GraphMouseActionsHook();
    initGraphDetails();
  }

  @Override
  protected void initGraphDetails() {
    // The close hook is this job, and the model's manager is copied into graphManager before
    // super.initGraphDetails runs, so the base class sees both.
    graphInfo = new GraphInfo(id);
    graphInfo.setCloseHook(this);

    graphModel = new FlowchartGraphModel(new AnalysisGraphManager());
    graphManager = graphModel.getGraphManager();
    // A content provider is added only when none is set yet, and export is turned off for it.
    if (graphInfo.getContentProviders() == null) {
      ContentProvider icp = new ContentProvider(mouseActionsHook);
      icp.setHasExport(false);
      graphInfo.setContentProvider(icp);
    }
    super.initGraphDetails();
  }

  @Override
  public void buildComponents(Composite composite) {
    super.buildComponents(composite);
    // The "mouse" tool routes canvas clicks to mouseActionsHook; making it the default tool means
    // plain clicks reach makeSelection without choosing a tool first.
    canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));

    canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));

    // set the analysis job for the mouse actions hook
    mouseActionsHook.setAnalysis(analysis);

    // set the selectJob for the mouse actions hook
    mouseActionsHook.setSelectJob(selectJob);

    mouseActionsHook.setGraphInfo(graphInfo);

    mouseActionsHook.setGraphModel(graphModel);
  }// end of buildComponents

  /** Returns whether the model now holds this input's IR file. */
  private boolean fillGraphModel(EZEntityID input, SubMonitor pmonitor) {
    // Progress is split into 20 units for building the file path and 80 for parsing the XML.
    SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
    ProjectInfo pi = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
    String prjLocation = (String) pi.getInfo().get("projectLocation");
    String prjName = (String) pi.getInfo().get("projectName");
    IPath path = new Path(prjLocation);
    EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) input.getSegment(EZSourceProgramIDSg.class);
    boolean err = false;
    String message = null;
    String programName = prgIdSg.getProgramName();
    // An empty project location is an error that leaves message null, so the generic "no file"
    // dialog below is shown with the bare program name.
    if (path == null || path.isEmpty()) {

      err = true;
    } else {

      programName = prgIdSg.getProgramName();
      Integer programTypeId = prgIdSg.getTypeId();
      Integer prgId = prgIdSg.getProgramId();
      // For type id 19 the ancestor's id and, when present, the ancestor's name replace the
      // program's own values in the file name.
      if (19 == programTypeId.intValue()) {
        L.debug("program {} with id: {} ", programName, prgId);

        prgId = prgIdSg.getAncestorId();
        programName = prgIdSg.getAncestorName() != null ? prgIdSg.getAncestorName() : programName;
      }

      // For type id 2, everything up to and including the first colon is dropped and the rest
      // trimmed, e.g. "LIB: PAYROLL" becomes "PAYROLL".
      if (2 == programTypeId.intValue()) {
        programName =
            (programName.contains(":")) ? programName.substring(programName.indexOf(":") + 1, programName.length()).trim() : programName;
      }

      programType = String.valueOf(programTypeId);

      path = path.append("IR");
      L.debug("searching for file {} in path {}", programName, path);

      // The IR file is <projectLocation>/IR/<name>_<id>.xml; e.g. name PAYROLL with id 42 gives
      // IR/PAYROLL_42.xml. From here on programName holds that file name, so later messages show
      // it.
      programName = programName.concat("_").concat(String.valueOf(prgId)).concat(".xml");
      path = path.append(programName);
      String irFilePath = path.toOSString();
      monitor.worked(20);
      monitor.subTask(Messages.getString(FlowchartGraphJob.class, "monitor.loading"));

      XMLParser parser = new XMLParser();

      FlowElement fm = parser.getModel(irFilePath, prjName, programTypeId, monitor.newChild(80));
      // Any non-success status is mapped to a message and marks the load as failed; the model is
      // left unchanged in that case.
      if (parser.getExceptionStatus() != XMLParser.NO_EXCEPTION) {
        L.debug("parser exception status {}", parser.getExceptionStatus());
        switch (parser.getExceptionStatus()) {
          case XMLParser.NOT_AUTHORIZED:
            message = Messages.getString(FlowchartGraphJob.class, "notauthorized.errorMessage");
            break;
          case XMLParser.FILE_NOT_FOUND_EXCEPTION:
            message = Messages.getString(FlowchartGraphJob.class, "filenotfound.errorMessage");
            break;
          case XMLParser.GENERIC_EXCEPTION:
            message = Messages.getString(FlowchartGraphJob.class, "authorization.genericexception.errorMessage", new String[] {irFilePath});
            break;
          default:
            message = Messages.getString(FlowchartGraphJob.class, "notshared.file.flowchart", new String[] {programName});
            break;
        }
        err = true;
      } else {
        // On success the model receives the project name, the IR root element and the map of
        // parsed files, which makeSelection later uses for source paths and text ranges.
        Map<String, ParsFile> filesMap = parser.getFilesM();
        ((FlowchartGraphModel) graphModel).setMainframeProjectName(prjName);
        ((FlowchartGraphModel) graphModel).setIRModel(fm);
        ((FlowchartGraphModel) graphModel).setFiles(filesMap);

      }
    }
    // The error dialog is shown before returning, so callers only need the boolean; computeResults
    // skips failed inputs in export mode.
    if (err) {
      if (message == null) {
        message = Messages.getString(FlowchartGraphJob.class, "no.file.flowchart", new String[] {programName});
      }
      openMessageDialog(message);
    }
    return !err;
  }// end of fillGraphModel

  protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor pmonitor) {
    // There are two modes. A non-blank "selected path" writes every input's graph to disk.
    // Otherwise only the first input is loaded for display, and its load result is not checked.
    SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
    monitor.subTask(Messages.getString(FlowchartGraphJob.class, "monitor.locating"));
    List<EZEntityID> inputs = analysis.getContextListValue("input_list");
    final Object pathSelected = analysis.getContextValue("selected path");
    if (pathSelected != null && !pathSelected.toString().trim().equals("")) {
      // The displayed graph is saved so that it can be put back after each input's graph has been
      // loaded, written and disposed.
      TSEGraph mainGraph = graphModel.getGraph();
      for (EZEntityID entity : inputs) {
        EZSourceProgramIDSg progId = (EZSourceProgramIDSg) entity.getSegment(EZSourceProgramIDSg.class);

        if (!fillGraphModel(entity, monitor)) {
          continue;
        }
        // loadGraph replaces the model's graph, so getGraph on the next line returns the graph
        // just built for this input; a NullProgressMonitor is passed, so this step reports no
        // progress.
        graphModel.loadGraph(new NullProgressMonitor());
        TSEGraph newGraph = graphModel.getGraph();

        ((FlowchartGraphModel) graphModel).writeGraphToFile(newGraph, progId.getProgramName(), pathSelected.toString());
        newGraph.dispose();
      }
      // Restores the graph that was shown before the export loop, so the view does not keep a
      // reference to a disposed graph.
      graphModel.setGraph(mainGraph);
    } else if (inputs != null && inputs.size() > 0) {
      EZEntityID input = inputs.get(0);
      fillGraphModel(input, monitor);
    }
    // Marks the monitor fully consumed whichever branch ran, including the case where no input was
    // processed.
    monitor.setWorkRemaining(0);
  }// end of computeResults

  @Override
  public void makeGraphActions() {
    super.makeGraphActions();
    // The edges actions have to be created here, after the base actions, because
    // contributeEdgesEntries and changeEdgesActionsState use them.
    createEdgesActions();
  }// end of makeGraphActions

  /**
   * Returns the menu items for adding at the view with the graph.
   * 
   * @return the menu items
   */
  @Override
  public List<ContributionItem> getMenuItems() {

    // The menu lists fit, a separator, the four mouse modes and nedges, followed by the redraw and
    // edges entries; the toolbar below uses the reverse grouping.
    List<ContributionItem> menuItems = new ArrayList<ContributionItem>();
    // first we add the fit graph action; clicking on it will fit the image to the window
    menuItems.add(new ActionContributionItem(fitAction));
    // just a separator
    menuItems.add(new Separator());
    // add the mouse options: Select, Pan, Measure Zoom and Interactive Zoom
    menuItems.add(new ActionContributionItem(select));
    menuItems.add(new ActionContributionItem(pan));
    menuItems.add(new ActionContributionItem(mzoom));
    menuItems.add(new ActionContributionItem(izoom));

    menuItems.add(new ActionContributionItem(nedges));

    // contribute with redraw graph action
    contributeRedrawEntry(menuItems);


    contributeEdgesEntries(menuItems);

    return menuItems;

  }

  @Override
  public List<ContributionItem> getToolBarItems() {
    List<ContributionItem> toolbars = new ArrayList<ContributionItem>();
    // add the edges actions
    contributeEdgesEntries(toolbars);

    toolbars.add(new Separator());

    // contribute with redraw graph action
    contributeRedrawEntry(toolbars);
    toolbars.add(new Separator());
    toolbars.add(new ActionContributionItem(fitAction));
    toolbars.add(new Separator());
    toolbars.add(new ActionContributionItem(select));
    toolbars.add(new ActionContributionItem(pan));
    toolbars.add(new ActionContributionItem(mzoom));
    toolbars.add(new ActionContributionItem(izoom));
    toolbars.add(new ActionContributionItem(nedges));

    return toolbars;
  }

  @Override
  public void changeActionsState(boolean state) {
    super.changeActionsState(state);
    // Edge actions are enabled or disabled by their own rule after the base actions take the given
    // state.
    changeEdgesActionsState();
  }

  @Override
  protected TSCommand doLayout(int type, TSEGraph graph) {
    // The layout type is ignored. The first call on a graph returns a group holding a
    // FlowChartRepairLayoutCommand and marks the graph, so later calls return an empty group. The
    // mark is set when the command is built, not when it runs.
    TSGroupCommand cmd = new TSGroupCommand();
    Boolean firstTime = (Boolean) graph.getAttributeValue(layoutAttribute);
    if (firstTime == null || firstTime) {

      FlowChartRepairLayoutCommand repairLayout = new FlowChartRepairLayoutCommand(graph);
      cmd.add(repairLayout);
      graph.setAttribute(layoutAttribute, false);
    }
    return cmd;
  }

  /**
  * 
  *         Implementation of the handling actions for  mouse actions.
  * 
  * 
  */
  public class GraphMouseActionsHook extends GraphMouseActionsHookAdapter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$
				                                   "5737-B16" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				                                   "\ufffd\ufffd Copyright IBM Corp. 2003, 2016." + "\n" + //$NON-NLS-1$
				                                   "US Government Users Restricted Rights - Use, duplication or disclosure" + "\n" + //$NON-NLS-1$
				                                   "restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n"; //$NON-NLS-1$
    /**
     * Nodes with IS_DEAD_CODE true get no context menu (null). A missing attribute counts as
     * false, so those nodes get the adapter's default items.
     */
    @Override
    public List getRightClickContributions(TSENode tsNode) {

      // Depending on the attribute value, we return or not the menu item
      boolean isDeadCode =
          (Boolean) (tsNode.getAttributeValue("IS_DEAD_CODE") != null ? tsNode.getAttributeValue("IS_DEAD_CODE")
              : false);
      /**
       * For flowChart, dead code nodes do not need actions
       */
      if (isDeadCode) {
        return null;
      }

      return super.getRightClickContributions(tsNode);
    }

    /**
     * Opens the node's source file in the editor chosen for programType, with the node's text
     * bounds selected. Nothing happens when the model has no source path for the node. syncExec
     * runs the open on the UI thread and blocks the caller until it finishes.
     */
    public void makeSelection(TSENode node) {
      String path = ((FlowchartGraphModel) graphModel).getSourcePath(node);
      if (path != null && !path.isEmpty()) {
        int[] bounds = ((FlowchartGraphModel) graphModel).getTxtSelSg(node);
        String editorId = Utils.getEditorId(programType);
        final ProjectInfo pi = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
        Display.getDefault().syncExec(new Runnable() {
          public void run() {
            Utils.openEditor(path, bounds, editorId, pi.getName());
          }
        });
      }
    }

    /**
     * Intentionally empty, so selecting a node does not update a properties view.
     */
    public void makeSelection4Properties(TSENode node) {
    }
  }

  /**
   * Graph information for the flowchart analysis.
   * 
   *
   */
  public class GraphInfo extends GraphInfoAdapter {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$
				                                   "5737-B16" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				                                   "\ufffd\ufffd Copyright IBM Corp. 2003, 2016." + "\n" + //$NON-NLS-1$
				                                   "US Government Users Restricted Rights - Use, duplication or disclosure" + "\n" + //$NON-NLS-1$
				                                   "restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n"; //$NON-NLS-1$

    /**
     * The icon key is registered each time a GraphInfo is created, before getImage first looks it
     * up.
     */
    public GraphInfo(EZEntityID id) {
      super(id);
      SharedImages.registerImage("programFlowChart", "icons/programflowchart.png");
    }

    /**
     * The image is fetched lazily on the first call and cached in the inherited image field.
     */
    public Image getImage() {
      if (image == null) {
        image = SharedImages.getImage("programFlowChart");
      }
      return image;
    }

    /**
     * Builds the title from every input's listable name joined by ", " plus the project names from
     * the context; e.g. inputs A and B in project P give the "analysis.title" text filled with "A,
     * B" and "P".
     */
    public String getText() {
      StringBuffer buf = new StringBuffer();
      List<EZEntityID> inputs = analysis.getContextListValue("input_list");
      for (EZEntityID entity : inputs) {
        EZSourceProgramIDSg prgSg = (EZSourceProgramIDSg) entity.getSegment(EZSourceProgramIDSg.class);

        buf.append(prgSg.getListableName());
        if (inputs.indexOf(entity) != (inputs.size() - 1)) {
          buf.append(", ");
        }
      }
      String prjName = (String) analysis.getContextValue("input_project_names");

      String label = Messages.getString(FlowchartGraphJob.class, 
          "analysis.title",
				 new String[] {
				 buf.toString(),
				 prjName
		  });

      return label;
    }

    /**
     * Returns null, so this view registers no selection listener.
     */
    public ISelectionListener getSelectionListener() {
      return null;
    }
  }

  /**
   * Shows an error dialog on the UI thread with the currently active shell as parent; syncExec
   * keeps the calling job waiting until the dialog is closed.
   */
  private static void openMessageDialog(final String message) {
    Display.getDefault().syncExec(new Runnable() {
      public void run() {
        Shell shell = Display.getDefault().getActiveShell();
        MessageDialog.openError(shell, Messages.getString(FlowchartGraphJob.class, "dialogConnErrTitle"), message);
      }
    });

  }

}
