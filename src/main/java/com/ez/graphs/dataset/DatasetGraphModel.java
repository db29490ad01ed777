/*
 * Builds the dataset flow graph for display and, in test runs, dumps it to a text file. Callers
 * supply the datasets, flow results and project through the setters before loadGraph. loadGraph
 * resets the graph and legend state, then either shows a single "no results" node or hands the
 * inputs and results to a DatasetGraphBuilder under a cancellable progress monitor.
 * getApplicableInputType maps a graph node back to its input object and fills in the stored
 * project. writeGraphToFile and writeEdge write a sorted text description of nodes, attributes and
 * edges.
 */
package com.ez.graphs.dataset;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.data.utils.CanceledException;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.datasetflow.DatasetGraphBuilder;
import com.ez.mainframe.gui.datasetflow.InfoData;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class DatasetGraphModel extends AbstractAnalysisGraphModel {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final Logger L = LoggerFactory.getLogger(DatasetGraphModel.class);

  /**
   * Cleared and set to null after a successful build or a cancel, so a second load needs the
   * results supplied again.
   */
  private Map<String, Iterable<InfoData>> flowResults;
  /**
   * The datasets the graph starts from; null or empty produces the "no results" graph.
   */
  private Collection<VSAMInput> inputNames;
  /**
   * Supplies the project segment that getApplicableInputType adds to ids lacking one, so it must
   * be set before that method is used.
   */
  private ProjectInfo ezsourcePrj;

  /**
   * Set true at the end of every loadGraph path that finishes normally, including the empty one
   * and a cancel.
   */
  boolean loadedOnce = false;

  public DatasetGraphModel(AnalysisGraphManager graphManager) {
    this.graphManager = graphManager;
  }

  public void setFlowResults(Map<String, Iterable<InfoData>> dsFlowResults) {
    flowResults = dsFlowResults;
  }

  public void setEZsourcePrj(ProjectInfo ezsourcePrj) {
    this.ezsourcePrj = ezsourcePrj;
  }

  @Override
  public void loadGraph(IProgressMonitor pMonitor) {

    // All 100 work units are handed to the builder through newChild(100).
    SubMonitor monitor = SubMonitor.convert(pMonitor, 100);

    initGraph();

    if (inputNames == null || inputNames.isEmpty()) {
      graphManager.setNodeBuilder(((AnalysisGraphManager) graphManager).makeNodeBuilder());
      // In the empty case this placeholder is the only node, named from the message bundle.
      TSENode node = (TSENode) graph.addNode();
      node.setName(Messages.getString(DatasetGraphModel.class, "noresults.node.name"));

      L.debug("empty dataflow model");
      loadedOnce = true;
      return;
    }

    // Given to the builder as its stop check: once the monitor is canceled it throws
    // CanceledException, which the catch below handles.
    Runnable stopCode = new Runnable() {
      @Override
      public void run() {
        if (monitor.isCanceled()) {
          throw new CanceledException("DatasetFlow graph was canceled");
        }
      }
    };

    DatasetGraphBuilder graphBuilder = new DatasetGraphBuilder(stopCode, graphManager);

    try {
      boolean hasGraph = graphBuilder.fillTSGraph(inputNames, flowResults, graph, outForGISV, monitor.newChild(100));

      // When no graph was built the flow results are kept; they are released only after a graph
      // was produced.
      if (!hasGraph) {
        L.debug("no dataset flow graph for inputNames: {}", inputNames);
      } else if (flowResults != null) {
        flowResults.clear();
        flowResults = null;
      }
    } catch (CanceledException e) {
      // A cancel is shown to the user and logged instead of being propagated, and the model is
      // still marked as loaded.
      LogUtil.displayErrorMessage(null, Messages.getString(DatasetGraphModel.class, "graph.canceled.errorlog.message"), "", Activator.getDefault(), false);
      L.info("Datasetflow graph was canceled by user");
      if (flowResults != null) {
        flowResults.clear();
        flowResults = null;
      }
    }

    loadedOnce = true;
  }

  private void initGraph() {
    // Batik, which renders SVG images, is initialized only when it isn't already.
    if (!TSESVGImage.isBatikInitialized()) {
      TSESVGImage.initBatik();
    }

    // Every load adds a new graph from the manager before the per-run structures are cleared.
    graph = graphManager.addGraph();

    // reset the output graph structures
    // reset the graph elements (nodes and edges)
    outForGISV.clear(); // contains the input for the output graph
    // reset set with node types used as parameter for legend
    nodeTypesSetForLegend.clear();
    // The cleared sets are stored as manager attributes, so whatever is added to them during the
    // build is seen through the manager.
    graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);
    edgeTypesSetForLegend.clear();
    graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
  }

  public EZObjectType getApplicableInputType(TSNode gNode) {
    EZObjectType objType = null;
    // Returns null when the node is null or has no APPLICABLE_INPUT attribute.
    if (gNode != null && gNode.hasAttribute("APPLICABLE_INPUT")) {
      objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
      EZEntityID id = objType.getEntID();
      if (id != null) {
        // prepend the project segment when the id lacks one
        if (id.getSegment(EZSourceProjectIDSg.class) == null) {
          // The new id puts the project segment first, then all of the original segments; the
          // node's object is updated in place, so later calls find the segment and skip this step.
          EZEntityID entity = new EZEntityID();
          entity.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
          entity.addEntitySegments(id);
          objType.setEntID(entity);
        }
      }
    }
    return objType;
  }

  public void setInputNames(Collection<VSAMInput> inputs) {
    inputNames = inputs;
  }

  /**
   * Writes a graph and the graph associated attributes into a file.
   * 
   * @param graph
   * 
   * @param fileName
   * @param pathSelected
   */
  @SuppressWarnings("unchecked")
  void writeGraphToFile(TSEGraph graph, String fileName, String pathSelected) {
    String newLine = System.getProperty("line.separator");
    String pathToWrite = pathSelected + "/" + fileName + ".txt";
    // All writing is gated on a non-blank "test" system property; an IOException is only logged.
    try {
      // used just for the automated test classes
      if (!System.getProperty("test", "").trim().equals("")) {
        {
          boolean found = false;
          File firstProg = new File(pathToWrite);
          // If the target exists as a file, "_x" is inserted before the first ".txt" until a free
          // name is found, e.g. out.txt, then out_x.txt, then out_x_x.txt.
          if (firstProg.exists() && !firstProg.isDirectory()) {
            while (!found) {
              pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt")) + "_x.txt";
              File f = new File(pathToWrite);
              if (!f.exists() || f.isDirectory())
                found = true;
            }
          }
        }

        File file = new File(pathToWrite);
        if (file.delete()) {
          L.info("File was refreshed.");
        }
        // If file does not exists, then create it
        // Write in file
        FileWriter fw = new FileWriter(file, true);
        // put header with the program name
        fw.write("Program name : " + fileName);
        fw.write(newLine);
        fw.write(newLine);
        fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
        fw.write(newLine);
        List<TSENode> graphNodes = graph.nodes();
        TSENodeComparator comparator = new TSENodeComparator();
        // Sorts the list returned by graph.nodes() in place with TSENodeComparator before writing.
        Collections.sort(graphNodes, comparator);
        for (TSENode node : graphNodes) {
          String name = node.getText();
          fw.write(newLine);
          fw.write(name);
          // write also the node attributes
          for (Object attrName : node.getAttributeNames()) {
            // write the program attributes
            if (attrName.toString().equals("FILE")) {
              // For FILE, each location is written as the part of its file name after the last
              // backslash, followed by the program type.
              Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
              if (locations != null) {
                for (TextSelectionInFile tsf : locations) {
                  fw.write(newLine);
                  fw.write("File name :" + tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
                  fw.write(newLine);
                  fw.write("Program type :" + tsf.getPrgType());
                  fw.write(newLine);
                }
              }
            } else {
              // These attributes are left out of the dump; every other attribute value is written
              // with toString.
              if (!attrName.toString().trim().equals("ScreenOccurId Attribute") && !attrName.toString().trim().equals("ScreenID attribute")
                  && !attrName.toString().trim().equals("Node_Mainframe") && !attrName.toString().trim().equals("Bounds")
                  && !attrName.toString().trim().equals("APPLICABLE_INPUT")) {
                fw.write(newLine);
                fw.write(attrName + ":" + node.getAttributeValue(attrName.toString()).toString());
              }

            }

          }
          // when write to file the in and out edges also
          List<TSEEdge> inEdges = (List<TSEEdge>) node.inEdges();
          fw.write(newLine);
          fw.write(newLine);
          fw.write("The in edges :");
          // In and out edges go through writeEdge, which writes " none" when the list is empty.
          writeEdge(inEdges, node, fw);
          List<TSEEdge> outEdges = (List<TSEEdge>) node.outEdges();
          fw.write(newLine);
          fw.write("The out edges :");
          writeEdge(outEdges, node, fw);

          fw.write(newLine);
        }
        fw.close();

      }
    } catch (IOException e) {
      L.error("Couldn't write to file");
    }

  }

  /**
   * Write a set of edges into file
   * 
   * @param edges
   * @param node
   * @param fw
   * @throws IOException
   */
  @SuppressWarnings("unchecked")
  private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {
    List<String> listToWrite = new ArrayList<String>();
    String newLine = System.getProperty("line.separator");
    if (edges.size() > 0) {
      fw.write(newLine);

      // Each edge becomes one string, e.g. "Statement Type: T to B with color C" followed by one
      // line per FILE entry; without STMT_TYPE the string starts with " to ", and a missing color
      // is printed as null.
      for (TSEEdge edge : edges) {
        String stmtType = "";
        TSEColor color = null;
        if (edge.hasAttribute("STMT_TYPE")) {
          stmtType = (String) edge.getAttributeValue("STMT_TYPE");
        }
        if (edge.hasAttribute("Color")) {
          color = (TSEColor) edge.getAttributeValue("Color");
        }
        String theOtherNode = "";
        if (edge.getOtherNode(node) != null)
          theOtherNode = edge.getOtherNode(node).getText();
        // write the file attribute
        StringBuilder edgeAttr = new StringBuilder();
        if (edge.hasAttribute("FILE")) {
          HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge.getAttributeValue("FILE");
          List<String> fileAttrToWrite = new ArrayList<String>();
          for (TextSelectionInFile textLine : textAttr) {
            // Program lines are sorted so an edge's text doesn't depend on the set's iteration
            // order.
            fileAttrToWrite.add("\t\tProgram " + textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1)
                + " of type " + textLine.getPrgType());

          }
          // create a unique string for writing for the file edge attribute
          Collections.sort(fileAttrToWrite);
          for (String val : fileAttrToWrite) {
            edgeAttr.append(val);
            edgeAttr.append(newLine);
          }
        }
        StringBuilder value = new StringBuilder();
        if (!stmtType.equals("")) {
          value.append("Statement Type: ");
          value.append(stmtType);
        }

        value.append(" to ");
        value.append(theOtherNode);
        value.append(" with color ");
        value.append(color);

        value.append(newLine);
        value.append(edgeAttr);

        listToWrite.add(value.toString());
        // Sorting after every add keeps the list ordered; the lines are written only after the
        // loop, in that order.
        Collections.sort(listToWrite);
      }

    } else {
      fw.write(" none");
      fw.write(newLine);
    }
    // write the edges in order (for automate testing)
    if (!listToWrite.isEmpty()) {
      for (String edge : listToWrite) {
        fw.write(edge);
        fw.write(newLine);
      }
    }

  }

}
