/*
 * Builds an interactive graph of batch networks reached forward, backward or both ways from
 * selected jobs or networks, and shows it in a tab with a legend, a tooltip and custom actions.
 * The constructor creates the mouse hook and reads the graph options from the analysis context
 * into the direction and level-limit fields. At run time runWithProgress calls fillInputs, which
 * runs the reachability procedures, collectNetworksWithChildren, collectNetworksTriggeredByFlags
 * and the external-project lookup. Each stage puts its result arrays into the analysis context
 * under fixed string keys. The inner graph-info class reads the same context and fields to build
 * the tab text, the tooltip and the legend.
 */
package com.ez.graphs.aauto;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.utils.IConnectionRunnable;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.ParameterDirection;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.ServerType;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.AAutoUtils;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.AAutoJob;
import com.ez.report.application.model.AAutoNetwork;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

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
 * Graph job for network reachability: it owns the graph model built from the context options and
 * acts as the connection runnable that fills the context from the database.
 */
public class AAutoGraphJob extends GraphAnalysisJob implements IConnectionRunnable
{
    public static final String  COPYRIGHT                                = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n" +
		"\ufffd\ufffd Copyright Example Vendor 2003, 2021.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    private static final Logger L                                        = LoggerFactory.getLogger(AAutoGraphJob.class);
    /**
     * Handles the mouse actions on the graph
     */
    private MainframeMouseActionsHook                   mouseActionsHook = null;

    /**
     * Read once from the context in initGraphDetails; a value of FORWARD or BOTH runs the forward
     * steps, and BACKWARD or BOTH runs the backward steps.
     */
    private Direction                                   graphDirection;
    
    /**
     * Kept so the tooltip can tell whether to show the level limit; it may be null when the option
     * is absent.
     */
    private Boolean                                     isGraphLimited;

    /**
     * Set only when the limit option is true. Null means unlimited, and it is then passed as a
     * null procedure parameter. A network whose reported level equals this value is a candidate
     * for marking.
     */
    private Integer                                     graphLimitation  = null;

    /**
     * Names of the stored procedures run by the collection steps below; each returns rows of
     * strings whose column order the parsing loops rely on.
     */
    private static final String                         FORWARD_NETWORK_PROC_NAME = "EZViewer_AAuto_Graph_Forward";

    private static final String                         BACKWARD_NETWORK_PROC_NAME = "EZViewer_AAuto_Graph_Backward";

    private static final String                         NETWORK_DETAILS_PROC_NAME = "EZViewer_AAuto_Network_Details";
    
    private static final String                         JOBS_IN_NETWORKS_PROC_NAME = "EZViewer_AAuto_JobsInNetworks";
    
    private static final String                         NETWORKS_FOR_EACH_JOB_PROC_NAME = "EZViewer_AAuto_NetworksPerJob";
    
    private static final String                         NETWORKS_TRIGGERED_FORWARD_PROC = "EZViewer_AAuto_Graph_Networks_Triggered_Forward";
    
    private static final String                         NETWORKS_VS_FLAGS = "EZViewer_AAuto_Graph_NetworksVsFlags";
    
    private static final String                         NETWORKS_TRIGGERED_BACKWARD_PROC = "EZViewer_AAuto_Graph_Networks_Triggered_Backward";


    /**
     * Largest number of input names listed in the tab text before the rest are summarised as a
     * count.
     */
    private static final int MAXNAMES = 2;


    /**
     * Constructor
     * @param id
     */
    @SuppressWarnings("unchecked")
    public AAutoGraphJob(EZEntityID id)
    {
        super(id);
        // The hook must exist before initGraphDetails runs, because that method hands it to the
        // content provider.
        mouseActionsHook = new AAutoMouseActionsHook(id, this);
        // initialize graph info
        initGraphDetails();
    }

