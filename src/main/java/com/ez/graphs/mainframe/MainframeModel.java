/*
 * Builds a mainframe inventory graph from row arrays that a caller assigns to the public result
 * fields before calling loadGraph. loadGraph first turns the sysplex rows into one node per
 * sysplex and per system, joined either directly or through an LPAR node, and records each system
 * node by name in systemsMap. The create methods then hang CPU, CICS, Natural, Adabas, disk, MQ
 * and DB nodes off those system nodes, so they must run while systemsMap is still filled.
 * Per-system state between rows is kept as attributes on the system and child nodes, and most
 * nodes finally get a "Node_Mainframe" entity built from the gathered values. Every node made
 * through makeNode is tagged with an integer type, filed under an inventory category in
 * outForGISV, styled and kept in tsNodes, so updateDrawing can restyle it later.
 */
package com.ez.graphs.mainframe;

import com.ez.cobol.callgraph.nodes.AdabasNode;
import com.ez.cobol.callgraph.nodes.CICSNode;
import com.ez.cobol.callgraph.nodes.CPUNode;
import com.ez.cobol.callgraph.nodes.DB2Node;
import com.ez.cobol.callgraph.nodes.DiskNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.SysplexNode;
import com.ez.cobol.callgraph.nodes.SystemNode;
import com.ez.graphs.internal.Messages;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.utils.Utils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.EZNodeBuilder;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import images.LoadSVGImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mainframe model.
 * <p>
 * Builds the mainframe inventory graph: sysplexes, LPARs and systems, together
 * with the CPU, CICS, Natural, Adabas, disk, MQ and DB2 nodes of each system.
 */
public class MainframeModel extends AbstractAnalysisGraphModel 
{
   public static final String COPYRIGHT= "\n\nLicensed Materials - Property of IBM\n" +
                                         "5737-B16\n" +
                                         "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n" +
                                         "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
                                         "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
   /**
    * Only writes debug messages, chiefly when a result row names a system that the sysplex rows
    * did not create; such rows are then dropped.
    */
   private static final Logger L = LoggerFactory.getLogger(MainframeModel.class);
   /**
    * Compared with column 9 of a CPU row in createCPUNode; only an exact match marks the engine as
    * online.
    */
   private static final String OnlineCPU_Identifier = "+";
   /**
    * Compared with column 8 of a CPU row, and only for online engines; the zAAP identifier below
    * is checked after this one.
    */
   private static final String ZIIP_Identifier = "I";
   private static final String ZAAP_Identifier = "A";
   
   /**
    * Node type codes are stored as the "RESOURCE_TYPE_INTEGER" attribute by makeNode, and both
    * makeNode and setUIStyle switch on them to choose the inventory category, image and fill
    * color, so the ten values must stay distinct.
    */
   private static final int SYSPLEX_NODE_TYPE = 0;
   private static final int LPAR_NODE_TYPE = 1;
   private static final int CPU_NODE_TYPE = 2;
   private static final int SYSTEM_NODE_TYPE = 3;
   private static final int DISK_NODE_TYPE = 4;
   private static final int MQ_NODE_TYPE = 5;
   private static final int CICS_NODE_TYPE = 6;
   private static final int ADABAS_NODE_TYPE = 7;
   private static final int NATURAL_NODE_TYPE = 8;
   private static final int DB_NODE_TYPE = 9;
   
   /**
    * Taken from the graph manager in loadGraph, or created and stored there when the manager has
    * none, so later loads reuse the same builders.
    */
   private TSNodeBuilder nodeBuilder;
   private TSEdgeBuilder edgeBuilder;
   /**
    * Maps a system name to its node; filled from the sysplex rows and read by every create method
    * to find the parent node, then cleared and set to null at the end of loadGraph.
    */
   private Map<String, TSENode> systemsMap;
   /**
    * Holds every node made by makeNode so updateDrawing can restyle them; null until the first
    * load with sysplex rows, and again after dispose.
    */
   private List<TSENode> tsNodes;
   
   /**
    * Result rows set by the caller before loadGraph; the code reads columns by position, for
    * example column 1 is the system name in every array except db2TRes, where the system name is
    * column 2.
    */
   public String[][] sysplexRes;
   public String[][] cpuRes;
   public String[][] cicsRes;
   public String[][] naturalRes;
   public String[][] adabasRes;
   public String[][] disksRes;
   public String[][] mqRes;
   public String[][] dbRes;
   public String[][] db2TRes;
   
