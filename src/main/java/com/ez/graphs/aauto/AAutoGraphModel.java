/*
 * Builds a nested network-and-job graph from result tables that earlier steps left in the analysis
 * context, and can dump a built graph to a text file. loadGraph runs the steps in a fixed order:
 * processResults adds network nodes and edges (forward rows first, then backward), createJobGraphs
 * nests job nodes in a child graph under each network, and processTriggeredNetworks adds
 * flag-labelled edges from jobs to networks. Input jobs are then marked, and either meta edges are
 * built or the whole graph is expanded. Several maps are shared between these steps: the
 * network-node map, tsNodeLevels (read later by createCustomHLayoutCommand), the inventory in
 * outForGISV, and labelsInfoForMetaEdges. Each context table is set to null once it is read, so
 * the tables feed only one load.
 */
package com.ez.graphs.aauto;

import com.ez.graphs.aauto.model.Network;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.graphs.GraphRestrictionsLegendInfo;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.AAutoNetwork;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.model.segments.AAUTONetworkIDSg;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.graphicaldrawing.complexity.TSENestingManager;
import com.tomsawyer.interactive.TSInteractivePreferenceTailor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSBaseLayoutWorker;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.command.editing.TSSwingLayoutWorker;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import images.LoadSVGImages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Graph model filled by loadGraph from the string-array rows stored in the analysis context.
 * Network nodes sit in the top graph, and job nodes sit in each network's child graph.
 */
public class AAutoGraphModel extends AbstractAnalysisGraphModel {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final Logger L = LoggerFactory.getLogger(AAutoGraphModel.class);

  /**
   * Context key for backward rows. processResults reads each row as [source network id, target
   * network id, level], and further columns are ignored there.
   */
  public static final String BACKWARD_RESULTS = "BACKWARD";

  public static final String FORWARD_RESULTS = "FORWARD";

  /**
   * Context key for network detail rows: [0] network id, [1] and [2] the other Network constructor
   * arguments, [3] source line, [4] source file (which may be absent).
   */
  public static final String NETWORK_DETAILS = "NETWORK_DETAILS";

  // store the map of the jcl job nodes for a container TSGraph
  public static final String JOB_NODES = "JOB_NODES";

  // save the computed set of aauto_input_job_id that are input in networks, group by network
  public static final String INPUT_JOBS_IN_NETWORKS = "jobInputInNetworks";

  // result with all the jobs that runs within the networks
  public static final String JOBS_IN_NETWORKS = "all_JOBS_IN_NETWORKS";

  // result with all the aauto jobs that are identified as jcl jobs too
  public static final String JOBS_IN_JCL = "all_AAUTO_JOBS_MATCHED_IN_JCL";

  /**
   * Level at which the graph is cut. A node created at exactly this level, whose id is in
   * NETWORKS_FROM_LIMIT_WITH_CHILDREN, is flagged as expandable. When null, no limit check runs.
   */
  private Integer graphLimitation;

  /**
   * Controls which reach directions markReachedJobs follows and which triggered-network passes
   * processTriggeredNetworks runs.
   */
  private Direction graphDirection;

  /**
   * Source of every context value read by this model. It is cast from the shared type in the
   * constructor, so a different implementation fails there with ClassCastException.
   */
  private AbstractAnalysis analysis;

  /**
   * Attribute holding a node's layout level. addLevel uses its presence to keep only the first
   * level assigned.
   */
  private static final String LAYOUT_LEVEL = "LEVEL";

  /**
   * Layout level to the nodes at that level. Forward network nodes get 2*ord and backward ones
   * -2*ord. createCustomHLayoutCommand turns these groups into separation and alignment
   * constraints.
   */
  private Map<Integer, List<TSENode>> tsNodeLevels = new HashMap<Integer, List<TSENode>>();

  /**
   * Attribute whose value is the live values() view of a child graph's job map, so every job in a
   * network sees jobs added to that network later.
   */
  public static final String NODES_TO_FOLD_LIST = "aauto jobs within a network to fold";

  public static final String IS_TS_NODE_NETWORK = "aauto network";

  public static final String NETWORK_NAME_KEY = "network name";

  /**
   * Editor/program type string given to TextSelectionInFile for network source locations.
   */
  private static final String AAUTO_EDITOR_AS_STRING = String.valueOf(300);

  /**
   * Editor/program type string given to TextSelectionInFile for JCL job and trigger locations.
   */
  private final String JCL_EDITOR_AS_STRING = String.valueOf(22);

  /**
   * Current project. Its name goes into job keys, picks which JCL match table to use, and decides
   * whether a network counts as local or external.
   */
  private ProjectInfo ezsourcePrj;

  // result with the networks from limit_level in a future graph,
  // this result includes even the networks for both backward
  // and forward graphs
  public static final String NETWORKS_FROM_LIMIT_WITH_CHILDREN = "networks from limit level with children";

  // result with the triggered networks which are found for forward graph, grouped by flag(is requested
  // for both backward and forward graphs)
  public static final String NETWORKS_WITH_FLAG_FW = "newtorks triggererd by flag(s), forward";

  // result with the triggered networks and user selected networks which are found for backward graph,
  // grouped by ezsource project
  public static final String NETWORKS_WITH_FLAG_BW = "newtorks triggererd by flag(s), backward";

  // networks that belong to the current graph, grouped by flag, used for the computation of backward graph
  public static final String NETWORKS_VS_FLAGS = "networks vs flags, used for backward graph";

  // info about labels saved for meta edges
  private Map<Pair<TSENode, TSENode>, List<String>> labelsInfoForMetaEdges;

  // saves the information about triggering for the current analysis(for the log window if any needed are stored here)
  private List<Boolean> triggeringInfo;

  /**
   * The graph is created right away through initGraph, and loadGraph creates it again before
   * filling it.
   */
  public AAutoGraphModel(AnalysisGraphManager graphManager,
                         AbstractSharedAnalysis analysis,
                         Direction graphDirection,
                         Integer graphLimitation) {
    this.graphManager = graphManager;
    // Kept as AbstractAnalysis because only that type is used for the context reads and writes
    // below.
    this.analysis = (AbstractAnalysis) analysis;
    this.graphLimitation = graphLimitation;
    this.graphDirection = graphDirection;
    initGraph();

  }

  /**
   * Sets up Batik once for SVG node images, adds a new top graph to the manager, empties the
   * inventory and legend sets, and reads the project from the context.
   */
  private void initGraph() {
    if (!TSESVGImage.isBatikInitialized()) {
      TSESVGImage.initBatik();
    }
    // Each call adds another graph to the manager and points the graph field at it, so nodes added
    // earlier stay in the graph that was replaced.
    graph = (TSEGraph) graphManager.addGraph();
    outForGISV.clear();
    restrictionTypesSetForLegend.clear();
    //can be null for test cases, but the project is indispensable for
    // aauto graphs, so it should be present for the real examples
    ezsourcePrj = (ProjectInfo) this.analysis.getContextValue("PROJECT_INFO");
  }

