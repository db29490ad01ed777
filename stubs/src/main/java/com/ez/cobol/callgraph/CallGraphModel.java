/*
 * Stand-in for the host workspace program (not available): the model of the host's call graphs.
 * It keeps what the call-graph job hands it (the programs to start from in each direction, the job
 * and resource nodes, the source paths); loadGraph builds the call graph from them and from the
 * repository's program calls (table ProgramCalls: CallerID, CalleeID, program ids of Programs),
 * within the level limit. In an R2DS (forward) call graph the program nodes go into the child graph
 * of a node for their project (the project read from), which starts expanded; the repository's
 * calls stay within one project, so there is one such node. A node's applicable input is its
 * program, job, transaction or screen as the host hands a selected one to an analysis.
 */
package com.ez.cobol.callgraph;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.cobol.callgraph.nodes.MainframeProjectNode;
import com.ez.cobol.callgraph.utils.R2DSUtils;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.callgraph.GraphNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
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

    private static final String CALLEES = "SELECT p.ProgramID, p.ProgramName, p.ProgramTypeID, p.Ancestor"
            + " FROM ProgramCalls c JOIN Programs p ON p.ProgramID = c.CalleeID WHERE c.CallerID = ? ORDER BY p.ProgramName";
    private static final String CALLERS = "SELECT p.ProgramID, p.ProgramName, p.ProgramTypeID, p.Ancestor"
            + " FROM ProgramCalls c JOIN Programs p ON p.ProgramID = c.CallerID WHERE c.CalleeID = ? ORDER BY p.ProgramName";
    /** The node types of the screen types that have their own. */
    private static final Map<Integer, CallgraphNodeLegendInfo> SCREEN_TYPES = Map.of(
            118, CallgraphNodeLegendInfo.ADS_MAP, 120, CallgraphNodeLegendInfo.MAP, 101, CallgraphNodeLegendInfo.TPMSX_MAP);

    private final Integer limit;
    private ProjectInfo ezsourcePrj;
    private Map<Integer, EZSourceJobIDSg> jobIDs;
    private Map<Integer, Set<String[]>> jobInfo;
    private Map<Integer, List<GraphNode>> resources;
    private Map<Integer, List<GraphNode>> transactionMapping;
    private Map<Integer, EZSourceProgramIDSg> backwardPrograms;
    private Map<Integer, EZSourceProgramIDSg> forwardPrograms;
    private Map<String, TextSelectionInFile> paths;
    /** The program nodes of the graph being loaded, by program id (or name, without an id). */
    private final Map<Object, TSENode> programNodes = new HashMap<Object, TSENode>();
    /** The graph the program nodes go into, made with the first of them. */
    private TSEGraph programGraph;

    /**
     * A null limit leaves the levels unlimited. The directions to follow are those of the program
     * maps given to setPrograms.
     */
    public CallGraphModel(AnalysisGraphManager graphManager, Direction direction, Integer limit) {
        this.graphManager = graphManager;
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

    /**
     * A new graph: the given resource nodes (jobs, transactions, screens, step programs), the given
     * programs and, from the repository's program calls (table ProgramCalls: CallerID, CalleeID),
     * the programs they call (forward) and the programs calling them (backward), up to the level
     * limit; edges go from the caller to the called program. Jobs are linked to the programs of
     * their steps, a transaction to its mapped program and from its calling programs, a screen to
     * its programs. The source places go into the nodes' "FILE" attributes.
     */
    @Override
    public void loadGraph(IProgressMonitor monitor) {
        graph = ((AnalysisGraphManager) graphManager).addGraph();
        programNodes.clear();
        programGraph = null;
        Map<GraphNode, TSENode> resourceNodes = new LinkedHashMap<GraphNode, TSENode>();
        if (resources != null) {
            for (List<GraphNode> nodes : resources.values()) {
                for (GraphNode g : nodes) {
                    resourceNodes.put(g, resourceNode(g));
                }
            }
        }
        addJobs();
        try (EZSourceConnection conn = EZSourceConnection.open(ezsourcePrj.getName())) {
            if (forwardPrograms != null) {
                follow(conn, forwardPrograms.values(), true);
            }
            if (backwardPrograms != null) {
                follow(conn, backwardPrograms.values(), false);
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        for (Map.Entry<GraphNode, TSENode> r : resourceNodes.entrySet()) {
            Object sg = r.getKey().getProperty("resourceIdSg");
            if (sg instanceof EZSourceScreenIDSg) {
                for (EZSourceProgramIDSg program : ((EZSourceScreenIDSg) sg).getPrograms()) {
                    link(r.getValue(), programNodes.get(key(program)), null);
                }
            } else if (sg instanceof EZSourceTransactionIDSg && backwardPrograms != null) {
                for (EZSourceProgramIDSg program : ((EZSourceTransactionIDSg) sg).getProgramDetails()) {
                    link(programNodes.get(key(program)), r.getValue(), null);
                }
            }
        }
        if (transactionMapping != null) {
            for (Map.Entry<Integer, List<GraphNode>> m : transactionMapping.entrySet()) {
                for (GraphNode g : m.getValue()) {
                    link(resourceNodes.get(g), programNodes.get(m.getKey()), null);
                }
            }
        }
    }

    /** The node of a given resource node, with its properties; a program's node is its program node. */
    private TSENode resourceNode(GraphNode g) {
        Object sg = g.getProperty("resourceIdSg");
        TSENode node;
        if (sg instanceof EZSourceProgramIDSg) {
            node = programNode((EZSourceProgramIDSg) sg);
        } else {
            node = graphManager.getNodeBuilder().addNode(graph);
            node.setName(g.getName());
            CallgraphNodeLegendInfo type = CallgraphNodeLegendInfo.SCREEN;
            if (sg instanceof EZSourceTransactionIDSg) {
                type = CallgraphNodeLegendInfo.TRANSACTION;
            } else if (sg instanceof EZSourceScreenIDSg) {
                type = SCREEN_TYPES.getOrDefault(((EZSourceScreenIDSg) sg).getScreenType(), CallgraphNodeLegendInfo.SCREEN);
            }
            setType(node, type);
        }
        for (String key : new String[] {"level", "resourceType", "resourceIdSg", "node is input for callgraph",
            "Node_Mainframe"}) {
            if (g.getProperty(key) != null && !(key.equals("Node_Mainframe") && node.hasAttribute(key))) {
                node.setAttribute(key, g.getProperty(key));
            }
        }
        return node;
    }

    /** A node for each job, linked to the programs of its steps (by name), the step name as label. */
    private void addJobs() {
        if (jobIDs == null) {
            return;
        }
        for (Map.Entry<Integer, EZSourceJobIDSg> job : jobIDs.entrySet()) {
            TSENode node = graphManager.getNodeBuilder().addNode(graph);
            String name = job.getValue().getJobExpandedName();
            node.setName(name);
            setType(node, CallgraphNodeLegendInfo.JCL_JOB);
            node.setAttribute("level", 0);
            node.setAttribute("resourceIdSg", job.getValue());
            node.setAttribute("node is input for callgraph", Boolean.TRUE);
            node.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(name, ResultElementType.JCL_JOB.getDisplayName()));
            setFile(node, job.getKey() + "|" + job.getValue().getJobName());
            Set<String[]> steps = jobInfo == null ? null : jobInfo.get(job.getKey());
            if (steps == null) {
                continue;
            }
            List<String[]> ordered = new ArrayList<String[]>(steps);
            ordered.sort(Comparator.comparing((String[] step) -> step[1]));
            for (String[] step : ordered) {
                link(node, stepProgram(step[4]), step[1]);
            }
        }
    }

    /** The node of the step program of that name (a program given forward, else known by name only). */
    private TSENode stepProgram(String name) {
        if (forwardPrograms != null) {
            for (EZSourceProgramIDSg program : forwardPrograms.values()) {
                if (program.getProgramName().equals(name)) {
                    return programNode(program);
                }
            }
        }
        return programNode(new EZSourceProgramIDSg(name, null, null));
    }

    /**
     * Adds the programs reached from the given ones through the program calls, level by level up
     * to the limit: the called programs (forward) or the calling ones.
     */
    private void follow(EZSourceConnection conn, Collection<EZSourceProgramIDSg> start, boolean forward)
            throws EZSourceConnectionException {
        Set<Object> seen = new HashSet<Object>();
        List<EZSourceProgramIDSg> level = new ArrayList<EZSourceProgramIDSg>();
        for (EZSourceProgramIDSg program : start) {
            TSENode node = programNode(program);
            if (resources == null) {
                node.setAttribute("node is input for callgraph", Boolean.TRUE);
            }
            if (seen.add(key(program))) {
                level.add(program);
            }
        }
        String sql = forward ? CALLEES : CALLERS;
        for (int depth = 0; !level.isEmpty() && (limit == null || depth < limit); depth++) {
            List<EZSourceProgramIDSg> next = new ArrayList<EZSourceProgramIDSg>();
            for (EZSourceProgramIDSg program : level) {
                if (program.getProgramId() == null) {
                    continue;
                }
                String[][] rows = conn.executeSQL(sql, List.of(EZSourceDataType.Integer), List.of(program.getProgramId()));
                for (String[] row : rows == null ? new String[0][] : rows) {
                    EZSourceProgramIDSg other = new EZSourceProgramIDSg(row[1], Integer.valueOf(row[0]), Integer.valueOf(row[2]));
                    other.setAncestorName(row[3]);
                    TSENode from = programNode(program);
                    TSENode to = programNode(other);
                    link(forward ? from : to, forward ? to : from, null);
                    if (seen.add(key(other))) {
                        next.add(other);
                    }
                }
            }
            level = next;
        }
    }

    /** The node of a program (one per program id), made with its type, properties and source place. */
    private TSENode programNode(EZSourceProgramIDSg program) {
        TSENode node = programNodes.get(key(program));
        if (node == null) {
            node = graphManager.getNodeBuilder().addNode(programGraph());
            node.setName(program.getProgramName());
            IGraphNodeLegendInfo type = CallgraphNodeLegendInfo.getProgramNodeInfoForType(program.getTypeId());
            setType(node, type == null ? CallgraphNodeLegendInfo.UNKNOWN : type);
            node.setAttribute("resourceIdSg", program);
            node.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(program.getProgramName(),
                    (type == null ? CallgraphNodeLegendInfo.UNKNOWN : type).getLegendLabel()));
            setFile(node, program.getProgramId() + "|" + program.getProgramName());
            programNodes.put(key(program), node);
        }
        return node;
    }

    /**
     * The graph of the program nodes: in an R2DS call graph the child graph of the project's node,
     * which carries the project's name and starts expanded; else the loaded graph.
     */
    private TSEGraph programGraph() {
        if (programGraph == null && R2DSUtils.isR2DSCallgraph(graphManager)) {
            TSENode project = graphManager.getNodeBuilder().addNode(graph);
            project.setName(ezsourcePrj.getName());
            project.setAttribute("class_name", MainframeProjectNode.class);
            project.setAttribute("is ts node for project", Boolean.TRUE);
            project.setAttribute("project name key", ezsourcePrj.getName());
            programGraph = graphManager.addGraph();
            project.setChildGraph(programGraph);
            project.setExpanded(true);
        } else if (programGraph == null) {
            programGraph = graph;
        }
        return programGraph;
    }

    /**
     * The node's program (of a known type), job, transaction or screen as an analysis input: its
     * input type with the project and resource segments. Null for another node.
     */
    @Override
    public EZObjectType getApplicableInputType(TSNode node) {
        Object sg = node == null ? null : node.getAttributeValue("resourceIdSg");
        EZObjectTypeGeneratorForMainframe generator = EZObjectTypeGeneratorForMainframe.getInstanceGenerator();
        EZObjectType input = null;
        if (sg instanceof EZSourceProgramIDSg && ((EZSourceProgramIDSg) sg).getTypeId() != null
                && ((EZSourceProgramIDSg) sg).getTypeId() > 0) {
            input = (EZObjectType) generator.createInstance(((EZSourceProgramIDSg) sg).getTypeId());
        } else if (sg instanceof EZSourceJobIDSg) {
            input = new EZJobInputType();
        } else if (sg instanceof EZSourceTransactionIDSg) {
            input = (EZObjectType) generator.createInstance(14, null);
        } else if (sg instanceof EZSourceScreenIDSg) {
            input = (EZObjectType) generator.createInstance(((EZSourceScreenIDSg) sg).getScreenType(), null);
        }
        if (input == null) {
            return null;
        }
        input.setName(((TSENode) node).getText());
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(ezsourcePrj));
        id.addSegment((EZSegment) sg);
        input.setEntID(id);
        return input;
    }

    private static Object key(EZSourceProgramIDSg program) {
        return program.getProgramId() != null ? program.getProgramId() : program.getProgramName();
    }

    private void setType(TSENode node, IGraphNodeLegendInfo type) {
        node.setAttribute("class_name", type.getNodeTypeClass());
        nodeTypesSetForLegend.add(type);
    }

    private void setFile(TSENode node, String pathKey) {
        TextSelectionInFile selection = paths == null ? null : paths.get(pathKey);
        if (selection != null) {
            Utils.setFileAttribute(node, selection);
        }
    }

    /** An edge between two nodes (once), with an optional label. */
    private void link(TSENode from, TSENode to, String label) {
        if (from == null || to == null) {
            return;
        }
        for (Object e : from.outEdges()) {
            if (((TSEdge) e).getTargetNode() == to) {
                return;
            }
        }
        TSEEdge edge = graphManager.addEdge(from, to);
        if (label != null) {
            edge.addLabel().setName(label);
        }
        edgeTypesSetForLegend.add(CallgraphEdgeLegendInfo.CALL);
    }

    /**
     * Writes the nodes of the graph and of its child graphs, then their out edges, one a line, to a
     * text file named after the input's id.
     */
    public void writeGraphToFile(TSEGraph graph, List<EZSegment> segments, String path) {
        List<String> lines = new ArrayList<String>();
        List<String> edges = new ArrayList<String>();
        List<TSGraph> graphs = new ArrayList<TSGraph>(List.of(graph));
        for (int i = 0; i < graphs.size(); i++) {
            for (Object n : graphs.get(i).nodes()) {
                TSENode node = (TSENode) n;
                lines.add("node " + node.getText());
                for (Object e : node.outEdges()) {
                    edges.add("edge " + node.getText() + " -> " + ((TSEdge) e).getTargetNode().getText());
                }
                if (node.hasChildGraph()) {
                    graphs.add(node.getChildGraph());
                }
            }
        }
        lines.addAll(edges);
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