   /**
    * Only stores the manager; nothing is built until loadGraph runs.
    */
   public MainframeModel(AnalysisGraphManager graphManager)
   {
      this.graphManager = graphManager;
   }
	
	/**
	 * @see AbstractAnalysisGraphModel#loadGraph(IProgressMonitor).
	 */
	@Override
   public void loadGraph(IProgressMonitor monitor)
   {
      // Creates a fresh graph and empties the category map before any node is made, so a repeated
      // load does not add to the previous graph.
      initGraph();
      nodeBuilder = graphManager.getNodeBuilder();
      edgeBuilder = graphManager.getEdgeBuilder();
      
      if(nodeBuilder == null)
      {
         nodeBuilder = new EZNodeBuilder();
         graphManager.setNodeBuilder(nodeBuilder);
      }
      if(edgeBuilder == null)
      {
         edgeBuilder = new TSEdgeBuilder();
         graphManager.setEdgeBuilder(edgeBuilder);
      }
      // Applied to the node builder before any node of this load is created, so it covers all of
      // them.
      nodeBuilder.setResizability(3);
      
      // Without sysplex rows no system node exists, so every other result array is ignored; the
      // placeholder node is added straight to the graph rather than through makeNode, so it
      // carries no type, category or style.
      if(sysplexRes == null || sysplexRes.length == 0)
      {
         TSENode node = (TSENode) graph.addNode();
         node.setName(NO_RESULTS_NODE_LABEL);
         L.debug("no results");
      }
      else
      {
         // A new list per load, filled by makeNode; it must exist before the first makeNode call.
         tsNodes = new ArrayList<TSENode>();
         //map of system name to tsnode
         systemsMap = new HashMap<String, TSENode>();
         
         //map of sysplex name to tsnode
         Map<String, TSENode> sysplexNodes = new HashMap<String, TSENode>();
         
         // Each row joins one system to one sysplex; repeated sysplex or system names reuse the
         // existing node. For rows (SYS1, PLEXA, LPAR1) and (SYS2, PLEXA, blank) this gives one
         // PLEXA node, one LPAR1 node and two system nodes, with SYS2 linked straight to PLEXA.
         for(int i = 0; i < sysplexRes.length; i++)
         {
            String[] sysplex = sysplexRes[i];
            
            String sysplexName = sysplex[2];
            TSENode sysplexNode = sysplexNodes.get(sysplexName);
            
            String system = sysplex[1];
            
            String cpcName = sysplex[3];
            String cpuId = sysplex[5];
            String lparName = sysplex[6];
            
            //create node for sysplex
            if(sysplexNode == null)
            {
               // CPC name and CPU id are taken from the first row that names this sysplex; later
               // rows of the same sysplex do not change them.
               sysplexNode = makeNode(Messages.getString(MainframeModel.class, "makeNode.sysplexNode.name", new String[] { sysplexName }), SYSPLEX_NODE_TYPE, //$NON-NLS-1$
                        Messages.getString(MainframeModel.class, "makeNode.sysplexNode.tooltip"));  //$NON-NLS-1$
               sysplexNodes.put(sysplexName, sysplexNode);
               sysplexNode.setAttribute("CPC", cpcName); //$NON-NLS-1$
               sysplexNode.setAttribute("CPUId", cpuId); //$NON-NLS-1$
               // An empty set is stored on the node so that every row, including this first one,
               // can add its system name below; the set drops repeated names.
               Set<String> systemNames = new HashSet<String>();
               sysplexNode.setAttribute("systemNames", systemNames); //$NON-NLS-1$
            }
            
            Set<String> systemNames = (Set<String>) sysplexNode.getAttributeValue("systemNames"); //$NON-NLS-1$
            systemNames.add(system);
            
            //create node for system
            TSENode systemNode = systemsMap.get(system);
            if(systemNode == null)
            {
               systemNode = makeNode(Messages.getString(MainframeModel.class, "makeNode.systemNode.name", new String[] { system }), SYSTEM_NODE_TYPE,  //$NON-NLS-1$
                        Messages.getString(MainframeModel.class, "makeNode.systemNode.tooltip")); //$NON-NLS-1$
               // The system entity keeps the CPU id of the first row naming this system, even if
               // the system appears again under another sysplex.
               systemNode.setAttribute("Node_Mainframe", new SystemNode(system, cpuId)); //$NON-NLS-1$
               systemsMap.put(system, systemNode);
            }
            
            //create node for lpar and add edges
            if(Utils.filterNullValue(lparName) == null || lparName.trim().isEmpty())
            {
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysplexNode, systemNode);
               e.setAttribute("Color", TSEColor.green); //$NON-NLS-1$
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
            }
            else
            {
               // A new LPAR node is made for every row with an LPAR name; nodes are not shared by
               // LPAR name, so a name repeated on two rows gives two LPAR nodes.
               TSENode lparNode = makeNode(lparName, LPAR_NODE_TYPE,
                        Messages.getString(MainframeModel.class, "makeNode.lparNode.tooltip")); //$NON-NLS-1$
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysplexNode, lparNode);
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
               e = edgeBuilder.addEdge(graphManager, lparNode, systemNode);
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
            }
         }
         