  @Override
  public void loadGraph(IProgressMonitor monitor) {
    // Progress is measured in 200 units for this load.
    SubMonitor pmonitor = SubMonitor.convert(monitor, 200);
    pmonitor.setTaskName(Messages.getString(AAutoGraphModel.class, "loading.graph"));

    TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
    // The style parameter takes the value RESIZABILITY represented as int 3
    nodeBuilder.setResizability(3);

    // Re-initialising here gives every load a fresh top graph and empty inventory and legend sets.
    initGraph();
    // Batch processing opened here is closed at the end of the method on both the results and the
    // no-results branch.
    graphManager.startBatchProcessing(true);

    pmonitor.worked(50);

    // When this is null, the else branch shows a single no-results node instead of a graph.
    String[][] details = (String[][]) analysis.getContextValue(NETWORK_DETAILS);
    if (details != null) {
      //so we have at least a network
      Map<String, Network> networks = new HashMap<String, Network>();
      Map<String, Pair<String, String>> networksGoToSourceInfo = new HashMap<String, Pair<String, String>>();
      for (String[] detail : details) {
        // Rows are keyed by network id, so a later row with the same id replaces the earlier
        // Network.
        networks.put(detail[0], new Network(detail[0], detail[1], detail[2]));
        //FILE in results is optional
        if (Utils.filterNullValue(detail[4]) != null) {
          // The pair is stored as (file, line). getOrCreateTSNode reads getFirst as the file and
          // getSecond as a 0-based line.
          networksGoToSourceInfo.put(detail[0], new Pair<String, String>(detail[4], detail[3]));
        }
      }
      //remove results, no longer necessary
      analysis.addContextValue(NETWORK_DETAILS, null);
      // Network id to top-level node. Every later step shares this map to find or reuse network
      // nodes.
      Map<String, TSENode> networkTSNodes = new HashMap<String, TSENode>();
      //create forward graph first, then backward graph
      processResults(networks, networksGoToSourceInfo, networkTSNodes, false);
      // Forward runs before backward, and a node's level is set only when the node is created. A
      // network found at forward level 1 and backward level 1 therefore keeps level 2, not -2.
      processResults(networks, networksGoToSourceInfo, networkTSNodes, true);

      //create jcl job nodes right in their networks
      Map<String, List<TSENode>> jclJobsNodes = createJobGraphs(networks, networksGoToSourceInfo, networkTSNodes);

      //process triggered networks
      processTriggeredNetworks(networks, networkTSNodes, jclJobsNodes, networksGoToSourceInfo);

      // Network to the AAUTO job ids that were the analysis inputs for it. Only jobs already
      // placed by createJobGraphs or processTriggeredNetworks can be matched.
      Map<AAutoNetwork, List<String>> jobInputInNetworks = (Map<AAutoNetwork, List<String>>) analysis.getContextValue(INPUT_JOBS_IN_NETWORKS);
      if (jobInputInNetworks != null) {
        for (AAutoNetwork network : jobInputInNetworks.keySet()) {
          List<String> inputJobIds = jobInputInNetworks.get(network);
          // Each network listed here must already have a node whose child graph carries a
          // JOB_NODES map, because both are dereferenced without a check.
          TSENode networkTS = networkTSNodes.get(String.valueOf(network.getNetwkId()));
          TSGraph childGraph = networkTS.getChildGraph();
          Map<String, TSENode> jobNodes = (Map<String, TSENode>) childGraph.getAttributeValue(JOB_NODES);
          // Keys have the form project#jobId#jobNumber, as built by getUniqueKeyForJob. For
          // example "P1#42#3" is compared using "42".
          for (String jobKey : jobNodes.keySet()) {
            // The job id, the middle part of the job key (project#jobId#jobNumber), is looked up in
            // the network's input job ids; this map is the one stored under JOB_NODES.
            if (inputJobIds.contains(jobKey.split("#")[1])) {
              // A matched job is marked in both directions. markReachedJobs skips any direction
              // the graph was not built for.
              TSNode jobNode = jobNodes.get(jobKey);
              //input nodes are marked
              markReachedJobs(true, jobNode);
              markReachedJobs(false, jobNode);
            }
          }
          // Expanding the network makes the marked input jobs visible in its child graph.
          TSENestingManager.expand(networkTS);
        }
      }

      // A missing value counts as grouping by networks.
      final Object isGroupByNet = analysis.getContextValue("group jobs by networks");

      if ((isGroupByNet == null) || ((Boolean) isGroupByNet)) {
        // Meta edges must exist before addLabelsForMetaEdges can find them and label them with the
        // collected flags.
        GraphAnalysisJob.createMetaEdges(graphManager);
        addLabelsForMetaEdges();
      }
      else {
        // Without grouping, every nested graph is expanded, so jobs and their own edges are shown
        // directly.
        graph.expandAll();
      }

    }
    else {
      // Placeholder node shown when no network details were found.
      TSENode node = (TSENode) graph.addNode();
      node.setName(Messages.getString(AAutoGraphModel.class, "no.results.node.lbl"));
    }

    graphManager.endBatchProcessing();

  }

  /**
   * Marks a job as a callgraph input and colours everything it reaches in blue, but only for a
   * direction the graph covers. A FORWARD graph, for example, ignores the backward call.
   */
  private void markReachedJobs(boolean isForward, TSNode jobNode) {

    // BOTH allows either direction. Otherwise the requested direction must match the graph
    // direction.
    if ((graphDirection.equals(Direction.BOTH)) ||
        (isForward && (graphDirection.equals(Direction.FORWARD))) ||
        (!isForward && (graphDirection.equals(Direction.BACKWARD)))) {
      // Filled by the library's findChildren or findParents with the nodes and edges reached from
      // the job.
      LinkedList<TSENode> reachedNodes = new LinkedList<TSENode>();
      LinkedList<TSEEdge> reachedEdges = new LinkedList<TSEEdge>();
      if (isForward) {
        jobNode.findChildren(reachedNodes, reachedEdges, -2, false);
      }
      else {
        jobNode.findParents(reachedNodes, reachedEdges, -2, false);
      }
      // The input attribute is set before markSpecialNode so that the job's own text also turns
      // blue.
      jobNode.setAttribute("node is input for callgraph", Boolean.TRUE);
      markSpecialNode(jobNode);
      // Reached nodes get blue text and reached edges a blue line colour.
      for (TSENode reached : reachedNodes) {
        reached.setAttribute("Text_Color", TSEColor.blue);
      }
      for (TSEEdge edge : reachedEdges) {
        edge.setAttribute("Color", TSEColor.blue);
      }
    }
  }

