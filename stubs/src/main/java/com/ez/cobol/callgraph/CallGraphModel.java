/*
 * Stand-in for the host workspace program (not available): the model of the host's call graphs.
 * It keeps what the call-graph job hands it (the programs to start from in each direction, the job
 * and resource nodes, the source paths); loadGraph shows the programs and the resource nodes it was
 * given. The call edges between programs are the host's own computation and are not made here.
 */
package com.ez.cobol.callgraph;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.callgraph.GraphNode;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

public class CallGraphModel extends AbstractAnalysisGraphModel {

    /** The level of a transaction node in the call graph's layers. */
    public static final int transactionLevel = 0;
    /** The level of a screen node. */
    public static final int screenLevel = 0;
    /** The level of a program run by a job step. */
    public static final int pgmLevel = 1;

    private final Direction direction;
    private final Integer limit;
    private ProjectInfo ezsourcePrj;
    private Map<Integer, EZSourceJobIDSg> jobIDs;
    private Map<Integer, Set<String[]>> jobInfo;
    private Map<Integer, List<GraphNode>> resources;
    private Map<Integer, List<GraphNode>> transactionMapping;
    private Map<Integer, EZSourceProgramIDSg> backwardPrograms;
    private Map<Integer, EZSourceProgramIDSg> forwardPrograms;
    private Map<String, TextSelectionInFile> paths;

    /** A null direction is taken as forward; a null limit leaves the levels unlimited. */
    public CallGraphModel(AnalysisGraphManager graphManager, Direction direction, Integer limit) {
        this.graphManager = graphManager;
        this.direction = direction == null ? Direction.FORWARD : direction;
        this.limit = limit;
    }

    public void setEzsourcePrj(ProjectInfo ezsourcePrj) {
        this.ezsourcePrj = ezsourcePrj;
    }

    /** The input jobs by id, and the rows of their steps by job id. */
    public void setJobInfo(Map<Integer, EZSourceJobIDSg> jobIDs, Map<Integer, Set<String[]>> jobInfo) {
        this.jobIDs = jobIDs;
        this.jobInfo = jobInfo;
    }

    /** The resource nodes by resource type, and the transaction nodes by the id of their program. */
    public void setResourcesInfo(Map<Integer, List<GraphNode>> resources,
            Map<Integer, List<GraphNode>> transactionMapping) {
        this.resources = resources;
        this.transactionMapping = transactionMapping;
    }

    /** The programs to follow backward and forward, by id; a null map turns that direction off. */
    public void setPrograms(Map<Integer, EZSourceProgramIDSg> backward,
            Map<Integer, EZSourceProgramIDSg> forward) {
        this.backwardPrograms = backward;
        this.forwardPrograms = forward;
    }

    /** The source selections by "id|name". */
    public void setPaths(Map<String, TextSelectionInFile> paths) {
        this.paths = paths;
    }

    /** A new graph with a node for each given program and each given resource node. */
    @Override
    public void loadGraph(IProgressMonitor monitor) {
        graph = ((AnalysisGraphManager) graphManager).addGraph();
        Map<Integer, EZSourceProgramIDSg> programs = new LinkedHashMap<Integer, EZSourceProgramIDSg>();
        if (backwardPrograms != null) {
            programs.putAll(backwardPrograms);
        }
        if (forwardPrograms != null) {
            programs.putAll(forwardPrograms);
        }
        for (EZSourceProgramIDSg program : programs.values()) {
            TSENode node = graphManager.getNodeBuilder().addNode(graph);
            node.setName(program.getProgramName());
            node.setAttribute("resourceIdSg", program);
        }
        if (resources != null) {
            for (List<GraphNode> nodes : resources.values()) {
                for (GraphNode g : nodes) {
                    TSENode node = graphManager.getNodeBuilder().addNode(graph);
                    node.setName(g.getName());
                    for (String key : new String[] {"level", "resourceType", "resourceIdSg",
                        "node is input for callgraph", "Node_Mainframe"}) {
                        if (g.getProperty(key) != null) {
                            node.setAttribute(key, g.getProperty(key));
                        }
                    }
                }
            }
        }
    }

    /** Writes the graph's nodes and edges, one a line, to a text file named after the input's id. */
    public void writeGraphToFile(TSEGraph graph, List<EZSegment> segments, String path) {
        List<String> lines = new ArrayList<String>();
        for (Object n : graph.nodes()) {
            lines.add("node " + ((TSENode) n).getText());
        }
        for (Object e : graph.edges()) {
            TSEdge edge = (TSEdge) e;
            lines.add("edge " + edge.getSourceNode().getText() + " -> " + edge.getTargetNode().getText());
        }
        String name = String.valueOf(segments).replaceAll("[^A-Za-z0-9._-]+", "_");
        try {
            Files.write(new File(path, name + ".txt").toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The hierarchical layout of the call graph on the current canvas. */
    public TSCommand createCustomHLayoutCommand(TSEGraph graph) {
        return createCustomHLayoutCommand(graph, (TSSwingCanvas) graphManager.getCurrentCanvas());
    }
}