    /**
     * Overrides method from parent in order to instantiate the graph model
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void initGraphDetails()
    {
        // initialize a new graph info for the aauto analysis
        graphInfo = this.new AAutoGraphInfo(id);
        // Registers this job as the close hook of the new graph info.
        graphInfo.setCloseHook(this);
        // get aauto graph options
        graphDirection = (Direction) analysis.getContextValue("graph direction: forward or backward or both");
        L.debug("graph direction: {}", graphDirection);
        isGraphLimited = (Boolean) analysis.getContextValue("is graph limited");
        // A null flag counts as unlimited, leaving graphLimitation null.
        if (isGraphLimited != null && isGraphLimited)
        {
            graphLimitation = (Integer) analysis.getContextValue("limit number for graph levels");
            L.debug("graph has limit: {}", graphLimitation);
        }
        else{
            L.debug("graph isn't limited");
        }
        // initialize aauto graph model
        graphModel = new AAutoGraphModel(new AnalysisGraphManager(), analysis, graphDirection, graphLimitation);
        // now, the graph manager from the model is used
        graphManager = graphModel.getGraphManager();
        // create content provider with some default actions;
        if (graphInfo.getContentProviders() == null)
        {
            AAutoContentProvider icp = new AAutoContentProvider(mouseActionsHook);
            icp.setHasExport(true);
            graphInfo.setContentProvider(icp);
        }
        // The parent's initialisation runs last, after graphInfo, graphModel and graphManager have
        // been assigned here.
        super.initGraphDetails();
    }
    
    @Override
    public void buildComponents(Composite composite)
    {
        super.buildComponents(composite);
        // register custom tool
        canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
        canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
        //set again at this point in case that job steps where initialized
        mouseActionsHook.setAnalysis(analysis);
        mouseActionsHook.setSelectJob(selectJob);
        mouseActionsHook.setGraphInfo(graphInfo);
        mouseActionsHook.setGraphModel(graphModel);
    }
    
    /**
     * This method could be used for collection of the queries
     * 
     * @param graphModel
     *            : the current graph model
     * @param monitor
     *            : the progress monitor instance
     */
    protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor)
    {
        String ezsourcePrj = (String)analysis.getContextValue("input_project_names");
        // Passes this job, as the connection runnable, to the data collection for the project
        // named in the context.
        IStatus status = Utils.collectDataFromBridge(monitor, ezsourcePrj, this);
        if(!status.isOK())
        {
            // A failed status cancels the monitor, so the caller sees the run as cancelled rather
            // than complete.
            monitor.setCanceled(true);
        }
    }
    
    /**
     * Builds a query that returns id and name rows for every AAUTOJobs entry whose name is in the
     * string temp table named for the server type; the caller passes the names to fill that table.
     */
    private String getAAutoJobDetailsProc(ServerType serverType)
    {
        String tempTableName = com.ez.mainframe.data.utils.Utils.getTempTableName(serverType, "string_param_temp");
        return new StringBuilder(
        "select JobId, JobName from AAUTOJobs where ")
        .append("jobName in (select * from  ")
        .append(tempTableName).append(")")
        .toString();
    }
    
     
    /**
     * Collects the networks reached from the selected jobs or networks and stores the results in the analysis context.
     */
    private void fillInputs(EZSourceConnection conn, String project, List<AAutoJob> selectedJobs, List<AAutoNetwork> selectedNetworks, SubMonitor monitor)
    {
       // The 300 ticks are split into 100 for the job-id lookup, 100 for the forward run and 100
       // for the backward run.
       SubMonitor pmonitor = SubMonitor.convert(monitor, 300);
       
       if (selectedJobs != null) {
           
           // Some selected jobs may come without an id; when this context flag is set, their ids
           // are looked up by name first.
           Boolean mustCompleteInputs =  (Boolean)analysis.getContextValue("must complete aauto job id");
           if (mustCompleteInputs != null && mustCompleteInputs) {
               L.debug("inputs have incomplete segments");
               Set<String> jobNames = new HashSet<String>();
               for (AAutoJob job : selectedJobs) {
                   jobNames.add(job.getJobName());
               }
               
               // Names are collected in a set, so duplicate job names are queried once.
               String[][] aautoJobs = Utils.runSQLQuery(conn, getAAutoJobDetailsProc(conn.getProjectInfo().getDbEngine()), jobNames, 
                       EZSourceDataType.String, pmonitor.newChild(100));
               
               if (aautoJobs != null) {
                   for (String[] result : aautoJobs) {
                       // job id, job name
                       for (AAutoJob job : selectedJobs) {
                           // Each row, given as id and name, fills only the first selected job
                           // with that name whose id is still null. For example, two selected jobs
                           // named X and one row for X give an id to the first X only.
                           if (job.getJobName().equals(result[1]) && job.getJobId() == null) {
                               job.setResourceID(Integer.valueOf(result[0]));
                               L.debug("jcl job {} was matched with an aauto job having id {}", result[1], result[0]);
                               break;
                           }
                       }
                   }
               }
           
           }
           
           // Maps each network to the ids of input jobs that belong to it, later stored under the
           // key jobInputInNetworks.
           Map<AAutoNetwork, List<String>> jobInputInNetworks = new HashMap<AAutoNetwork, List<String>>();

           Set<Integer> allInputJobIDs = new HashSet<Integer>();
           
           // Jobs still without an id are skipped, so they never reach any network.
           for (AAutoJob job : selectedJobs) {
               if (job.getJobId() != null) {
                  allInputJobIDs.add(job.getJobId());
               }
               else {
                   L.debug("jcl job hasn't corresponding aauto job {}", job.getJobName());
               }
           }
           // When no job has an id, the map stays empty and is not stored. The selected networks
           // then become empty and the graph has no results.
           if (!allInputJobIDs.isEmpty()) {
               
               // Each row holds job id, network id, network name and expanded name.
               String[][] jobInNetworksResult = Utils.runProc(conn, NETWORKS_FOR_EACH_JOB_PROC_NAME , allInputJobIDs, EZSourceDataType.Integer);
       
               if (jobInNetworksResult != null) {
                   
                   for (String[] result : jobInNetworksResult) {
                       String jobId = result[0];
                       String netId = result[1];
                       String name = result[2];
                       String netwkExpandedName = result[3];
                       
                       AAutoNetwork network = new AAutoNetwork(Integer.valueOf(netId), name, netwkExpandedName);
                       // A null network selection keeps every network found; otherwise contains
                       // relies on AAutoNetwork equality to keep only the selected ones.
                       if (selectedNetworks == null || selectedNetworks.contains(network)) {
                           List<String> jobs = jobInputInNetworks.get(network);
                           if (jobs == null) {
                               jobs = new ArrayList<String>();
                               jobInputInNetworks.put(network, jobs);
                           }
                           jobs.add(jobId);
                       }
                   }
                              
               }
               
               analysis.addContextValue("jobInputInNetworks", jobInputInNetworks);
           }
           
           // From here on the inputs are the networks that contain the input jobs, not the
           // original network selection.
           selectedNetworks = new ArrayList<AAutoNetwork> (jobInputInNetworks.keySet());
           
       }
       else {
           // get networks
           L.debug("aauto graph on networks");
       }
       
       // Everything below reads selectedNetworks, which is the job-derived list when jobs were
       // given and the caller's list otherwise.
       if (!selectedNetworks.isEmpty()) {
           
           List<Integer> nwkIds = new ArrayList<Integer>();
           for (AAutoNetwork nwk : selectedNetworks) {
               nwkIds.add(nwk.getNetwkId());
           }
           
           // prepare PARAMS
           boolean noLimit = graphLimitation ==null;
           // The procedures take one input parameter that carries the level limit.
           ParameterInfo[] pInfo = new ParameterInfo[1]; 
           pInfo[0] = ParameterInfo.newParam(ParameterDirection.Input, 4);
           Object[] params = new Object[1];
           // Null is sent when there is no limit.
           params[0] = noLimit ? null : graphLimitation;
           
           // structures to be used in triggering info
           Set<Integer> allNetworkIDs = new HashSet<Integer> ();
           // The marking set is stored in the context before it is filled, so the same set object
           // gathers the ids that the forward and backward steps add.
           Set<String> networksToMark = new HashSet<String> ();
           analysis.addContextValue("networks from limit level with children", networksToMark);
           // this structure will contain jobs existing in JCL
           analysis.addContextValue("all_AAUTO_JOBS_MATCHED_IN_JCL", new HashMap<String, String[][]>());
           
           // With this preference off, every network at the limit level is marked. With it on,
           // only networks at the limit that have further networks beyond them are marked.
           boolean markOnlyExpandable = WorkspacePrefUtils.getPreferenceStore().getBoolean("graphHighlightedOnlyExpandableAtLimit");
                   
           // check graph direction 
           if (!pmonitor.isCanceled() && (graphDirection.equals(Direction.FORWARD) || graphDirection.equals(Direction.BOTH))) {
               // Forward rows hold the reached network id in the second column and its level in
               // the third.
               pmonitor.subTask(Messages.getString(AAutoGraphJob.class, "compute.forward.taskName"));
               
               // compute forward
               String[][] forwardResults = com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, FORWARD_NETWORK_PROC_NAME, params, pInfo, nwkIds, EZSourceDataType.Integer, pmonitor.newChild(100)); 
           
               if (forwardResults != null) {
                   // Holds the networks whose level equals the limit. For example, with a limit of
                   // 3, a row at level 3 is added and a row at level 2 is not.
                   Set<String> networkIDsFromLimit = new HashSet<String>();
                   for(String[] res : forwardResults) {
                       String netId = res[1];
                       allNetworkIDs.add(Integer.valueOf(netId));
                       if (graphLimitation != null && Integer.valueOf(res[2]).equals(graphLimitation)) {
                           networkIDsFromLimit.add(res[1]);
                       }
                   }
                   
                   // Both branches add to the shared marking set, so forward and backward marks
                   // are merged.
                   if (!markOnlyExpandable) {
                       networksToMark.addAll(networkIDsFromLimit);
                   }
                   else {  
                        // compute if triggered networks exists 
                       collectNetworksWithChildren(conn, pmonitor, networkIDsFromLimit, networksToMark, true);
                   }
               }
           
               // Stored even when null, so the context entry reflects this run.
               analysis.addContextValue("FORWARD", forwardResults);
           } 
           
           if (!pmonitor.isCanceled() && (graphDirection.equals(Direction.BACKWARD) || graphDirection.equals(Direction.BOTH))) {
               // Backward rows hold the reached network id in the first column and the level in
               // the third, unlike the forward rows.
               pmonitor.subTask(Messages.getString(AAutoGraphJob.class, "compute.backward.taskName"));
               
               // compute back
               String[][] backResults = com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, BACKWARD_NETWORK_PROC_NAME, params, pInfo, nwkIds, EZSourceDataType.Integer, pmonitor.newChild(100));
               
               if (backResults != null) {
                   Set<String> networkIDsFromLimit = new HashSet<String>();
                   for(String[] res : backResults) {
                       String netId = res[0];
                       allNetworkIDs.add(Integer.valueOf(netId));
  
                       // The level check is the same as in the forward step, but it takes the id
                       // from the first column.
                       if (graphLimitation != null && Integer.valueOf(res[2]).equals(graphLimitation)) {
                           networkIDsFromLimit.add(res[0]);
                       }
                   }
                
                   if (!markOnlyExpandable) {
                       networksToMark.addAll(networkIDsFromLimit);
                   }
                   else {  
                        // compute if triggered networks exists 
                       collectNetworksWithChildren(conn, pmonitor, networkIDsFromLimit, networksToMark, false);
                   }

               }
               
               analysis.addContextValue("BACKWARD", backResults);
           }
           
           if (!pmonitor.isCanceled()) {
               // collect details for jobs contained in networks
               String[][] jobsInNetworks = Utils.runProc(conn, JOBS_IN_NETWORKS_PROC_NAME, allNetworkIDs, EZSourceDataType.Integer);
               analysis.addContextValue("all_JOBS_IN_NETWORKS", jobsInNetworks);
               
               if (!pmonitor.isCanceled() && jobsInNetworks != null) {
           
                   // Names are deduplicated before the JCL lookup.
                   Set<String> jobNames = new HashSet<String>();
                   
                   for (String[] result : jobsInNetworks) {
                       jobNames.add(result[0]);
                   }
                   Set<Integer> jclJobsId = new HashSet<Integer>(); 
                   // searching for all jobNames in the current jcl project
                   if (!jobNames.isEmpty()) {
                       // Looks up the job names in the JCL project named by the input; this call
                       // gets the project name rather than the connection.
                       String[][] jclJobs = Utils.runProc("EZReports_GatheringSources_JCL", jobNames, EZSourceDataType.String,
                               project);
                       
                       if (jclJobs != null) {
                           
                           for (String[] jcljobDetails : jclJobs) {
                               // The first column of each JCL row is the job id that the
                               // flag-trigger search uses.
                               jclJobsId.add(Integer.valueOf(jcljobDetails[0]));
                           }
                           
                           @SuppressWarnings("unchecked")
                           Map<String, String[][]> jclJobsPerPrj = (Map<String, String[][]>) analysis.getContextValue("all_AAUTO_JOBS_MATCHED_IN_JCL");
                           ProjectInfo ezsourcePrj = (ProjectInfo)analysis.getContextValue("PROJECT_INFO");
                           // The JCL rows are filed under the current project's name in the shared
                           // map created earlier; external projects add their own entries later.
                           jclJobsPerPrj.put(ezsourcePrj.getName(),  jclJobs);
                       }
                   }
                   
                   // May add networks triggered through flags to allNetworkIDs, so it must run
                   // before the network details query below.
                   collectNetworksTriggeredByFlags(conn, pmonitor, jclJobsId, allNetworkIDs);

               }
           }

           
           // collect details for networks
           String[][] details = Utils.runProc(conn, NETWORK_DETAILS_PROC_NAME, allNetworkIDs, EZSourceDataType.Integer);
           // The details cover every id collected, including those found through flags; they are
           // fetched even after a cancel.
           analysis.addContextValue("NETWORK_DETAILS", details);
           
       }
       else {
           // Reached when the list of networks is empty, for example when no input job had an id.
           L.debug("graph without results");
       }
    }
   
    /*
     * Collects the networks from the limit level that have children
     */
    private void collectNetworksWithChildren(EZSourceConnection conn, IProgressMonitor monitor, Set<String> networkIDsFromLimit, 
            Set<String> networksWithChildren, boolean fw) {
        // Returns without querying when cancelled or when no network is at the limit level.
        SubMonitor pmonitor = SubMonitor.convert(monitor);
        if (pmonitor.isCanceled() || networkIDsFromLimit.isEmpty()) {
            return;
        }
        ServerType serverType = conn.getProjectInfo().getDbEngine();
        // The direction flag picks the query that checks for networks beyond, or before, each
        // network id that was passed.
        String[][] aautoNetworksWithChildren = Utils.runSQLQuery(conn, fw ? AAutoUtils.getNetworksUsedFwQuery(serverType):
                    AAutoUtils.getNetworksUsedBwQuery(serverType), networkIDsFromLimit, EZSourceDataType.Integer, pmonitor.newChild(100));
        
        if (pmonitor.isCanceled() || aautoNetworksWithChildren == null) {
            return; 
        }

        // The first column of each row is a network id that has children and is added to the
        // shared marking set.
        for (String[] result : aautoNetworksWithChildren) {
               // network id
               networksWithChildren.add(result[0]);
        }
        
    }
    
    /**
     * Collects the graph data using the given connection
     */
    @Override
    public void runWithProgress(EZSourceConnection conn, IProgressMonitor monitor)
    {
        // The same monitor feeds every fillInputs call below, including each call in the per-job
        // loop.
        SubMonitor pmonitor = SubMonitor.convert(monitor, 300);
        pmonitor.subTask(Messages.getString(AAutoGraphJob.class, "collecting.data"));
        
        List<AAutoJob> selectedJobs = analysis.getContextListValue("selectedJobs");
        List<AAutoNetwork> selectedNetworks = analysis.getContextListValue("selectedNetworks");
        Object path = analysis.getContextValue("selected path");
        // ez source project which provide jcl jobs
        String project = (String)analysis.getContextValue("input_project_names");
        // A non-blank output path switches to batch mode: one graph per selected job is built and
        // written to a file instead of a single combined graph.
        if(path!=null && !path.toString().trim().equals("")){
           
            // The current graph is kept so it can be restored after the per-job graphs are built.
            TSEGraph mainGraph = graphModel.getGraph();
            for (AAutoJob input : selectedJobs) {
                List<AAutoJob> singleJob = new ArrayList<AAutoJob>(); 
                singleJob.add(input);
                // Each run overwrites the same context keys, so the graph loaded next reflects
                // only this one job.
                fillInputs(conn, project, singleJob , selectedNetworks, pmonitor);
                // Loading replaces the model's graph with a new one built from the context values
                // just filled.
                graphModel.loadGraph(new NullProgressMonitor());
                TSEGraph newGraph = graphModel.getGraph();
                ((AAutoGraphModel) graphModel).writeGraphToFile(newGraph, input.getJobName(),path.toString());
                // Each per-job graph is disposed once written, and the saved graph is put back
                // after the loop.
                newGraph.dispose();
            }
            graphModel.setGraph(mainGraph);
        }
        else{
            // Interactive mode builds one graph from all selected jobs or networks.
            fillInputs(conn, project, selectedJobs , selectedNetworks, pmonitor);
        }
        pmonitor.done();
      
       
    }
    

    /**
     * Adds to allNetworkIDs the networks triggered through flags from the given JCL job ids
     * (forward) and from flags of the networks already reached (backward), storing the raw results
     * in the context.
     */
    private void collectNetworksTriggeredByFlags(EZSourceConnection conn, IProgressMonitor monitor, Set<Integer> jclJobsId, Set<Integer> allNetworkIDs) {
        SubMonitor pmonitor = SubMonitor.convert(monitor);
        // The forward step is skipped when no JCL job id was found.
        if (!pmonitor.isCanceled() && (graphDirection.equals(Direction.FORWARD) || graphDirection.equals(Direction.BOTH))
                && !jclJobsId.isEmpty()) {
            // The procedure gets no scalar parameters; only the list of job ids is passed.
            String[][] results = Utils.runStoredProcedure(conn, NETWORKS_TRIGGERED_FORWARD_PROC, new Object[0], jclJobsId,
                    EZSourceDataType.Integer, pmonitor.newChild(100));
            analysis.addContextValue("newtorks triggererd by flag(s), forward", results);
            if (!pmonitor.isCanceled() && results != null) {
                for (String[] result : results) {
                    String netID = result[0];
                    // The first column is the id of a triggered network, which joins the set used
                    // for details.
                    allNetworkIDs.add(Integer.valueOf(netID));
                }
            }
        }
            
        // The backward step runs after the forward step, so networks just triggered forward also
        // have their flags checked.
        if (!pmonitor.isCanceled()
                && (graphDirection.equals(Direction.BACKWARD) || graphDirection.equals(Direction.BOTH))) {
            // Each row holds a network id in the first column and a flag name in the third.
            String[][] results = Utils.runProc(conn, NETWORKS_VS_FLAGS, allNetworkIDs, EZSourceDataType.Integer);
            List<String> flagsList = new ArrayList<String>();
            if (results != null) {
                // networks per flag
                Map<String, List<String>> networksWithFlags = new HashMap<String, List<String>>();
                // Groups network ids by flag name; a network with two flags appears under both.
                for(String[] netWithFlags : results) {
                    String flagName = netWithFlags[2];
                    List<String> nets = networksWithFlags.get(flagName);
                    if (nets == null) {
                        nets = new ArrayList<String>();
                        networksWithFlags.put(flagName, nets);
                    }
                    // put network id
                    nets.add(netWithFlags[0]);
                }
                
                // The distinct flag names drive the backward search here and in the external
                // projects.
                flagsList.addAll(networksWithFlags.keySet());
                // networksWithFlags contains information per flag, used by bw triggering
                analysis.addContextValue("networks vs flags, used for backward graph", networksWithFlags);
            }
            
            // Runs even when the flag list is empty.
            String[][] results1 = Utils.runProc(conn, NETWORKS_TRIGGERED_BACKWARD_PROC, flagsList, EZSourceDataType.String);
            Map<ProjectInfo, String[][]> resultsPerProjects = new HashMap<ProjectInfo, String[][]>();
            if (results1 != null)
            {
                ProjectInfo ezsourcePrj = (ProjectInfo)analysis.getContextValue("PROJECT_INFO");
                // Results from the current project are keyed by its project info, next to the
                // entries for external projects.
                resultsPerProjects.put(ezsourcePrj, results1);
                if (!pmonitor.isCanceled()) 
                {
                     for (String[] result : results1)
                     {
                         String netID = result[0];
                         allNetworkIDs.add(Integer.valueOf(netID));
                     }
                }
            }
            
            // The same map object is stored in the context right after, so entries added for
            // external projects appear there too.
            computeJobsTriggeringNetworksFromExternaProjects(resultsPerProjects, flagsList);
            analysis.addContextValue("newtorks triggererd by flag(s), backward", resultsPerProjects);
        }
    }
    
    /**
     * For each project selected in the context, runs the backward flag search and a JCL lookup of
     * the triggering jobs on that project's own connection, adding both results to the shared
     * maps.
     */
    private void computeJobsTriggeringNetworksFromExternaProjects(final Map<ProjectInfo, String[][]> resultsPerProjects, final List<String> flagsList)
    {
        // Does nothing when no external project is selected.
        List<ProjectInfo> selectedPrjs = analysis.getContextListValue("selectedProjects");
        if(selectedPrjs != null && !selectedPrjs.isEmpty())
        {
            IMFConnectionService service = (IMFConnectionService)ServiceUtils.getService(IMFConnectionService.class);
            for (final ProjectInfo prjInfo : selectedPrjs)
            {
                IMFProjectHandler ph = service.getProjectHandler(prjInfo.getName(), null);
                try
                {
                    // The work runs on the project's connection under a shared lock.
                    ph.executeWithLock(ph, new IMFRunnable() {
                        public void run(EZSourceConnection conn, IProgressMonitor pmonitor)
                        {
                         // select jobs triggering the flags                                                                                                                 
                            String[][] results = Utils.runProc(conn, NETWORKS_TRIGGERED_BACKWARD_PROC, flagsList, EZSourceDataType.String);
                            List<String> jobNames =  new ArrayList<String>();
                            if (results != null) {
                                resultsPerProjects.put(prjInfo, results);
                    
                                for (String[] result : results)
                                {
                                    // The seventh column holds the triggering job name; names are
                                    // kept once each and in the order first seen.
                                    if(!jobNames.contains(result[6])) {
                                        jobNames.add(result[6]); 
                                    }
                                }
                            }
                            
                            if(!jobNames.isEmpty()) {
                                // The JCL rows are filed under this project's name in the map that
                                // fillInputs created.
                                String[][] jclJobs = Utils.runProc(conn, "EZReports_GatheringSources_JCL", jobNames, EZSourceDataType.String);
                               
                                @SuppressWarnings("unchecked")
                                Map<String, String[][]> jclJobsPerPrj = (Map<String, String[][]>) analysis.getContextValue("all_AAUTO_JOBS_MATCHED_IN_JCL");
                                jclJobsPerPrj.put(prjInfo.getName(), jclJobs);
                            }
                        }
    
                    }, LockType.Shared, new NullProgressMonitor());
                }
                catch (InterruptedException e) {
                    // A failure is logged and the loop moves on to the next project.
                    L.error("", e);
                } catch (ExecutionException e) {
                    L.error("", e);
                }
            
            } // for
            
        } // if
        
    }


    /**
     * Adds edge and icon actions after the parent's actions.
     */
    @Override
    public void makeGraphActions()
    {
        super.makeGraphActions();
        createEdgesActions();
        createIconActions();
    }

    @SuppressWarnings("unchecked")
    public List getMenuItems()
    {
        // Edge entries are appended after the parent's menu items.
        List menus = super.getMenuItems();
        contributeEdgesEntries(menus);
        return menus;
    }

    @SuppressWarnings("unchecked")
    public List getToolBarItems()
    {
        // The toolbar puts edge entries first, then a separator, then the parent's tools.
        List defaultTools = super.getToolBarItems();
        List toolbars = new ArrayList();
        contributeEdgesEntries(toolbars);
        toolbars.add(new Separator());
        toolbars.addAll(defaultTools);
        return toolbars;
    }

    /**
     * Edge actions recompute their own state; icon actions follow the given state.
     */
    public void changeActionsState(boolean state)
    {
        super.changeActionsState(state);
        changeEdgesActionsState();
        changeIconsActionsState(state);
    }
   
    @Override
    protected TSCommand doLayout(int type, TSEGraph graph)
    {
        TSCommand layoutCommand = null;
        // Type 1 selects the model's hierarchical layout with custom constraints; every other type
        // uses the parent's layout.
        switch (type)
        {
            // custom layout
            case 1:
            {
                L.debug("do specific constraints layout");
                layoutCommand = ((AAutoGraphModel) graphModel).createCustomHLayoutCommand(graph, canvas);
                break;
            }
            default:
            {
                layoutCommand = super.doLayout(type, graph);
                break;
            }
        }
        return layoutCommand;
    }
    
    /**
     * Inner, non-static class, so it reads the outer job's analysis, direction, limit and model
     * directly.
     */
    public class AAutoGraphInfo extends GraphInfoAdapter
    {
        public static final String COPYRIGHT         = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n" +
			"\ufffd\ufffd Copyright Example Vendor 2003, 2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
        private String    tabName;
        /**
         * The filter info given by the framework is kept here and passed to the legend when it is
         * built.
         */
        GraphFilterInfo   gfi = null;

        public AAutoGraphInfo(EZEntityID id)
        {
            super(id);
            // Registers the tab icon under a key that getImage then resolves.
            SharedImages.registerImage("aautograph", "icons/network.png");
        }

        public Image getImage()
        {
            // The image is looked up once and cached.
            if (image == null)
            {
                image = SharedImages.getImage("aautograph");
            }
            return image;
        }

        public String getText()
        {
            return getText(true);
        }

        /**
         * The text lists the input names, a project suffix in parentheses and the analysis name,
         * and it is cached in tabName for the tooltip.
         */
        public String getText(boolean truncate)
        {
            ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
            StringBuffer buff = new StringBuffer();
            List<BaseMainframeResourceInput> selected =  analysis.getContextListValue("selectedJobs");
            // Selected jobs take priority; the network list is used only when there are no
            // selected jobs.
            if(selected==null) {
                selected =  analysis.getContextListValue("selectedNetworks");
            }
            
            if(selected!=null ){
                int idx = 0;
                int inptsSize = selected.size();
               
                for (BaseMainframeResourceInput net : selected) {
                    // With truncation, names stop after MAXNAMES. For inputs A, B, C and D the
                    // text is "A, B, " followed by the more label with a count of 4 - 2 = 2.
                    if (truncate && idx >= MAXNAMES) {
                        int size = inptsSize - idx;
                        buff.append(Messages.getString(AAutoGraphJob.class, "more.lbl", new String[] { String.valueOf(size) }));
                        break;
                    }
                    idx++;
                    buff.append(net.getName());
                   
                    // A comma follows every name except the last in the list, so a truncated list
                    // also ends in a comma.
                    if (selected.indexOf(net) != selected.size() - 1){
                        buff.append(", ");
                    }
                }
            }
                
            // The project suffix and analysis name are appended even when there is no input.
            buff.append("(");
            buff.append(ezsourcePrj.getName());
            buff.append(")");
            buff.append(Messages.getString(AAutoGraphJob.class, "analysis.name"));
            tabName = buff.toString();
            return tabName;
        }

        /**
         * Builds on the tabName cached by the last getText call, adding the direction and, when
         * limited, the level.
         */
        public String getTooltip()
        {
            StringBuffer buf = new StringBuffer(tabName);
            
            if (graphDirection != null)
            {
                buf.append("; ");
                buf.append(graphDirection.toString());
            }
            // The level is shown only when the limit flag is true.
            if (isGraphLimited != null && isGraphLimited)
            {
                buf.append("; ");
                buf.append(Messages.getString(AAutoGraphJob.class, "level.text"));
                buf.append(" ").append(graphLimitation);
            }
            return buf.toString();
        }

        /**
         * Returns a builder for a scrolling legend panel; the panel is filled using the UI style
         * and the filter info current when it is built.
         */
        public ComponentBuilderInterface getLegendControl()
        {
            return new ComponentBuilderInterface()
            {
                private LegendPanel legend;

                public Composite buildComponent(Composite parent)
                {
                    // The legend sits in a scrolled composite that expands to fill the space, with
                    // a minimum size equal to the packed legend.
                    ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
                    legend = new LegendPanel(sc, SWT.NULL);
                    int uiStyle = graphModel.getUIStyle();
                    addEntriesToLegend(legend, uiStyle, gfi);
                    sc.setContent(legend);
                    sc.setExpandHorizontal(true);
                    sc.setExpandVertical(true);
                    legend.pack();
                    sc.setMinSize(legend.getSize());
                    return sc;
                }

                public int getPercent()
                {
                    // Uses the legend created in buildComponent, so it must be called after that
                    // method.
                    int legendW = legend.getSize().x;
                    int x = legend.getParent().getParent().getSize().x;
                    // Gives the percentage of the grandparent width that the legend does not use.
                    // For example, a 200-wide legend in 800 gives 100 * 600 / 800 = 75.
                    int percent = 100 * (x - legendW) / x;
                    return percent;
                }
            };
        }

        public boolean hasLegend()  
        {
            return true;
        }

        public ISelectionListener getSelectionListener()
        {
            return null;// this tab has no selection listeners

        }

        public GraphFilterInfo getGraphFilterInfo()
        {
            return gfi;
        }

        @Override
        public void setGraphFilterInfo(GraphFilterInfo gfi)
        {
            this.gfi = gfi;
        }

        @Override
        public void dispose()
        {
            // Clears the filter reference before the parent disposes the rest.
            gfi = null;
            legend = null;
            super.dispose();
        }
    }

    /**
     * Fills the legend with the network and JCL job entries, restriction markers, and, when the
     * model reports triggering info, the flag and external-network entries.
     */
    private void addEntriesToLegend(LegendPanel legend, int uiStyle, GraphFilterInfo gfi)
    {
        if (legend != null)
        {
            legend.setFilters(gfi);
        }
     
        // The image provider is set before entries are placed.
        Utils.setImageProvider(legend);
        
        legend.placeLegendEntry("icons/legend/network_40.png", Messages.getString(AAutoGraphJob.class, "legend.label.network"));
        legend.placeLegendEntry("icons/legend/JCLJob.png", Messages.getString(AAutoGraphJob.class, "legend.label.JCLJob"));

        // Adds restriction marker entries for the types the model reports.
        com.ez.gdb.core.utils.Utils.addRestrictionMarkersToLegend(legend, graphModel.getRestrictionTypesForLegend());    
        
        // A null list means no triggering entries are added.
        List<Boolean> triggeringInfo = ((AAutoGraphModel)graphModel).getTriggeringInfo();
        if(triggeringInfo!=null){
            legend.placeLegendEntry("icons/legend/rightDotBlackArrow.GIF", Messages.getString(AAutoGraphJob.class, "legend.label.flag"));
            // The first element decides whether the external-network entry is shown.
            if (triggeringInfo.get(0)) {
                legend.placeLegendEntry("icons/legend/network_ext_40.png", Messages.getString(AAutoGraphJob.class, "legend.label.network_ext"));
            }
        }
    }

}
