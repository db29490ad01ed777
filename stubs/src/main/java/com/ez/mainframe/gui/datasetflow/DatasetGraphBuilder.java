/*
 * Stand-in for the host workspace program (not available): draws a dataset flow into a graph: a
 * node for each input dataset ("NAME" or "NAME(MEMBER)"), then for each flow record its dataset,
 * DD statement, job step, the step's program and job, once each. A read goes dataset -> DD -> step,
 * a write step -> DD -> dataset. Nodes carry their properties object ("Node_Mainframe": DatasetNode,
 * DDNameNode, CA7JobNode for a job CA7 schedules, else GenericProgramRelatedNode), node class
 * ("class_name") and colour, and a dataset, a program (of a known type) or a job its analysis input
 * ("APPLICABLE_INPUT", the resource's id without the project segment, which the model adds; a dataset
 * marked when it holds load modules or is a CICS dataset, as a record of it tells); edges their type
 * ("STMT_TYPE") and colour ("Color"). The node and edge types met go into the legend sets of the
 * manager and the nodes into outForGISV by type. The stop code is run before each step and throws
 * when the drawing is cancelled.
 */
package com.ez.mainframe.gui.datasetflow;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.properties.CA7JobNode;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

public class DatasetGraphBuilder {

    private final Runnable stop;
    private final TSEGraphManager graphManager;
    private final Map<String, TSENode> nodes = new HashMap<String, TSENode>();
    private final Map<TSENode, Set<TSENode>> edges = new HashMap<TSENode, Set<TSENode>>();
    private TSEGraph graph;
    @SuppressWarnings("rawtypes")
    private Map outForGISV;

    public DatasetGraphBuilder(Runnable stop, TSEGraphManager graphManager) {
        this.stop = stop;
        this.graphManager = graphManager;
    }

    /** Whether anything was drawn. */
    @SuppressWarnings("rawtypes")
    public boolean fillTSGraph(Collection<VSAMInput> inputs, Map<String, Iterable<InfoData>> results, TSEGraph graph,
            Map outForGISV, IProgressMonitor monitor) {
        this.graph = graph;
        this.outForGISV = outForGISV;
        for (VSAMInput input : inputs) {
            stop.run();
            String member = input instanceof MultipleVSAMInput ? ((MultipleVSAMInput) input).getMemberName() : null;
            String text = InfoData.datasetText(input.getName(), member);
            String key = InfoData.key(input.getResourceID(), member);
            Iterable<InfoData> records = results == null ? null : results.get(text);
            InfoData own = null;
            if (records != null) {
                for (InfoData d : records) {
                    if (own == null && d.datasetKey().equals(key)) {
                        own = d;
                    }
                }
            }
            dataset(key, text, input.getName(), input.getResourceID(), member, input.getGenerationNumber(),
                    own != null && own.isLoadLibrary(), own != null && own.isCicsDataset());
            if (records != null) {
                for (InfoData d : records) {
                    stop.run();
                    draw(d);
                }
            }
        }
        return !nodes.isEmpty();
    }