  /**
   * Places AAUTO jobs inside their networks from JOBS_IN_NETWORKS rows: [0] job name, [1] job
   * number, [2] job id, [4] predecessor job number, [5] predecessor job id, [6] network id.
   * Returns the job nodes matched to JCL, grouped by JCL job identifier, for
   * processTriggeredNetworks.
   */
  private Map<String, List<TSENode>> createJobGraphs(Map<String, Network> networks,
                                                     Map<String, Pair<String, String>> networksGoToSourceInfo,
                                                     Map<String, TSENode> networkTSNodes) {
    //every data is filled for the current result array for each network
    //all aauto jobs included
    String[][] jobsInNetworks = (String[][]) analysis.getContextValue(JOBS_IN_NETWORKS);

    //all aauto jobs included here
    Map<String, String[][]> jobsInJCLMap = (Map<String, String[][]>) analysis.getContextValue(JOBS_IN_JCL);
    // Job name to the JCL match row of the current project. It stays empty when there are no
    // matches, and every job then gets the non-JCL input type.
    Map<String, String[]> jobInJCLMap = new HashMap<String, String[]>();
    if (jobsInJCLMap != null) {
      String[][] jobsInJCL = jobsInJCLMap.get(ezsourcePrj.getName());
      if (jobsInJCL != null) { // if no precondition, eg no results from aauto_job
        // extract all results in a new map
        for (String[] res : jobsInJCL) {
          // A later row with the same job name replaces the earlier one.
          jobInJCLMap.put(res[1], res);
        }
      }

    }

    // JCL job identifier (column 0 of the match row) to every job node matched to it.
    // createJobInputType fills it.
    Map<String, List<TSENode>> jclJobsNodes = new HashMap<String, List<TSENode>>();

    if (jobsInNetworks != null) {//otherwise no results

      // Each row is one job-in-network pairing, optionally linked to the job that runs before it
      // in the same network.
      for (String[] result : jobsInNetworks) {
        String networkId = result[6];// for a current job and network combination
        TSENode networkNode = networkTSNodes.get(networkId);
        // Jobs whose network got no node in processResults are skipped, with a warning.
        if (networkNode == null) {
          L.warn("ts node for network {} not found!", networkId);
          continue;
        }

        // The first job for a network creates the child graph and its JOB_NODES map. Later rows
        // reuse both.
        TSGraph childGraph = (TSGraph) networkNode.getChildGraph();
        Map<String, TSNode> jobNodes = null;
        if (childGraph == null) {
          childGraph = graphManager.addGraph();
          networkNode.setChildGraph(childGraph);
          //save jobs in a map for each nested graph because a job could be added multiple times in that nested graph
          jobNodes = new HashMap<String, TSNode>();
          childGraph.setAttribute(JOB_NODES, jobNodes);
        }
        else {
          // The map is read from the child graph so that jobs added by other rows for the same
          // network are found.
          jobNodes = (Map<String, TSNode>) childGraph.getAttributeValue(JOB_NODES);
        }
        TSNode prevNode = null;
        // A predecessor is linked only if its node already exists. If a row names a predecessor
        // that no earlier row placed, no edge is drawn for it.
        if (result[5] != null) {

          String prevKey = getUniqueKeyForJob(result[5], result[4], ezsourcePrj.getName());
          //try to get the pred node
          prevNode = jobNodes.get(prevKey);
        }
        // The key includes the job number, so the same job id with two numbers gives two nodes.
        // For example "P1#17#1" and "P1#17#2" are separate.
        String succKey = getUniqueKeyForJob(result[2], result[1], ezsourcePrj.getName());
        TSNode succNode = jobNodes.get(succKey);
        // Each key gets one node per network, however many rows mention it.
        if (succNode == null) {
          succNode = graphManager.getNodeBuilder().addNode((TSEGraph) childGraph);
          TSESVGImage image = LoadTSESVGImage.loadImage(LoadSVGImages.class, "JCLJob.svg");
          succNode.setAttribute("uiImage", image);
          TSEColor fillColor = new TSEColor(0, 0, 128);//blue     
          TSEColor txtColor = TSEColor.white;
          setNodeUI(succNode, fillColor, txtColor);
          // Label of the form "JOBNAME - number", for example "JOBA - 2".
          succNode.setName(new StringBuilder(String.valueOf(result[0])).append(" - ").append(result[1]).toString());
          // PARENT points back to the network node. processTriggeredNetworks reads it to find the
          // network a JCL job belongs to.
          succNode.setAttribute("PARENT", networkNode);
          // keep the entry in the graph for gisv
          putEntryInGraphInventory(networkNode, (TSENode) succNode);
          // The job goes into the inventory under its network, which was registered under its
          // project when its node was created.
          jobNodes.put(succKey, succNode);
          succNode.setAttribute(NODES_TO_FOLD_LIST, jobNodes.values());
          // Later replaced by createJobInputType with a value carrying only the job name.
          succNode.setAttribute("Node_Mainframe",
                                new GenericProgramRelatedNode(new StringBuilder(String.valueOf(result[0])).append(" - ").append(result[1]).toString(),
                                                           ResultElementType.JCL_JOB.getDisplayName()));
          // Adds the input type and go-to-source data. For JCL matches it also records the node in
          // jclJobsNodes.
          createJobInputType(succNode, result[0], result[2], jobInJCLMap, jclJobsNodes, ezsourcePrj);
        }
        // The edge runs from the predecessor to this job inside the network's child graph.
        if (prevNode != null) {
          childGraph.addEdge(prevNode, succNode);
        }

      }
    }
    //clean up context
    analysis.addContextValue(JOBS_IN_NETWORKS, null);
    // Empty when no job matched a JCL job.
    return jclJobsNodes;
  }

  /**
   * Adds a flag-labelled, go-to-source edge from a job to a network unless the job already has one
   * to that network with the same first label. For example, an existing edge labelled A followed
   * by a request for B adds a second edge labelled B.
   */
  private void createJobTriggerEdge(TSENode jclJobNode, TSENode netwNode, String flagName, TextSelectionInFile sel) {
    boolean found = false;
    // Edges in both directions are collected, but only those whose target is the network can
    // match.
    List<TSEEdge> edges = jclJobNode.buildInAndOutEdges();//get all edges
    for (TSEEdge edge : edges) {
      if (edge.getTargetNode().equals(netwNode)) {
        // The loop stops at the first edge to the network. Only that edge's first label is
        // compared.
        if (edge.getLabels() != null && edge.getLabels().size() > 0) {
          TSEEdgeLabel label = (TSEEdgeLabel) edge.getLabels().get(0);
          found = label.getName().equals(flagName);
        }
        break;
      }
    }
    if (!found) {
      // The edge is built through the graph manager's edge builder, because the job and the
      // network sit in different graphs.
      TSEEdge edge = graphManager.getEdgeBuilder().addEdge(graphManager, jclJobNode, netwNode);
      TSEEdgeLabel tseLabel = graphManager.getLabelBuilder().addEdgeLabel(edge);
      tseLabel.setName(flagName);
      // The label is centred on the edge's current bounds.
      double centerY = edge.getBounds().getCenterY();
      double centerX = edge.getBounds().getCenterX();
      tseLabel.getAttachmentPoint();
      tseLabel.setCenterY(centerY);
      tseLabel.setCenterX(centerX);
      // The set holds one source selection, the trigger location passed in.
      Set<TextSelectionInFile> set = new HashSet<TextSelectionInFile>();
      set.add(sel);
      edge.setAttribute("FILE", set);
      edge.setAttribute("GOTOSOURCE", Boolean.TRUE);
      // Same style value as other trigger edges. Meta edges collect their labels separately in
      // labelsInfoForMetaEdges.
      edge.setAttribute("Edge_Style", 3);
    }
  }

