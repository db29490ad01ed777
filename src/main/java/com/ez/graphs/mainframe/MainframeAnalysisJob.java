/*
 * Builds a mainframe graph by running nine SQL queries over a project's connection and storing
 * each result array in a field of a MainframeModel. The constructor calls initGraphDetails, which
 * creates the graph info, model, mouse hook, content provider and selection job. computeResults
 * reads the project name from the analysis context and passes this job as the IConnectionRunnable
 * to Utils.collectDataFromBridge. runWithProgress is the IConnectionRunnable method that runs the
 * queries. buildComponents then wires the mouse hook into the canvas. The menu, toolbar and
 * action-state methods add edge and icon entries to the defaults, and MainframeGraphInfo supplies
 * the icon and a label built from the project name.
 */
package com.ez.graphs.mainframe;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.utils.IConnectionRunnable;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.jobflow.JobFlowGraphJob;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.analysis.job.SelectionJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainframeAnalysisJob extends GraphAnalysisJob implements
		IConnectionRunnable {
	
	private static final Logger L = LoggerFactory.getLogger(MainframeAnalysisJob.class);
	
	/**
	 * One row per LPAR with its sysplex and hardware names; rows whose sysplex id is -1 are
	 * dropped.
	 */
	public static final String SYSPLEX_QUERY = "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFSysplexInfo.SysplexName, MFHWInfo.CPCName, MFLPARInfo.LPARNumber, " +
	"MFHWInfo.CPUID, MFLPARInfo.LPARName FROM  MFSysplexInfo INNER JOIN MFHWInfo INNER JOIN MFLPARInfo ON MFHWInfo.MainframeID = MFLPARInfo.MainframeID " +
	"ON MFSysplexInfo.SysplexID = MFLPARInfo.SysplexID WHERE (MFSysplexInfo.SysplexID <> - 1)";

	/**
	 * The right outer join keeps every LPAR and hardware pair even when no CPU rows match, leaving
	 * the CPU columns null.
	 */
	public static final String CPU_QUERY = "SELECT DISTINCT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFHWInfo.CPUModel, "
		+ "MFHWInfo.CPUID, MFHWInfo.TotalCPUs, MFHWInfo.ActiveEngines, MFHWInfo.CPCName, MFOCCPUInfo.CPUNumber, MFOCCPUInfo.CPUspecial, "
		+ "MFOCCPUInfo.CPUStatus, MFLPARInfo.MVSConnectionName FROM MFOCCPUInfo INNER JOIN "
		+ "MFOCCPCInfo ON MFOCCPUInfo.CPCId = MFOCCPCInfo.CPCId RIGHT OUTER JOIN "
		+ "MFHWInfo INNER JOIN MFLPARInfo ON MFHWInfo.MainframeID = MFLPARInfo.MainframeID ON "
		+ "MFOCCPCInfo.LparId = MFLPARInfo.LPARID AND MFOCCPCInfo.STSIInstr = MFHWInfo.CPCName WHERE (MFHWInfo.MainframeID <> - 1)";
	
	/**
	 * The left outer join keeps CICS file rows that have no list entry.
	 */
	public static final String CICS_QUERY = "SELECT  MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFCICSInfo.CICSName, '' AS APPLID, MFCICSList.ListName, "
		+ "MFCICSInfoFiles.FileDSName, MFCICSInfoFiles.MemberName, MFCICSInfoFiles.RecordType, MFSysplexInfo.SysplexName "
		+ "FROM MFLPARInfo INNER JOIN MFCICSInfoFiles ON MFLPARInfo.LPARID = MFCICSInfoFiles.LPARConnID INNER JOIN "
		+ "MFCICSInfo ON MFLPARInfo.LPARID = MFCICSInfo.LPARID AND MFCICSInfoFiles.CICSID = MFCICSInfo.CICSID INNER JOIN "
		+ "MFSysplexInfo ON MFLPARInfo.SysplexID = MFSysplexInfo.SysplexID LEFT OUTER JOIN MFCICSList "
		+ "ON MFCICSInfoFiles.CICSInfoFileID = MFCICSList.CICSID WHERE  (MFLPARInfo.LPARID <> - 1)";

	public static final String NATURAL_QUERY = "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFNaturalLibraries.LibraryName "
		+ "FROM MFLPARInfo INNER JOIN MFNaturalLibraries ON MFLPARInfo.LPARID = MFNaturalLibraries.LparID "
		+ "WHERE  (MFLPARInfo.LPARID <> - 1)";

	/**
	 * Adabas databases get their names by joining to MFDB2Databases on the database id.
	 */
	public static final String ADABAS_QUERY = "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFDB2Databases.Name "
		+ "FROM MFLPARInfo INNER JOIN MFAdabasDB ON MFLPARInfo.LPARID = MFAdabasDB.LparID "
		+ "INNER JOIN MFDB2Databases on MFDB2Databases.DBID = MFAdabasDB.DBId "
		+ "WHERE (MFLPARInfo.LPARID <> - 1)";

	public static final String DB_QUERY =  "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFDB2Databases.Name, " +
    "MFDB2Databases.DBID, MFDB2Databases.DB2SubsystemName FROM MFLPARInfo INNER JOIN MFDB2Databases ON MFLPARInfo.LPARID = MFDB2Databases.LparID " +
    "WHERE     (MFLPARInfo.LPARID <> - 1)";
	
	/**
	 * Only DASD devices with status 'O' are returned, excluding device id -1.
	 */
	public static final String DISKS_QUERY = "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFDiskTypes.DiskTypeName, MFPhysicalDevices.DeviceID " +
	"FROM MFDiskTypes INNER JOIN MFPhysicalDevices INNER JOIN MFLPARInfo INNER JOIN MFLPARvsDevice ON MFLPARInfo.LPARID = MFLPARvsDevice.LPARID ON " +
	"MFPhysicalDevices.DeviceID = MFLPARvsDevice.DeviceID ON MFDiskTypes.DiskTypeID = MFPhysicalDevices.DiskType " +
	"WHERE (MFLPARInfo.LPARID <> - 1) AND (MFPhysicalDevices.DeviceID <> - 1) AND (MFDiskTypes.DiskTypeName = 'DASD') AND (MFPhysicalDevices.DeviceStatus = 'O')";
	
	public static final String MQ_QUERY = "SELECT MFLPARInfo.LPARID, MFLPARInfo.SystemName, MFQManagerInfo.MQSubsystemName, MFQManagerInfo.QManagerName, MFQManagerInfo.DeadQName, MFQManagerInfo.AlterDate " +
			"FROM MFLPARInfo INNER JOIN MFQManagerInfo ON MFLPARInfo.LPARID = MFQManagerInfo.LparID WHERE     (MFLPARInfo.LPARID <> - 1)";

	public static final String DB2_TABLES_QUERY = "SELECT MFDB2Databases.DBID, MFDB2Tables.Name AS TableName, MFLPARInfo.SystemName FROM MFDB2Databases INNER JOIN MFDB2Tables ON MFDB2Databases.DBID = MFDB2Tables.DBID" +
			" INNER JOIN\t\tMFLPARInfo\t ON MFLPARInfo.LPARID = MFDB2Databases.LparID WHERE     (MFDB2Databases.LparID <> - 1)";
	
	/**
	 * Mouse hook that is shared by the content provider and the canvas mouse tool.
	 */
	private MainframeMouseActionsHook mouseActionsHook;
	private SelectionJob selectionJob;
	
	public MainframeAnalysisJob(EZEntityID id) {
		super(id);
		initGraphDetails();
	}

	protected void initGraphDetails() {
		graphInfo = new MainframeGraphInfo(id);
		graphInfo.setCloseHook(this);
		// graphManager is taken from the model, so the model and the job use the same manager.
		graphModel = new MainframeModel(new AnalysisGraphManager());
		graphManager = graphModel.getGraphManager();
		mouseActionsHook = new MainframeMouseActionsHook(id);
		// A content provider is added only when none exists yet; it wraps the mouse hook and
		// enables export.
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
		}
		selectionJob = new SelectionJob(id);
		// buildComponents later sets the inherited selectJob on the hook, replacing this one.
		mouseActionsHook.setSelectJob(selectionJob);
		// The superclass step runs last, once graphInfo, graphModel and graphManager are assigned.
		super.initGraphDetails();
	}

	
	public void buildComponents(Composite composite) {

		super.buildComponents(composite);
		// The canvas exists only after super.buildComponents, so the mouse tool is registered and
		// made the default here.
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
		
		// The hook receives the analysis, selection job, info and model at this point, after the
		// components exist.
		mouseActionsHook.setAnalysis(this.analysis);
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);	
	}


    protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {
		// The name was stored by MainframeAnalysis.setInputs; it is null if no project input was
		// given.
		String ezsourcePrjName=(String) analysis.getContextValue("input_project_names");
		IStatus status=Utils.collectDataFromBridge(monitor, ezsourcePrjName, this); 
		if (!status.isOK()){
			// A failed status cancels the monitor instead of throwing.
			monitor.setCanceled(true);
		}
	}
    

	/**
	 * Results are set to the graph model
	 */
	public void runWithProgress(EZSourceConnection conn, IProgressMonitor pmonitor) {
		//save query results in model
		SubMonitor  monitor = SubMonitor.convert(pmonitor, 900);
        // The task name comes from the job-flow graph's message bundle.
        monitor.setTaskName(Messages.getString(JobFlowGraphJob.class, "compute.taskName"));
		
        // Each cast depends on graphModel being the MainframeModel created in initGraphDetails.
        String[][] sysplexRes = Utils.runSQLQuery(conn, SYSPLEX_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).sysplexRes = sysplexRes;
		
		String[][] CPURes = Utils.runSQLQuery(conn, CPU_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).cpuRes = CPURes;
		
		String[][] CICSRes = Utils.runSQLQuery(conn, CICS_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).cicsRes = CICSRes;
		
		String[][] NaturalRes = Utils.runSQLQuery(conn, NATURAL_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).naturalRes = NaturalRes;
		
		String[][] ADABASRes = Utils.runSQLQuery(conn, ADABAS_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).adabasRes = ADABASRes;
		
		String[][] disksRes = Utils.runSQLQuery(conn, DISKS_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).disksRes = disksRes;
		
		String[][] MQRes = Utils.runSQLQuery(conn, MQ_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).mqRes = MQRes;
		
		String[][] DBRes = Utils.runSQLQuery(conn, DB_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).dbRes = DBRes;
		
		// The queries run one after another; the last takes the final 100 units.
		String[][] db2TRes = Utils.runSQLQuery(conn, DB2_TABLES_QUERY, null, null, monitor.newChild(100));
		((MainframeModel)graphModel).db2TRes = db2TRes;

	}
	
	
	
	/**
 	 *  Extending the default actions created in the super class
	 */
	public void makeGraphActions() {
		// Edge and icon actions are created after the default ones exist.
		super.makeGraphActions();
		
		createEdgesActions();
		createIconActions();
	}

	public List getMenuItems() {
		// Edge entries and then icon entries are appended after the default menu items.
		List menus = super.getMenuItems();
		contributeEdgesEntries(menus);
		contributeIconEntries(menus);
		return menus;
	}

	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();
		// Toolbar order is edge entries, then a separator, then the defaults; icon entries are not
		// placed on the toolbar.
		List toolbars = new ArrayList();
		contributeEdgesEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}
	
	public void changeActionsState(boolean state){
		super.changeActionsState(state);
		// Edge actions update without the flag, while icon actions receive it.
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}

	
	/**
	 * Inner class, so it can read the enclosing job's analysis when building its label.
	 */
	public class MainframeGraphInfo extends GraphInfoAdapter {
		
		public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Vendor\n" +
			"5737-B16\n" +
			"\ufffd\ufffd Copyright Example Vendor 2003, 2016.\n" +	"" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
		public MainframeGraphInfo(EZEntityID id) {
			super(id);
			// The icon key is registered once per instance and loaded on the first getImage call.
			SharedImages.registerImage("mainframeERD", "icons/erd.png");

		}

		public Image getImage() {
			// Cached after the first lookup.
			if (image == null)
				image = SharedImages.getImage("mainframeERD");
			return image;
		}

		public String getText() {
			// Uses the same project-name context value as computeResults, inserted as the label's
			// only argument.
			String ezsourcePrjName=(String) MainframeAnalysisJob.this.analysis.getContextValue("input_project_names");
			return Messages.getString(MainframeAnalysisJob.class, "mainframe.graph.analysis.lbl", new String[]{ezsourcePrjName});
		}

		public ISelectionListener getSelectionListener() {
			// No selection listener is provided for this graph.
			return null;
		}
	}
	

}