    private void draw(InfoData d) {
        TSENode dataset = dataset(d.datasetKey(), InfoData.datasetText(d.getDatasetName(), d.getMemberName()),
                d.getDatasetName(), d.getDatasetId(), d.getMemberName(), d.getGenerationNumber(), d.isLoadLibrary(),
                d.isCicsDataset());
        TSENode dd = node("DD" + d.getDdId(), d.getDdName(), DSFlowNodeLegendInfo.DD_NAME, new DDNameNode("DD name",
                d.getDdName(), true, d.getDisposition(), d.getStatus(), d.isDummy(), d.isOverridden()));
        TSENode step = node("ST" + d.getStepId(), d.getStepName(), DSFlowNodeLegendInfo.JOB_STEP,
                new GenericProgramRelatedNode(d.getStepName(), DSFlowNodeLegendInfo.JOB_STEP.getLegendLabel()));
        if (d.isWrite()) {
            edge(step, dd, DSFlowEdgeLegendInfo.WRITE);
            edge(dd, dataset, DSFlowEdgeLegendInfo.WRITE);
        } else {
            edge(dataset, dd, DSFlowEdgeLegendInfo.READ);
            edge(dd, step, DSFlowEdgeLegendInfo.READ);
        }
        if (d.getProgramName() != null) {
            TSENode program = node("PG" + d.getProgramId(), d.getProgramName(), DSFlowNodeLegendInfo.PROGRAM,
                    new GenericProgramRelatedNode(d.getProgramName(), DSFlowNodeLegendInfo.PROGRAM.getLegendLabel()));
            edge(step, program, DSFlowEdgeLegendInfo.RUNS);
            if (d.getProgramTypeId() != null && d.getProgramTypeId() > 0) {
                input(program, (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
                        .createInstance(d.getProgramTypeId()), d.getProgramName(),
                        new EZSourceProgramIDSg(d.getProgramName(), d.getProgramId(), d.getProgramTypeId()));
            }
        }
        TSENode job = d.getCa7JobName() != null
                ? node("JB" + d.getJobId(), d.getJobName(), DSFlowNodeLegendInfo.CA7_JOB, new CA7JobNode(
                        d.getCa7JobName(), DSFlowNodeLegendInfo.CA7_JOB.getLegendLabel(), d.getCa7JobInfo()))
                : node("JB" + d.getJobId(), d.getJobName(), DSFlowNodeLegendInfo.JOB,
                        new GenericProgramRelatedNode(d.getJobName(), DSFlowNodeLegendInfo.JOB.getLegendLabel()));
        edge(job, step, DSFlowEdgeLegendInfo.STEP_OF_JOB);
        input(job, new EZJobInputType(), d.getJobName(), new EZSourceJobIDSg(d.getJobName(), d.getJobId(), 22,
                d.getJobMemberName(), d.getCa7JobName(), d.getCa7JobId()));
    }

    /** A dataset node; a name beginning with "&&" is a temporary dataset of its job. */
    private TSENode dataset(String key, String text, String name, Integer id, String member, Integer generation,
            boolean loadLibrary, boolean cics) {
        DSFlowNodeLegendInfo type = name.startsWith("&&") ? DSFlowNodeLegendInfo.TEMPORARY_DATASET
                : DSFlowNodeLegendInfo.DATASET;
        TSENode node = node("DS" + key, text, type, new DatasetNode(name, member, generation, type.getLegendLabel()));
        EZSourceDataset input = new EZSourceDataset();
        input.addProperty("holds the load modules of the program to be executed in the JCL", loadLibrary);
        input.addProperty(AbstractSingleMainframeProjectOrResourcesFilterNoOdb.CICS_DATASET, cics);
        input(node, input, text, new EZSourceDatasetIDSg(name, id, member, generation));
        return node;
    }

    /** Sets the node's analysis input the first time: the resource's id without its project. */
    private static void input(TSENode node, EZObjectType input, String name, EZSegment resource) {
        if (!node.hasAttribute("APPLICABLE_INPUT")) {
            input.setName(name);
            EZEntityID id = new EZEntityID();
            id.addSegment(resource);
            input.setEntID(id);
            node.setAttribute("APPLICABLE_INPUT", input);
        }
    }

    /** The node of that key, made the first time. */
    @SuppressWarnings("unchecked")
    private TSENode node(String key, String text, DSFlowNodeLegendInfo type, Object properties) {
        TSENode node = nodes.get(key);
        if (node == null) {
            node = graphManager.getNodeBuilder().addNode(graph);
            node.setName(text);
            node.setTooltipText(type.getLegendLabel() + ": " + text);
            node.setAttribute("Node_Mainframe", properties);
            node.setAttribute("class_name", type.getNodeTypeClass());
            node.setAttribute("Fill_Color", type.getTSEColor());
            nodes.put(key, node);
            ((Set<Object>) graphManager.getAttributeValue("node types set for legend")).add(type);
            Set<TSENode> ofType = (Set<TSENode>) outForGISV.get(type.getLegendLabel());
            if (ofType == null) {
                ofType = new HashSet<TSENode>();
                outForGISV.put(type.getLegendLabel(), ofType);
            }
            ofType.add(node);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void edge(TSENode from, TSENode to, DSFlowEdgeLegendInfo type) {
        if (edges.computeIfAbsent(from, n -> new HashSet<TSENode>()).add(to)) {
            TSEEdge edge = graphManager.getEdgeBuilder().addEdge(graphManager, from, to);
            edge.setAttribute("STMT_TYPE", type.getLegendLabel());
            edge.setAttribute("Color", type.getTSEColor());
            ((Set<Object>) graphManager.getAttributeValue("edge types set for legend")).add(type);
        }
    }
}