         //set sysplex node attr
         for (String sysplexName : sysplexNodes.keySet())
         {
            // Runs after all rows are read, so the system-name set handed to the sysplex entity is
            // complete.
            TSENode sysplexNode = sysplexNodes.get(sysplexName);
            
            String cpcName = (String) sysplexNode.getAttributeValue("CPC");
            Set<String> systemNames = (Set<String>) sysplexNode.getAttributeValue("systemNames");
            
            sysplexNode.setAttribute("Node_Mainframe", new SysplexNode(sysplexName, systemNames, cpcName));
         }         
         
         //create CPU nodes for every system
         if(cpuRes != null && cpuRes.length > 0)
            createCPUNode();
         
         //create CICS nodes
         if(cicsRes != null && cicsRes.length > 0)
            createCICSNode();
         
         //create Natural nodes
         if(naturalRes != null && naturalRes.length > 0)
            createNaturalNodes();
         
         //create Adabas node
         if(adabasRes != null && adabasRes.length > 0)
            createAdabasNode();
         
         //create Disk nodes 
         if(disksRes != null && disksRes.length > 0)
            createDiskNodes();
         
         //create MQ nodes
         if(mqRes != null && mqRes.length > 0)
            createMQNode();
         
         //create DB nodes
         if(dbRes != null && dbRes.length > 0)
            createDBNode();
         