  /**
   * Sets APPLICABLE_INPUT on a job node. A job whose name is in jobInJCLMap gets type 22, with
   * project, JCL job and AAUTO job segments. Any other job gets type 301, with project and AAUTO
   * job segments only.
   */
  private void createJobInputType(TSNode node, String jobName, String aautoJobId, Map<String, String[]> jobInJCLMap, Map<String, List<TSENode>> jclJobsNodes, ProjectInfo ezsourcePrj) {
    // The match is by job name only, not by job number.
    boolean isJCL = jobInJCLMap != null && jobInJCLMap.containsKey(jobName);
    int type = isJCL ? 22 : 301;
    EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(Integer.valueOf(type),
                                                                                                                    "EZ_OBJECT_TYPE_FOR_MAINFRAME");
    // Segment order is project first, then the JCL job if matched, then the AAUTO job.
    EZEntityID entityId = new EZEntityID();
    entityId.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
    if (isJCL) {
      String[] jclJobDetails = jobInJCLMap.get(jobName);
      // Match row columns: [0] JCL job identifier, [2] the last constructor value, [3] to [6]
      // selection coordinates, [7] file, [8] a flag.
      EZSourceJobIDSg jclJobSg = new EZSourceJobIDSg(jobName, jclJobDetails[0], Integer.valueOf(22), jclJobDetails[2]);
      // The JCL job is marked deleted unless column 8 is exactly "1", so a null value also counts
      // as deleted.
      jclJobSg.setDeleted(!"1".equals(jclJobDetails[8]));
      entityId.addSegment(jclJobSg);
      inputType.addProperty("mainframe resource id sg", jclJobSg);
      Set<TextSelectionInFile> set = new HashSet<TextSelectionInFile>();
      // Go-to-source for a matched job opens the JCL file at the four coordinates from columns 3
      // to 6.
      set.add(new TextSelectionInFile(jclJobDetails[7], JCL_EDITOR_AS_STRING, new String[] {
                                                                                        jclJobDetails[3], jclJobDetails[4],
                                                                                        jclJobDetails[5], jclJobDetails[6] }));
      node.setAttribute("FILE", set);
      node.setAttribute("GOTOSOURCE", Boolean.TRUE);
      // Nodes are grouped by JCL job identifier, so one JCL job can map to several AAUTO job nodes
      // across networks.
      List<TSENode> nodes = jclJobsNodes.get(jclJobDetails[0]);
      if (nodes == null) {
        nodes = new ArrayList<TSENode>();
        jclJobsNodes.put(jclJobDetails[0], nodes);
      }
      nodes.add((TSENode) node);
    }

    // aautoJobId must be an integer string, otherwise Integer.valueOf throws
    // NumberFormatException.
    EZSourceAAUTOJobIDSg aautoJobSg = new EZSourceAAUTOJobIDSg(jobName, Integer.valueOf(aautoJobId));
    entityId.addSegment(aautoJobSg);
    inputType.setEntID(entityId);

    // getApplicableInputType hands this value back for the node.
    node.setAttribute("APPLICABLE_INPUT", inputType);
    // Overwrites any Node_Mainframe value the caller set. The final value carries the job name
    // without the number.
    node.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(jobName,
                                                                        ResultElementType.JCL_JOB.getDisplayName()));

  }

  /**
   * Gives a network node an input type of 300, whose entity id is made of a project segment
   * followed by a network segment.
   */
  private void createNetworkInputType(TSENode node, Network network, ProjectInfo ezsourcePrj) {
    EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(Integer.valueOf(300),
                                                                                                                    "EZ_OBJECT_TYPE_FOR_MAINFRAME");
    // The network id must be an integer string for Integer.valueOf.
    AAUTONetworkIDSg networkSg = new AAUTONetworkIDSg(Integer.valueOf(network.getNetworkid()),
                                                      network.getNetworkName(),
                                                      network.getNetwkExpandedName());
    inputType.setName(network.getNetworkName());
    EZEntityID entityId = new EZEntityID();
    entityId.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
    entityId.addSegment(networkSg);
    inputType.setEntID(entityId);

    node.setAttribute("APPLICABLE_INPUT", inputType);
    node.setAttribute("Node_Mainframe",
                      new GenericProgramRelatedNode(network.getNetworkName(), ResultElementType.NETWORK.getDisplayName()));
  }

  /**
   * Builds the job key used in every JOB_NODES map. Prefixing the project keeps jobs from
   * different projects apart. For example ("17", "2", "P1") gives "P1#17#2".
   */
  private String getUniqueKeyForJob(String jobid, String jobNumber, String prjName) {
    return new StringBuilder(String.valueOf(prjName)).append("#").append(jobid).append("#").append(jobNumber).toString();
  }

  /**
   * Turns the forward or backward rows into network nodes and edges. Each row is [source id,
   * target id, level]. When only one side is present, that node is a callgraph input. Rows with
   * both ids get one edge.
   */
  private void processResults(Map<String, Network> networks,
                              Map<String, Pair<String, String>> networksGoToSourceInfo,
                              Map<String, TSENode> networkTSNodes,
                              boolean isBackward) {
    String[][] results;
    // Forward and backward rows are stored under separate context keys.
    String key = FORWARD_RESULTS;
    if (isBackward) {
      key = BACKWARD_RESULTS;
    }
    // The table is removed from the context once read, so a second call for the same direction
    // finds nothing.
    results = (String[][]) analysis.getContextValue(key);
    if (results != null) {
      TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();
      // Example: ["10", null, "0"] creates node 10 marked as input and adds no edge. ["10", "11",
      // "1"] reuses node 10, creates 11 at level 1, and links 10 to 11.
      for (String[] result : results) {
        // Both nodes of a row are created with the row's level, but only a node that does not
        // exist yet takes it.
        String prevNetworkId = result[0];
        String tgtNetworkId = result[1];
        //check if it is input
        boolean isInput = prevNetworkId != null && tgtNetworkId == null;
        // Returns null for a null id, which skips the edge below.
        TSENode prevNetworkNode = getOrCreateTSNode(prevNetworkId,
                                                    result,
                                                    isBackward,
                                                    isInput,
                                                    networks,
                                                    networksGoToSourceInfo,
                                                    networkTSNodes,
                                                    ezsourcePrj);
        // The input flag is recomputed for the target side.
        isInput = tgtNetworkId != null && prevNetworkId == null;
        TSENode tgtNetworkNode = getOrCreateTSNode(tgtNetworkId,
                                                   result,
                                                   isBackward,
                                                   isInput,
                                                   networks,
                                                   networksGoToSourceInfo,
                                                   networkTSNodes,
                                                   ezsourcePrj);
        // Outgoing edges are scanned for one already aimed at the target, so each source-target
        // pair gets a single edge.
        if (prevNetworkNode != null && tgtNetworkNode != null) {
          TSEEdge edge = null;
          List<TSEEdge> outs = prevNetworkNode.outEdges();
          for (TSEEdge ed : outs) {
            if (ed.getTargetNode().equals(tgtNetworkNode)) {
              edge = ed; //the edge was already created
              break;
            }
          }
          // The edge builder places the edge in the graph through the manager.
          if (edge == null) {
            edgeBuilder.addEdge(graphManager, prevNetworkNode, tgtNetworkNode);
          }
        }
      }
    }
    //save memory
    analysis.addContextValue(key, null);
  }

  /**
   * Adds trigger edges driven by flags. Forward and BOTH graphs link matched JCL job nodes to the
   * networks they trigger. Backward and BOTH graphs add the networks, possibly from other
   * projects, whose jobs trigger networks in this graph. Each link also records its flag for the
   * matching meta-edge label.
   */
  private void processTriggeredNetworks(Map<String, Network> networks,
                                        Map<String, TSENode> networkTSNodes,
                                        Map<String, List<TSENode>> jclJobsNodes,
                                        Map<String, Pair<String, String>> networksGoToSourceInfo) {
    // Reset on every call, so meta-edge labels only reflect this load.
    labelsInfoForMetaEdges = new HashMap<Pair<TSENode, TSENode>, List<String>>();

    //used for the log window(if any entry should appear within)
    boolean resultsFromExternalProjects = false;
    // Set when either triggered-network table is present, even if it produces no edge.
    boolean withTriggeredNetws = false;

    //case when triggered networks has to be computed, for forward or both graphs
    if ((graphDirection.equals(Direction.FORWARD) || graphDirection.equals(Direction.BOTH)) && !jclJobsNodes.isEmpty()) {
      // Forward rows: [0] triggered network id, [1] flag, [2] JCL job identifier, [3] file, [4] to
      // [7] selection coordinates.
      String[][] netwsWithFlag = (String[][]) analysis.getContextValue(NETWORKS_WITH_FLAG_FW);
      if (netwsWithFlag != null) {
        withTriggeredNetws = true;
        for (String[] netwWithFlag : netwsWithFlag) {
          // A triggered network may have no node yet. It is then created without a level, so
          // addLevel leaves it out of the layout constraints.
          TSENode netwNode = networkTSNodes.get(netwWithFlag[0]);
          if (netwNode == null) {
            //even with trigger edges present in database, there could be no node
            netwNode = getOrCreateTSNode(netwWithFlag[0],
                                         null,
                                         false,
                                         false,
                                         networks,
                                         networksGoToSourceInfo,
                                         networkTSNodes,
                                         ezsourcePrj);
          }
          // The trigger location is shared by every edge this row creates.
          TextSelectionInFile sel = new TextSelectionInFile(netwWithFlag[3],
                                                            JCL_EDITOR_AS_STRING,
                                                            new String[] {
                                                                          netwWithFlag[4], netwWithFlag[5],
                                                                          netwWithFlag[6], netwWithFlag[7] });
          // Rows whose JCL job has no AAUTO job node in this graph add no edge.
          List<TSENode> jclNodes = jclJobsNodes.get(netwWithFlag[2]);
          if (jclNodes == null) {
            continue;
          }
          TSENode parentNetw = null;
          // Every AAUTO job node matched to the JCL job gets its own edge to the triggered
          // network.
          for (TSENode jclNode : jclNodes) {
            createJobTriggerEdge(jclNode, netwNode, netwWithFlag[1], sel);
            if (parentNetw == null) {
              parentNetw = (TSENode) jclNode.getAttributeValue("PARENT");
            }
          }
          // Recorded once per row, using the network of the first matched job, as the pair that a
          // meta edge will connect.
          computeMetaEdgeInfo(netwWithFlag[1], parentNetw, netwNode);
        }
      }
    }

    // Backward pass, for BOTH and BACKWARD graphs.
    if (graphDirection.equals(Direction.BOTH) || graphDirection.equals(Direction.BACKWARD)) {
      // Flag to the network ids in this graph that the flag triggers. It is read without a null
      // check, so it must be present whenever the backward table is.
      Map<String, List<String>> flagsAndNets = (Map<String, List<String>>) analysis.getContextValue(NETWORKS_VS_FLAGS);
      // results for backward graph
      Map<ProjectInfo, String[][]> resultsPerProject = (Map<ProjectInfo, String[][]>) analysis.getContextValue(NETWORKS_WITH_FLAG_BW);
      // The table is grouped by project. Networks from other projects get keys and labels prefixed
      // with the project name.
      if (resultsPerProject != null) {
        withTriggeredNetws = true;
        for (ProjectInfo prjInfo : resultsPerProject.keySet()) {
          String prj = prjInfo.getName();
          // Decides whether network keys and labels get a project prefix.
          boolean isCurrentPrj = ezsourcePrj.getName().equals(prj);

          //all aauto jobs included here
          Map<String, String[][]> jobsInJCLMap = (Map<String, String[][]>) analysis.getContextValue(JOBS_IN_JCL);
          // The JCL match table is rebuilt per project, because job names only match within their
          // own project.
          Map<String, String[]> jobInJCLMap = new HashMap<String, String[]>();
          if (jobsInJCLMap != null) {
            String[][] jobsInJCL = jobsInJCLMap.get(prj);
            if (jobsInJCL != null) {
              // extract all results in a new map
              for (String[] res : jobsInJCL) {
                jobInJCLMap.put(res[1], res);
              }
            }
          }
          // Backward rows: [0] network id, [1] and [2] Network fields, [3] flag, [4] job id, [5]
          // job number, [6] job name, [7] file, [8] to [11] selection coordinates.
          String[][] results = resultsPerProject.get(prjInfo);
          for (String[] result : results) {

            TSENode netnode = null;
            // External keys are prefixed, so network "55" of project OTHER becomes "OTHER#55" and
            // cannot collide with a local network 55.
            String netwKey = !isCurrentPrj ? prj.concat("#").concat(result[0]) : result[0];
            // A Network model is added only when the key is new, so getOrCreateTSNode can always
            // find it.
            if (!networks.containsKey(netwKey)) {
              Network networkModel = new Network(result[0], result[1], result[2]);
              networks.put(netwKey, networkModel);
            }
            // Created without a result row, so backward-triggering networks get no layout level.
            netnode = getOrCreateTSNode(netwKey,
                                        null,
                                        true,
                                        false,
                                        networks,
                                        networksGoToSourceInfo,
                                        networkTSNodes,
                                        prjInfo);

            // Any external row sets the flag that getTriggeringInfo reports.
            if (!isCurrentPrj) {
              resultsFromExternalProjects = true;
              // external networks get their own image
              TSESVGImage image = LoadTSESVGImage.loadImage(LoadSVGImages.class, "network_ext.svg");
              netnode.setAttribute("uiImage", image);
            }

            // Same child-graph setup as in createJobGraphs, for networks that had no jobs yet.
            TSGraph childGraph = (TSGraph) netnode.getChildGraph();
            if (childGraph == null) {
              childGraph = graphManager.addGraph();
              netnode.setChildGraph(childGraph);
              childGraph.setAttribute(JOB_NODES, new HashMap<String, TSNode>());
            }
            Map<String, TSNode> jobNodes = (Map<String, TSNode>) childGraph.getAttributeValue(JOB_NODES);
            // The key uses the row's own project, keeping jobs of external projects apart from
            // local ones.
            String jobKey = getUniqueKeyForJob(result[4], result[5], prj);
            TSNode jobNode = jobNodes.get(jobKey);
            // Built like the jobs in createJobGraphs, except that the label has no spaces around
            // the dash, for example "JOBA-2".
            if (jobNode == null) {
              jobNode = graphManager.getNodeBuilder().addNode((TSEGraph) childGraph);
              TSESVGImage image = LoadTSESVGImage.loadImage(LoadSVGImages.class, "JCLJob.svg");
              jobNode.setAttribute("uiImage", image);
              TSEColor fillColor = new TSEColor(0, 0, 128);//blue     
              TSEColor txtColor = TSEColor.white;
              setNodeUI(jobNode, fillColor, txtColor);
              jobNode.setName(new StringBuilder(String.valueOf(result[6])).append("-").append(result[5]).toString());
              jobNode.setAttribute("PARENT", netnode);
              putEntryInGraphInventory(netnode, (TSENode) jobNode);
              jobNodes.put(jobKey, jobNode);
              jobNode.setAttribute(NODES_TO_FOLD_LIST, jobNodes.values());
              jobNode.setAttribute("Node_Mainframe",
                                   new GenericProgramRelatedNode(new StringBuilder(String.valueOf(result[6])).append(" - ").append(result[5]).toString(),
                                                                 ResultElementType.JCL_JOB.getDisplayName()));
              // Adding the job to jclJobsNodes here does not affect the forward pass, which has
              // already run.
              createJobInputType(jobNode, result[6], result[4], jobInJCLMap, jclJobsNodes, prjInfo);

            }

            // Only networks of this graph that the row's flag triggers receive an edge.
            List<String> netIDsFromCurrentGraph = flagsAndNets.get(result[3]);
            if (netIDsFromCurrentGraph != null && !netIDsFromCurrentGraph.isEmpty()) {
              for (String netID : netIDsFromCurrentGraph) {
                TSENode netNodeFromCurrentGraph = networkTSNodes.get(netID);
                // The edge runs from the triggering job to the network in this graph and carries
                // the JCL trigger location.
                createJobTriggerEdge((TSENode) jobNode, netNodeFromCurrentGraph, result[3], new TextSelectionInFile(result[7],
                                                                                                          JCL_EDITOR_AS_STRING,
                                                                                                          new String[] {
                                                                                                                        result[8],
                                                                                                                        result[9],
                                                                                                                        result[10],
                                                                                                                        result[11] }));
                // The pair is recorded from the triggering network to the triggered one, matching
                // the direction of the job edge.
                computeMetaEdgeInfo(result[3], netnode, netNodeFromCurrentGraph);

              }
            }

          }
        }
      }

    }
    // Stays unchanged when neither triggered table was present, so getTriggeringInfo can return
    // null.
    if (withTriggeredNetws) {
      triggeringInfo = new ArrayList<Boolean>();
      triggeringInfo.add(resultsFromExternalProjects);
    }
  }

  /**
   * Adds a flag to the list kept for a network pair, creating the list on first use. Each flag is
   * kept once, in the order it was first seen.
   */
  private void computeMetaEdgeInfo(String flag, TSENode firstNode, TSENode secondNode) {
    Set<Pair<TSENode, TSENode>> nodesPair = labelsInfoForMetaEdges.keySet();
    Pair<TSENode, TSENode> pair = new Pair<TSENode, TSENode>(firstNode, secondNode);
    // The lookup depends on Pair's equality for the two nodes.
    if (!nodesPair.contains(pair)) {
      labelsInfoForMetaEdges.put(pair, new ArrayList<String>());
    }
    List<String> flags = labelsInfoForMetaEdges.get(pair);
    if (!flags.contains(flag)) {
      flags.add(flag);
    }
  }

  /**
   * Holds a single entry telling whether any triggered network came from another project. It is
   * null when no triggered tables were loaded.
   */
  public List<Boolean> getTriggeringInfo() {
    return triggeringInfo;
  }

  /**
   * Puts one label on each recorded meta edge that exists and has no label yet. A single flag
   * becomes the label text. Several flags become "#n", with one flag per tooltip line.
   */
  @Override
  protected void addLabelsForMetaEdges() {

    // Nothing to do when no trigger pairs were recorded in this load.
    if (labelsInfoForMetaEdges == null || labelsInfoForMetaEdges.isEmpty()) {
      return;
    }
    //add labels to the metaedges, if possible

    for (Pair<TSENode, TSENode> nodesPair : labelsInfoForMetaEdges.keySet()) {
      // A pair whose meta edge was not created is skipped.
      TSEEdge metaedge = (TSEEdge) graphManager.getMetaEdge(nodesPair.getFirst(), nodesPair.getSecond());
      if (metaedge != null && metaedge.getLabels().isEmpty()) {
        TSEEdgeLabel tseLabel = graphManager.getLabelBuilder().addEdgeLabel(metaedge);
        double centerY = metaedge.getBounds().getCenterY();
        double centerX = metaedge.getBounds().getCenterX();
        tseLabel.setCenterY(centerY);
        tseLabel.setCenterX(centerX);
        List<String> labels = labelsInfoForMetaEdges.get(nodesPair);
        // Example: flags [A] show "A". Flags [A, B, C] show "#3" with tooltip "A\nB\nC\n".
        if (labels.size() == 1) {
          tseLabel.setName(labels.get(0));
          tseLabel.setTooltipText(labels.get(0));
        }
        else {
          tseLabel.setName("#".concat(String.valueOf(labels.size())));
          StringBuilder build = new StringBuilder();
          for (String labelStr : labels) {
            build.append(labelStr).append("\n");
          }
          tseLabel.setTooltipText(build.toString());
        }

      }

    }

  }

  /**
   * Returns the node for a network id, creating and fully styling it on first use. Returns null
   * for a null id. An existing node is returned unchanged, so level, name and source data come
   * from the first call for each id.
   */
  private TSENode getOrCreateTSNode(String networkId,
                                    String[] result,
                                    boolean isBackward,
                                    boolean isInput,
                                    Map<String, Network> networks,
                                    Map<String, Pair<String, String>> networksGoToSourceInfo,
                                    Map<String, TSENode> networkTSNodes,
                                    ProjectInfo projectInfo) {
    TSENode networkNode = null;
    if (networkId != null) {
      // A hit returns at once, and the arguments of this call are then ignored.
      networkNode = networkTSNodes.get(networkId);
      if (networkNode == null) {
        networkNode = graphManager.getNodeBuilder().addNode(graph);
        // Input networks get the attribute that markSpecialNode turns into blue text.
        if (isInput) {
          networkNode.setAttribute("node is input for callgraph", Boolean.TRUE);
        }
        // Only calls with a result row carry a level.
        if (result != null) {
          Integer ord = Integer.valueOf(result[2]);
          // Example: ord 3 gives level 6 for forward and -6 for backward. Forward levels are
          // positive and backward levels negative.
          addLevel(networkNode, isBackward ? -2 * ord : 2 * ord);
          // Only nodes at exactly the limit level are checked.
          if (graphLimitation != null && ord.equals(graphLimitation)) {
            // This set must be in the context whenever a node reaches the limit level.
            Set<String> networksWithChildren = (Set<String>) analysis.getContextValue(NETWORKS_FROM_LIMIT_WITH_CHILDREN);
            if (networksWithChildren.contains(networkId)) {
              networkNode.setAttribute("node is not expanded, but can be expanded, in callgraph",
                                       Boolean.TRUE);
              restrictionTypesSetForLegend.add(GraphRestrictionsLegendInfo.LIMIT_RESTRICTION);
            }
          }
        }
        // The networks map must hold an entry for every id passed in, because the model is
        // dereferenced without a check.
        Network network = networks.get(networkId);
        boolean isCurrentPrj = ezsourcePrj.getName().equals(projectInfo.getName());
        // External networks are shown as "project:name", for example "OTHER:NET1".
        String netwName = isCurrentPrj ? network.getNetworkName() : projectInfo.getName().concat(":").concat(network.getNetworkName());
        networkNode.setName(netwName);
        String tooltipName = isCurrentPrj ? network.getEntireName() : projectInfo.getName().concat(":").concat(network.getEntireName());
        networkNode.setTooltipText(tooltipName);
        // External networks also keep their plain name under this tag.
        if (!isCurrentPrj) {
          networkNode.setAttribute("TAG_VISIBLE_ONLY_GRAPHINVENTORY", network.getNetworkName());
        }
        // Registered before styling, so later lookups during this load reuse the node.
        networkTSNodes.put(networkId, networkNode);
        TSESVGImage image = LoadTSESVGImage.loadImage(LoadSVGImages.class, "network.svg");
        networkNode.setAttribute("uiImage", image);
        networkNode.setAttribute("Node_Mainframe",
                                 new GenericProgramRelatedNode(network.getEntireName(), ResultElementType.NETWORK.getDisplayName()));
        TSEColor fillColor = TSEColor.gray;
        TSEColor txtColor = TSEColor.black;
        setNodeUI(networkNode, fillColor, txtColor);
        networkNode.setAttribute(IS_TS_NODE_NETWORK, Boolean.TRUE);
        networkNode.setAttribute(NETWORK_NAME_KEY, network.getNetworkName());
        // Read by putEntryInGraphInventory to file the network's jobs under the right project.
        networkNode.setAttribute("mainframe project name", projectInfo.getName());
        // register the network in the graph inventory, under its project
        putEntryInGraphInventory(projectInfo.getName(), networkNode);

        //add an EZObjectInput here
        createNetworkInputType(networkNode, network, projectInfo);
        // Only ids with a file from the network details get go-to-source. Prefixed external keys
        // never match.
        if (networksGoToSourceInfo != null
            && networksGoToSourceInfo.containsKey(networkId)) {
          Pair<String, String> goToSourceInfo = networksGoToSourceInfo.get(networkId);
          String line = goToSourceInfo.getSecond();
          // A missing line gives 0. Otherwise the stored 0-based line is shifted by one, so "9"
          // becomes 10.
          Integer lineInt = 0;
          if (line != null) {
            //convert to a 1-based line number
            lineInt = 1 + Integer.valueOf(line);
          }
          // The selection opens the network's file at that single line.
          TextSelectionInFile textSelectionInFile = new TextSelectionInFile(goToSourceInfo.getFirst(),
                                                                            AAUTO_EDITOR_AS_STRING,
                                                                            new Integer[] {
                                                                                           lineInt });
          Set<TextSelectionInFile> set = new HashSet<TextSelectionInFile>();
          set.add(textSelectionInFile);
          networkNode.setAttribute("FILE", set);
          networkNode.setAttribute("GOTOSOURCE", Boolean.TRUE);
        }
      }
    }

    return networkNode;
  }

  /**
   * Set the node ui setting uiStyle svg if possible, else the regular node style
   * 
   * @param node
   */
  public void setNodeUI(TSENode node) {
    // Chooses between the SVG and plain style for a node. The SVG style needs uiStyle 2 and a
    // stored image, and forces black text. markSpecialNode then runs last, so input nodes still
    // end with blue text.
    TSESVGImage img = (TSESVGImage) node.getAttributeValue("uiImage");
    if (uiStyle == 2 && img != null) {
      //is svg style, set the uiStyle
      node.setAttribute("uiStyle", "svg");
      // set the text color to black
      node.setAttribute("Text_Color", TSEColor.black);
    }
    else {
      // Any node without an image falls back to the plain style, whatever uiStyle is.
      node.setAttribute("uiStyle", "!svg");
    }
    markSpecialNode(node);
  }

  /**
   * Sets fill and line colours, and sets text colour only when the node is already in the plain
   * style. The check reads the uiStyle from an earlier call, so a node styled for the first time
   * gets no Text_Color here.
   */
  @Override
  public void setNodeUI(TSNode node, TSEColor fillColor, TSEColor textColor) {
    node.setAttribute("Fill_Color", fillColor);
    // set color and textcolor
    if (textColor != null) {
      node.setAttribute("Color", textColor);
      if ("!svg".equals(node.getAttributeValue("uiStyle"))) {
        node.setAttribute("Text_Color", textColor);
      }
    }
    // Chooses the style after the colours are set, so the SVG branch's black text overrides the
    // colours set above.
    setNodeUI((TSENode) node);
  }

  /**
   * Keeps the inventory as project name → (network node → set of job nodes). A String parent adds
   * a network under a project. A node parent adds a job under its network.
   */
  private void putEntryInGraphInventory(Object parentNode, TSENode node) {
    if (parentNode instanceof String) {
      // The per-project map is created on first use.
      Map<TSENode, Set<TSENode>> nodes = (Map<TSENode, Set<TSENode>>) outForGISV.get(parentNode);
      if (nodes == null) {
        nodes = new HashMap<TSENode, Set<TSENode>>();
        outForGISV.put(parentNode, nodes);
      }
      // A network added again gets a fresh, empty job set.
      nodes.put(node, new HashSet<TSENode>());
    }
    else if (parentNode instanceof TSENode) {
      // The network must already be registered under its project name, or the lookups below fail.
      String prjName = (String) ((TSENode) parentNode).getAttributeValue("mainframe project name");
      Map nodesTree = (Map) outForGISV.get(prjName);
      Set children = (Set) nodesTree.get(parentNode);
      children.add(node);
    }

  }

  /**
   * Shows callgraph inputs in blue and flags limit-level nodes as expandable. It only adds
   * attributes and never clears them.
   */
  private void markSpecialNode(TSNode node) {
    if (node.hasAttribute("node is input for callgraph")
        && ((Boolean) node.getAttributeValue("node is input for callgraph")) == true) {
      node.setAttribute("Text_Color", TSEColor.blue);
    }
    if (node.hasAttribute("node is not expanded, but can be expanded, in callgraph")) {
      node.setAttribute("expandable node", true);
    }

  }

  /**
   * Builds the horizontal layout command. Each pair of neighbouring levels gets a separation
   * constraint with a distance of 100, and the lower level of each pair gets an alignment
   * constraint. Example: levels [-2, 0, 2] give separations (-2, 0) and (0, 2), and alignments on
   * -2 and 0.
   */
  @Override
  public TSCommand createCustomHLayoutCommand(TSDGraph graph, TSSwingCanvas canvass) {
    TSELayoutCommand layoutCommand = null;

    // Constraints are added to the manager's shared layout input data, which the command below
    // then uses.
    final TSServiceInputData inputData = ((AnalysisGraphManager) graphManager).inputData;
    TSLayoutInputTailor inputTaylor = new TSLayoutInputTailor(inputData, graphManager);

    //add allignment constraints
    Set<Integer> keys = tsNodeLevels.keySet();
    // Sorted ascending, so neighbouring entries are adjacent levels.
    List<Integer> keysList = new ArrayList<Integer>(keys);
    Collections.sort(keysList);

    L.debug("levels: {}", keysList);
    // Stops one level before the end, so the highest level is never aligned on its own.
    for (int i = 0; i < keysList.size() - 1; i++) {
      Integer pos1 = keysList.get(i);
      List<TSENode> list1 = tsNodeLevels.get(pos1);
      Integer pos2 = keysList.get(i + 1);
      List<TSENode> list2 = tsNodeLevels.get(pos2);
      double distance = 100;

      inputTaylor.addSeparationConstraint(list1, list2, 3,
                                          distance,
                                          0);

      inputTaylor.addAlignmentConstraint(list1,
                                         1,
                                         0,
                                         0);
    }

    // The manager's current canvas is preferred, and the passed canvas is used only when there is
    // none.
    TSSwingCanvas canvas = (TSSwingCanvas) graphManager.getCurrentCanvas();
    if (canvas == null) {
      canvas = canvass;
    }
    // Layout runs in a thread without a progress display, and the drawing is fitted to the canvas.
    final TSInteractivePreferenceTailor layoutPreferenceTailor = new TSInteractivePreferenceTailor(canvas.getPreferenceData());
    layoutPreferenceTailor.setThreadedLayout(true);
    layoutPreferenceTailor.setShowLayoutProgress(false);
    layoutPreferenceTailor.setDrawingFitToCanvas();

    // The worker override leaves nothing to process once layout finishes, apart from a debug line.
    layoutCommand = new TSELayoutCommand((TSEGraph) graph, canvas, inputData, 1) {
      @Override
      protected TSBaseLayoutWorker createLayoutWorker() {
        return new TSSwingLayoutWorker(this) {
          @Override
          public void processEventsAfterLayout() {

            L.debug("nothing to process after layout");
          }
        };
      }
    };
    // Marked as coalesced through the library's command API.
    layoutCommand.setCoalesced(true);

    return layoutCommand;
  }

  /**
   * Records a node at a level the first time it is called. Later calls return early, so the first
   * level wins.
   */
  private void addLevel(TSENode tNode, Integer ord) {

    if (tNode.hasAttribute(LAYOUT_LEVEL))
      return;
    List<TSENode> nodes = tsNodeLevels.get(ord);
    if (nodes == null) {
      nodes = new ArrayList<TSENode>();
      tsNodeLevels.put(ord, nodes);
    }
    // The level is stored on both the list and the node, so a node is never in two lists.
    nodes.add(tNode);
    tNode.setAttribute(LAYOUT_LEVEL, ord);

  }

  /**
   * Gets the applicable input type.
   *
   * @param gNode the graph node
   * @return the applicable input type
   */
  public EZObjectType getApplicableInputType(TSNode gNode) {
    // Returns null for a null node or one without APPLICABLE_INPUT. Network and job nodes get this
    // value from the input-type builders.
    EZObjectType objType = null;
    if (gNode == null || !gNode.hasAttribute("APPLICABLE_INPUT")) {
      return objType;
    }
    objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
    return objType;
  }

  /**
   * Writes a text dump of the nodes of the given graph, but only when the "test" system property
   * is non-blank. Nodes are sorted by TSENodeComparator. Each entry gives the node's text, its
   * file locations, the attributes not excluded, and its in and out edges.
   */
  public void writeGraphToFile(TSEGraph graph, String fileName, String pathSelected) {
    // The target is pathSelected/fileName.txt.
    String pathToWrite = new StringBuilder(String.valueOf(pathSelected)).append("/").append(fileName).append(".txt").toString();

    String newLine = System.getProperty("line.separator");

    try {
      //if it is not test at runtime, we don't want to write to txt file
      String testProperty = System.getProperty("test");
      // A missing or blank property ends the method before any file is touched.
      if (testProperty == null || testProperty.trim().equals("")) {
        return;

      }

      // if there is a file with same name we will generate a different one  in order to not override one another
      boolean found = false;

      // An existing file is never overwritten. The method looks for a free name instead.
      File firstProg = new File(pathToWrite);
      if (firstProg.exists() && !firstProg.isDirectory()) {
        while (!found) {
          // Each step inserts "_x" before the first ".txt", so out.txt becomes out_x.txt and then
          // out_x_x.txt until a name is free.
          pathToWrite = new StringBuilder(pathToWrite.substring(0, pathToWrite.indexOf(".txt"))).append("_x.txt").toString();

          File f = new File(pathToWrite);
          if (f.exists() && !f.isDirectory()) {
            continue;
          }
          else {
            found = true;
          }
        }
      }
      // The delete runs against the chosen free name.
      File file = new File(pathToWrite);
      if (file.delete()) {
        L.info("File was refreshed.");
      }

      // The writer opens in append mode.
      FileWriter fw = new FileWriter(file, true);

      fw.write(new StringBuilder("Program name : ").append(fileName).toString());
      fw.write(newLine);
      fw.write(newLine);
      fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
      fw.write(newLine);
      // The node list is sorted in place before writing, so the output order does not depend on
      // insertion order.
      List<TSENode> graphNodes = graph.nodes();
      TSENodeComparator comparator = new TSENodeComparator();
      Collections.sort(graphNodes, comparator);
      for (TSENode node : graphNodes) {

        // write node label
        String name = node.getText();
        fw.write(newLine);
        fw.write(name);

        // write node details
        for (Object attrName : node.getAttributeNames()) {
          // File locations print only the part after the last backslash, plus the program type.
          if (attrName.toString().equals("FILE")) {
            Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
            if (locations != null) {
              for (TextSelectionInFile tsf : locations) {
                fw.write(newLine);
                fw.write(new StringBuilder("File name :").append(tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1))
                                                         .toString());
                fw.write(newLine);
                fw.write(new StringBuilder("Program type :").append(tsf.getPrgType()).toString());
                fw.write(newLine);
              }
            }
          }
          else {
            // Attributes listed here are left out of the dump, and every other attribute is
            // printed as name:value.
            if (!attrName.toString().trim().equals("ScreenOccurId Attribute") &&
                !attrName.toString().trim().equals("ScreenID attribute") &&
                !attrName.toString().trim().equals("Node_Mainframe") &&
                !attrName.toString().trim().equals("Bounds") &&
                !attrName.toString().trim().equals("JCL to programs") &&
                !attrName.toString().trim().equals("Sources") &&
                !attrName.toString().trim().equals("APPLICABLE_INPUT")) {

              fw.write(newLine);
              fw.write(attrName + ":" + node.getAttributeValue(attrName.toString()).toString());
            }
          }
        }

        // write in edges
        List<TSEEdge> inEdges = node.inEdges();
        fw.write(newLine);
        fw.write(newLine);
        fw.write("The in edges :");
        // In and out edges are written by writeEdge, which prints " none" for an empty list.
        writeEdge(inEdges, node, fw);

        // write out edges
        List<TSEEdge> outEdges = node.outEdges();
        fw.write(newLine);
        fw.write("The out edges :");
        writeEdge(outEdges, node, fw);
        fw.write(newLine);
      }

      // Closed only after every node has been written. An IOException is logged with a fixed
      // message.
      fw.close();

    }
    catch (IOException e) {
      L.error("Couldn't write to file");
    }

  }

  /**
   * Method used for writing a list of edges to file
   *
   * @param edges
   *          - the list of edges
   * @param node
   *          - the source node
   * @param fw
   *          - the writer
   * @throws IOException
   */
  private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {

    // Writes edges as sorted text lines of the form "Statement Type: X to OTHER with color C",
    // each followed by its sorted source-file lines. Sorting keeps the dump stable however the
    // edges are ordered.
    String stmtType;
    // Lines are collected first so they can be sorted before writing.
    List<String> listToWrite = new ArrayList<String>();
    String newLine = System.getProperty("line.separator");

    // An empty list writes " none" on the header line instead.
    if (edges.size() > 0) {

      fw.write(newLine);

      for (TSEEdge edge : edges) {
        // Reset for each edge, so a missing STMT_TYPE gives an empty type, not the previous edge's
        // type.
        stmtType = "";
        TSEColor color = null;

        // attributes of the edges
        if (edge.hasAttribute("STMT_TYPE")) {
          stmtType = (String) edge.getAttributeValue("STMT_TYPE");
        }
        if (edge.hasAttribute("Color")) {
          color = (TSEColor) edge.getAttributeValue("Color");
        }

        // get the other nodes
        String theOtherNode = "";
        // Edges whose other end gives null are written with an empty node name.
        if (edge.getOtherNode(node) != null) {
          theOtherNode = edge.getOtherNode(node).getText();
        }

        StringBuilder edgeAttr = new StringBuilder();
        // write node details
        if (edge.hasAttribute("FILE")) {
          // The cast expects a HashSet, as set on the trigger edges above.
          HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge.getAttributeValue("FILE");

          // List of files to be written in the .txt according to a specified format
          List<String> fileAttrToWrite = new ArrayList<String>();

          // Each location becomes "\t\tProgram NAME of type T", with NAME cut after the last
          // backslash.
          for (TextSelectionInFile textLine : textAttr) {
            fileAttrToWrite.add(new StringBuilder("\t\tProgram ").append(textLine.getFileName()
                                                                                  .substring(textLine.getFileName().lastIndexOf("\\") + 1))
                                                                      .append(" of type ")
                                                                      .append(textLine.getPrgType())
                                                                      .toString());
          }

          // sort lines and write them
          Collections.sort(fileAttrToWrite);
          for (String val : fileAttrToWrite) {
            edgeAttr.append(val);
            edgeAttr.append(newLine);
          }

        }

        // The statement part is left out only when STMT_TYPE exists with a null value.
        StringBuilder value = new StringBuilder();

        // write the line according to the specified format
        if (stmtType != null) {
          value.append("Statement Type: ");
          value.append(stmtType);
        }

        // The colour is written through string conversion, so a missing colour prints "null".
        value.append(" to ");
        value.append(theOtherNode);
        value.append(" with color ");
        value.append(color);
        value.append(newLine);
        value.append(edgeAttr);

        listToWrite.add(value.toString());

      }
      // Sorting whole entries keeps the dump identical across runs with the same edges.
      Collections.sort(listToWrite);
    }
    else {
      // Written right after the "The in edges :" or "The out edges :" header.
      fw.write(" none");
      fw.write(newLine);
    }

    // Each sorted entry is followed by an extra line break.
    if (!listToWrite.isEmpty()) {
      for (String edge : listToWrite) {
        fw.write(edge);
        fw.write(newLine);
      }
    }

  }
}