         // The map is dropped only after every create method has used it; moving a create call
         // below this line would leave it without parent nodes.
         systemsMap.clear();
         systemsMap = null;
      }
      
      // Reached in both branches, so the monitor is finished whether or not any results were
      // found.
      monitor.done();
   }
  
   private void initGraph()
   {
      // make sure Batik is initialized before SVG images are used
      if (!TSESVGImage.isBatikInitialized())
      {
         TSESVGImage.initBatik();
      }        
      graph = graphManager.addGraph();
      
      // outForGISV is inherited and maps a category name to its nodes; emptying it keeps nodes of
      // an earlier graph out of the new categories.
      outForGISV.clear();
   }

   /**
    * Makes at most one CPU node per system, filled from the first row for that system, and
    * collects the engine number and status of every row into one map on that node. Two rows for
    * SYS1, CPU0 online with "I" and CPU1 offline, give one CPU node whose map holds the zIIP
    * active text for CPU0 and the inactive text for CPU1; a repeated engine number keeps the
    * status of its last row.
    */
   private void createCPUNode()
   { 
      String CPUnodeType = "eCPU";
      // Keys are the system nodes that received a CPU node; the second loop reads only the keys,
      // and a system listed on many rows appears once.
      Map<TSENode, String> cpus = new HashMap<TSENode, String>();
      
      for(int i = 0; i < cpuRes.length; i++)
      {
         String[] cpu = cpuRes[i];
         String sysName = cpu[1];         
         String cpuName = cpu[2];  
         String cpcName = cpu[6];
         String cpuID = cpu[3];
         String CPUsCount = cpu[4]; //number of cpu displayed for the system
         String enginesNr = cpu[5];  //number of active engines
         String cpuNr = cpu[7];  //the actual engine number CPU0, CPU1, etc
         String s = cpu[10];
         String cpuStatus = cpu[9]; //"+" when the engine is online
         String specialField = cpu[8]; //"I" for zIIP, "A" for zAAP
         
         //build engine type
         CPUnodeType.concat(".").concat(cpcName);

         //build cpu name
         if(Utils.filterNullValue(cpuID) != null && !cpuID.isEmpty())
         {
            // When a CPU id is present the display name becomes the name and the id on two lines,
            // or the id alone when the name is empty: name "M1" with id "X9" gives "M1\nX9", an
            // empty name with id "X9" gives "X9".
            if(Utils.filterNullValue(cpuName) == null)
               cpuName = "";

            cpuName = cpuName.isEmpty() ? cpuID : cpuName.concat("\n").concat(cpuID);
         }
         
         //build engine status
         String status = "";
         // The status stays empty when the row has no engine number; online engines take the zIIP
         // or zAAP text when column 8 matches, otherwise the plain active text.
         if (Utils.filterNullValue(cpuNr) != null && !cpuNr.isEmpty())
         {
            if(cpuStatus.equals(OnlineCPU_Identifier)) 
            {
               status = Messages.getString(MainframeModel.class, "status.active");
               if (specialField.equals(ZIIP_Identifier)) 
                  status = Messages.getString(MainframeModel.class, "status.active.ziip");
               if (specialField.equals(ZAAP_Identifier))  
                  status = Messages.getString(MainframeModel.class, "status.active.zaap"); 
            } 
            else 
            {
               status = Messages.getString(MainframeModel.class, "status.inactive");
            }
         }

         //create CPU node for every system
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!");
         }
         else
         {
            // cpuName can be null here only when the row had no CPU id and its name column was
            // null.
            if(cpuName != null)
            {
               cpus.put(sysNode, cpuName);
               
               // The CPU node is stored on the system node under "CPU", which is how later rows of
               // the same system find it instead of making another node and edge.
               TSENode cpuNode = (TSENode) sysNode.getAttributeValue("CPU"); //$NON-NLS-1$
               
               if(cpuNode == null)
               {
                  cpuNode = makeNode(Messages.getString(MainframeModel.class, "makeNode.cpuNode.name", new String[] { cpuName }), CPU_NODE_TYPE, Messages.getString(MainframeModel.class, "makeNode.cpuNode.tooltip")); //$NON-NLS-1$
                  TSEEdge e = edgeBuilder.addEdge(graphManager, cpuNode, sysNode);
                  e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
                  sysNode.setAttribute("CPU", cpuNode); //$NON-NLS-1$

                  cpuNode.setAttribute("CPU ID: ", cpuID);
                  // The model attribute takes the raw column 2 rather than the combined display
                  // name built above.
                  cpuNode.setAttribute("CPU Model: ", cpu[2]); //$NON-NLS-1$
                  cpuNode.setAttribute("Total # of CPUs: ", CPUsCount);
                  cpuNode.setAttribute("# of engines active: ", enginesNr);
                  cpuNode.setAttribute("CPC name: ", cpcName);
               }
               
               //set properties for cpu node
               Map<String, String> statusMap = (Map<String, String>) cpuNode.getAttributeValue("CPU Number: ");
               if(statusMap == null)
               {
                  statusMap = new HashMap<String, String>();
                  cpuNode.setAttribute("CPU Number: ", statusMap);
               }
               statusMap.put(cpuNr, status);
            }
         }
      }
      
      //set entity on cpu node
      for(TSENode sysNode : cpus.keySet())
      {
         TSENode cpuNode = (TSENode) sysNode.getAttributeValue("CPU");
         String cpuId = (String) cpuNode.getAttributeValue("CPU ID: ");
         String cpuModel = (String) cpuNode.getAttributeValue("CPU Model: ");
         String cpuCount = (String) cpuNode.getAttributeValue("Total # of CPUs: ");
         String cpuActiveEng = (String) cpuNode.getAttributeValue("# of engines active: ");
         String cpcName = (String) cpuNode.getAttributeValue("CPC name: ");
         
         Map<String, String> statusMap = (Map<String, String>) cpuNode.getAttributeValue("CPU Number: ");
         
         cpuNode.setAttribute("Node_Mainframe", new CPUNode(cpuId, cpuModel, cpuCount, cpuActiveEng, cpcName, statusMap));
      }
   }
   
   /**
    * Makes one CICS node per system and CICS name, kept on the system node under the CICS name
    * itself as the attribute key. Each row may add one entry from column 4 and one file from
    * column 5 to that node's lists; blank values are skipped and repeated values are kept.
    */
   private void createCICSNode()
   {
      //for every CICS we may have multiple lines of records
      
      //create CICS node for every system
      Map<String, List<TSENode>> systemCicsMap = new HashMap<String, List<TSENode>>();
      for(int j = 0; j < cicsRes.length; j++)
      {
         String[] cics = cicsRes[j];
         String sysName = cics[1];
         String cicsName = cics[2];
         
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!");
         }
         else
         {
            List<String> list = null;
            List<String> files = null;
            // A node found here was created by an earlier row of the same system and name, so its
            // lists are read back rather than replaced.
            TSENode cicsNode = (TSENode) sysNode.getAttributeValue(cicsName);
            
            if(cicsNode == null)
            {
               cicsNode = makeNode(cicsName, CICS_NODE_TYPE, Messages.getString(MainframeModel.class, "makeNode.cicsNode.tooltip")); //$NON-NLS-1$
               sysNode.setAttribute(cicsName, cicsNode);
               
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysNode, cicsNode);
               e.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
               
               list = new ArrayList<String>();
               cicsNode.setAttribute("list", list);
               files = new ArrayList<String>();
               cicsNode.setAttribute("files", files);
               
               // Records the new node per system so the entity loop below visits each CICS node
               // exactly once.
               List<TSENode> cicsList = systemCicsMap.get(sysName);
               if(cicsList == null)
               {
                  cicsList = new ArrayList<TSENode>();
                  systemCicsMap.put(sysName, cicsList);
               }
               cicsList.add(cicsNode);
            }
            else
            {
               list = (List<String>) cicsNode.getAttributeValue("list");
               files = (List<String>) cicsNode.getAttributeValue("files");
            }
            
            //add entry to the list 
            if(Utils.filterNullValue(cics[4]) != null && !cics[4].equals("")) //$NON-NLS-1$
                list.add(cics[4]);
            
            //add files to the list
            if(Utils.filterNullValue(cics[5]) != null && !cics[5].equals("")) //$NON-NLS-1$
               files.add(cics[5]);
         }
      }

      //set entity on CICS nodes
      for(String sysName : systemCicsMap.keySet())
      {
         List<TSENode> cicsList = systemCicsMap.get(sysName);
         for(TSENode cicsNode : cicsList)
         {
            List<String> list = (List<String>) cicsNode.getAttributeValue("list");
            List<String> files = (List<String>) cicsNode.getAttributeValue("files");
            //for printing
            cicsNode.setAttribute("class_name", CICSNode.class);
            
            String cicsName = (String) cicsNode.getName();
            cicsNode.setAttribute("Node_Mainframe", new CICSNode(cicsName, list, files));
         }
      }
   }
   
   /**
    * Makes one Natural node per system, named from the first row for that system; later rows of
    * the same system add nothing, and no entity is attached to this node.
    */
   private void createNaturalNodes()
   {
      for(int i = 0; i < naturalRes.length; i++)
      {
         String[] natural = naturalRes[i];
         String sysName = natural[1];
         String natName = natural[2];
         
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!"); //$NON-NLS-1$
         }
         else
         {
            TSENode natNode = (TSENode) sysNode.getAttributeValue("NATURAL"); //$NON-NLS-1$
            
            if(natNode == null)
            {
               natNode = makeNode(natName, NATURAL_NODE_TYPE, Messages.getString(MainframeModel.class, "makeNode.natNode.tooltip")); //$NON-NLS-1$
               natNode.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
               sysNode.setAttribute("NATURAL", natNode); //$NON-NLS-1$
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysNode, natNode);
               e.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
            }
         }
      }
   }
   
   /**
    * Makes one Adabas node per system with a fixed label and attaches an AdabasNode entity when
    * the node is created; every row, the first included, then adds its database name from column 2
    * to that same entity.
    */
   private void createAdabasNode()
   {
      for(int i = 0; i < adabasRes.length; i++)
      {
         String[] adabas = adabasRes[i];
         String sysName = adabas[1];
         String dbName = adabas[2];
         String adabasName = "(ADABAS)"; //$NON-NLS-1$
         
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!");
         }
         else
         {
            TSENode adabasNode = (TSENode) sysNode.getAttributeValue("ADABAS"); //$NON-NLS-1$
            AdabasNode adEntity = null;
            
            if(adabasNode == null)
            {
               adabasNode = makeNode(adabasName, ADABAS_NODE_TYPE, adabasName);
               TSEEdge e2 = edgeBuilder.addEdge(graphManager, sysNode, adabasNode);
               e2.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
               e2.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
               sysNode.setAttribute("ADABAS", adabasNode); //$NON-NLS-1$
               
               adEntity = new AdabasNode();
               adabasNode.setAttribute("Node_Mainframe", adEntity); //$NON-NLS-1$
            }
            else
            {
               // The entity stored when the node was created is read back so further database
               // names go to the same object.
               adEntity = (AdabasNode) adabasNode.getAttributeValue("Node_Mainframe");
            }
            
            adEntity.addDatabase(dbName);
         }
      }
   }
   
   /**
    * Counts the disk rows of each system and makes one disk node per system labelled with that
    * count; three rows for SYS1 give one node labelled with 3 and a DiskNode of count 3.
    */
   private void createDiskNodes()
   {
      //map of <system name, number of disks>
      Map<String, Integer> sysDisks = new HashMap<String, Integer>();
      for(int i = 0; i < disksRes.length; i++)
      {
         String[] disk = disksRes[i];
         String sysName = disk[1];
         
         if(sysDisks.containsKey(sysName))
         {
            int count = sysDisks.get(sysName);
            count++;
            sysDisks.put(sysName, count);
         }
         else
            sysDisks.put(sysName, 1);
      }
      
      for(String sys : sysDisks.keySet())
      {
         int count = sysDisks.get(sys);
         TSENode sysNode = systemsMap.get(sys);
         // A system with disk rows but no node is skipped without a log message, unlike the other
         // create methods.
         if(sysNode == null)
            continue;
         TSENode diskNode = makeNode(Messages.getString(MainframeModel.class, "makeNode.diskNode.name", new String[] {String.valueOf(count) }), DISK_NODE_TYPE,  //$NON-NLS-1$
                  Messages.getString(MainframeModel.class, "makeNode.diskNode.tooltip")); //$NON-NLS-1$
         
         diskNode.setAttribute("Node_Mainframe", new DiskNode("DASD", count)); //$NON-NLS-1$
         
         TSEEdge e = edgeBuilder.addEdge(graphManager, sysNode, diskNode);
         e.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
         e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
      }
   }
   
   /**
    * Makes one MQ node per system from the first row for that system: the node name is column 3
    * and the entity also takes columns 2 and 4; later rows of the same system are ignored.
    */
   private void createMQNode()
   {
      for(int i = 0; i < mqRes.length; i++)
      {
         String[] mq = mqRes[i];
         String sysName = mq[1];
         String mqName = mq[3];
         
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!");
         }
         else
         {
            TSENode mqNode = (TSENode) sysNode.getAttributeValue("MQ");
            
            if(mqNode == null)
            {
               mqNode = makeNode(mqName, MQ_NODE_TYPE, "(MQS)"); //$NON-NLS-1$
               sysNode.setAttribute("MQ", mqNode); //$NON-NLS-1$
               
               mqNode.setAttribute("class_name", QueueNode.class);
               mqNode.setAttribute("Node_Mainframe", new QueueNode(mqName, sysName, mq[2], mq[4]));
               
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysNode, mqNode);
               e.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
            }
         }
      }
   }
   
   //the tooltip of the DB node names the system
   private void createDBNode()
   {
      // Collects, per system, a map from each (numeric database ID, database name) pair to a list
      // of table names, stored on the system node as "dbinfo", and makes one DB node per system
      // named after the subsystem in column 4 of the first row. The second loop then adds tables
      // from db2TRes and attaches the DB2Node entity.
      for(int i = 0; i < dbRes.length; i++)
      {
         String[] db = dbRes[i];
         String sysName = db[1];
         String dbName = db[2];
         String dbID = db[3]; //used for identifying the database
         String subSysName = db[4];
         
         TSENode sysNode = systemsMap.get(sysName);
         if(sysNode == null)
         {
            L.debug("System node null!!!"); //$NON-NLS-1$
         }
         else
         {
            Map<Pair<Integer, String>, List<String>> dbTables = null;
            if(sysNode.getAttributeValue("dbinfo") != null)
               dbTables = (Map<Pair<Integer, String>, List<String>>) sysNode.getAttributeValue("dbinfo");
            else
            {
               dbTables = new HashMap<Pair<Integer, String>, List<String>>();
               sysNode.setAttribute("dbinfo", dbTables);
            }
            
            // Integer.parseInt throws NumberFormatException when column 3 is blank or not a
            // number, and such a row is skipped. The key pairs the numeric ID with the name, so
            // one ID listed under two names gives two keys.
            Pair<Integer, String> dbInfo;
            try
            {
               dbInfo = new Pair<Integer, String>(Integer.parseInt(dbID), dbName);
            }
            catch(NumberFormatException ex)
            {
               L.debug("Database ID not numeric, row skipped"); //$NON-NLS-1$
               continue;
            }
            // A pair seen on an earlier row keeps its list, so repeated rows do not erase tables
            // already gathered.
            if(!dbTables.keySet().contains(dbInfo))
               dbTables.put(dbInfo, new ArrayList<String>());
            
            TSENode dbNode = (TSENode) sysNode.getAttributeValue("DB");
            // The DB node and its edge are created only on the first valid row of a system; later
            // rows only add pairs to the map.
            if(dbNode == null)
            {
               dbNode = makeNode(Messages.getString(MainframeModel.class, "makeNode.dbNode.name", new String[]{subSysName}), DB_NODE_TYPE, Messages.getString(MainframeModel.class, "makeNode.dbNode.tooltip",new String[]{ sysName })); //$NON-NLS-1$
               
               TSEEdge e = edgeBuilder.addEdge(graphManager, sysNode, dbNode);
               e.setAttribute("Color", TSEColor.blue); //$NON-NLS-1$
               e.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", false); //$NON-NLS-1$
               
               sysNode.setAttribute("DB", dbNode);
            }
         }
      }
      
      if(db2TRes != null && db2TRes.length > 0)
      {
         for(String[] col : db2TRes)
         {
            // Table rows carry the database ID in column 0, the table name in column 1 and the
            // system name in column 2. They are matched against the dbinfo map that the loop above
            // filled, so this loop must run after it. Tables of a system outside the sysplex result
            // are skipped.
            TSENode sysNode = systemsMap.get(col[2]);
            if(sysNode == null)
               continue;
            TSENode dbNode = (TSENode) sysNode.getAttributeValue("DB");
            
            Map<Pair<Integer, String>, List<String>> dbTables = (Map<Pair<Integer, String>, List<String>>) sysNode.getAttributeValue("dbinfo");
            if(dbTables == null || dbNode == null)
               continue;
            for(Pair<Integer, String> dbInfo : dbTables.keySet())
            {
               // The stored ID is turned back into text for the comparison, so a table row whose
               // ID is "042" does not match the parsed value 42, whose text is "42". The loop
               // stops at the first matching pair, so when one ID appears under two names only one
               // of them, in map order, receives the table.
               if(String.valueOf(dbInfo.getFirst()).equals(col[0]))
               {
                  List<String> tables = dbTables.get(dbInfo);
                  tables.add(col[1]);
                  break;
               }
            }
            
            // A new entity over the same shared map is set for every table row, so the last one
            // stays; a DB node with no matching system in db2TRes gets no entity at all.
            dbNode.setAttribute("Node_Mainframe", new DB2Node(dbTables));
         }
      }
   }
   
   /**
    * Adds a node to the current graph with name and tooltip, tags it with its type, files it under
    * the matching inventory category, styles it and records it in tsNodes. It relies on loadGraph
    * having created the graph, the node builder and tsNodes first.
    */
   private TSENode makeNode(String name, int type, String tooltip)
   {
      TSENode tsNode = nodeBuilder.addNode(getGraph());
      tsNode.setName(name);
      tsNode.setTooltipText(tooltip);
      
      tsNode.setAttribute("RESOURCE_TYPE_INTEGER", type); //$NON-NLS-1$
      
      String inventoryCategory = null;
      switch (type)
      {
         case SYSPLEX_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.SYSPLEX_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case LPAR_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.LPAR_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case CPU_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.CPU_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case SYSTEM_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.SYSTEM_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case DISK_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.DISK_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case MQ_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.MQ_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case CICS_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.CICS_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case ADABAS_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.ADABAS_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case NATURAL_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.NATURAL_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         case DB_NODE_TYPE:
         {
            inventoryCategory = Messages.getString(MainframeModel.class, "inventoryCategory.DB_NODE_TYPE"); //$NON-NLS-1$
            break;
         }
         // A type outside the ten codes leaves the category null, and the node is then filed under
         // a null key.
         default:
         {
            break;
         }
      }
      // Every node made here is filed in outForGISV, including LPAR and Natural nodes that carry
      // no entity.
      putEntriesInGISV(inventoryCategory, tsNode);

      // Styles the node at creation with the current uiStyle; updateDrawing repeats this when the
      // style changes.
      setUIStyle(tsNode);
      
      tsNodes.add(tsNode);
      
      return tsNode;
   }
   
   /**
    * Adds the node to the set kept for its category, creating the set on first use; a set keeps
    * each node once even if added twice.
    */
   private void putEntriesInGISV(String inventoryCategory, TSENode tsNode)
   {
      Set<TSENode> nodes = (Set<TSENode>) outForGISV.get(inventoryCategory);
      if (nodes == null)
      {
         nodes = new HashSet<TSENode>();
         outForGISV.put(inventoryCategory, nodes);
      }
      nodes.add(tsNode);
   }

   /**
    * Respond to a change in drawing style.
    * @see AbstractAnalysisGraphModel#updateDrawing()
    */
   @Override
   public void updateDrawing() {
      // re-apply the style to every node; there are none after a "no results" load or dispose
     if (tsNodes != null)
     for (TSENode node : tsNodes)
        setUIStyle(node);
   }
   
   /**
    * Releases the node list after the inherited cleanup; updateDrawing then does nothing until the
    * next load with results.
    */
   @Override
   public void dispose()
   {
      super.dispose();
      if(tsNodes != null)
      {
         tsNodes.clear();
         tsNodes = null;
      }
   }
   
   /**
    * Picks the image file and fill color for the node's type and passes both to the three-argument
    * overload; a node without a type attribute, such as the placeholder, is left unchanged. The
    * image is loaded again on every call.
    */
   public void setUIStyle(TSENode tsNode)
   {
      TSESVGImage svgimage = null;
      Integer nodeType = (Integer) tsNode.getAttributeValue("RESOURCE_TYPE_INTEGER"); //$NON-NLS-1$
      if (nodeType != null)
      {
         switch (nodeType) 
         {
            case SYSPLEX_NODE_TYPE:
            {
            //SYSPLEX_NODE_SVG
            svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "sysplex.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.darkCyan, svgimage);
               break;
            }
            case LPAR_NODE_TYPE:
            {
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "LPAR.svg"); //$NON-NLS-1$
               setUIStyle(tsNode, TSEColor.darkGreen, svgimage);
               break;
            }
            case CPU_NODE_TYPE:
            {
            //CPU_NODE_SVG
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "CPU.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.blue, svgimage);
               break;
            }
            case SYSTEM_NODE_TYPE:
            {
               //SYSTEM_NODE_SVG
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "System.svg"); //$NON-NLS-1$
               setUIStyle(tsNode, TSEColor.yellow, svgimage);
               break;
            }
            case ADABAS_NODE_TYPE:
            {
               //ADABAS_NODE_SVG
            svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "adabas.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.paleGray, svgimage);
               break;
            }
            case NATURAL_NODE_TYPE:
            {
            //NATURAL_NODE_SVG
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "natural.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.paleGreen, svgimage);
               break;
            }
            case DISK_NODE_TYPE:
            {
            //DISK_NODE_SVG
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "Disk.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.darkMagenta, svgimage);
               break;
            }
            case MQ_NODE_TYPE:
            {
            //MQ_NODE_SVG
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "MQ.svg"); //$NON-NLS-1$
            setUIStyle(tsNode, TSEColor.cyan, svgimage);
               break;
            }
            case CICS_NODE_TYPE:
            {
               //CICS
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "CICS.svg"); //$NON-NLS-1$
               setUIStyle(tsNode, TSEColor.red, svgimage);
               break;
            }
            case DB_NODE_TYPE:
         {
               svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, "DB2.svg");
         setUIStyle(tsNode, TSEColor.darkBlue, svgimage);
         break;
               }
            }
         }
      }
   
   /**
    * The SVG image is used only when that style is active and the image loaded; otherwise,
    * including when loading returned null, the node is drawn with the fill color.
    */
   protected void setUIStyle(TSENode node, TSEColor fillColor, TSESVGImage svgimage)
   {
      // uiStyle 2 is the SVG style
      if ((uiStyle == 2 && (svgimage != null)))
   {
         node.setAttribute("uiStyle", "svg"); //$NON-NLS-1$
         node.setAttribute("uiImage", svgimage); //$NON-NLS-1$
   }
   else
   {
         node.setAttribute("uiStyle", "!svg"); //$NON-NLS-1$
        node.setAttribute("Fill_Color", fillColor); //$NON-NLS-1$
 }
   }
}
