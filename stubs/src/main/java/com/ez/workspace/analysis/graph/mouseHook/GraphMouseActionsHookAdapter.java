/*
 * Stand-in for the host workspace program (not available): a mouse hook whose node menu offers the
 * registered analyses that apply to the node's resource (the model's applicable input), and no
 * selection; graphs override what they offer.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.SelectionJob;
import com.ez.workspace.model.EZWorkspace;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;

public class GraphMouseActionsHookAdapter implements MouseActionsHook {

    protected AbstractAnalysis analysis;
    protected SelectionJob selectJob;
    protected GraphInfoAdapter graphInfo;
    protected AbstractAnalysisGraphModel graphModel;

    public void setAnalysis(AbstractAnalysis analysis) {
        this.analysis = analysis;
    }

    public void setSelectJob(SelectionJob selectJob) {
        this.selectJob = selectJob;
    }

    public void setGraphInfo(GraphInfoAdapter graphInfo) {
        this.graphInfo = graphInfo;
    }

    public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
        this.graphModel = graphModel;
    }

    /** The analyses that apply to the node's resource (none for null). */
    @SuppressWarnings("rawtypes")
    public List getRightClickContributions(TSENode node) {
        List items = new ArrayList();
        if (node != null) {
            addAnalysisActions(node, items);
        }
        return items;
    }

    /**
     * Adds an entry per registered analysis whose enablement filter accepts the node's resource
     * (the model's applicable input); the entry starts that analysis on it. The running analysis is
     * not offered again on its own input (a node the graph marks as its input, or one of the
     * analysis's inputs).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void addAnalysisActions(TSENode node, List items) {
        EZObjectType input = graphModel == null ? null : graphModel.getApplicableInputType(node);
        if (input == null) {
            return;
        }
        for (final EZAnalysisType type : EZWorkspace.getInstance().getAnalysisTypes()) {
            boolean own = analysis != null && type.getImplementor() == analysis.getClass() && (containsInput(input)
                    || Boolean.TRUE.equals(node.getAttributeValue("node is input for callgraph")));
            if (!own && type.isEnabledFor(List.of(input))) {
                items.add(new ActionContributionItem(new Action(type.getName()) {
                    @Override
                    public void run() {
                        EZAnalysis started = type.getImplementorInstance();
                        started.setInputs(new ArrayList<Object>(List.of(input)));
                        started.execute();
                    }
                }));
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public List getRightClickContributions() {
        return new ArrayList();
    }

    public void makeSelection(TSENode node) {
    }

    public void makeSelection4Properties(TSENode node) {
    }

    /** True when the resource is one of the analysis's inputs: its id holds all of an input's segments. */
    public boolean containsInput(EZObjectType input) {
        if (analysis == null || input == null || input.getEntID() == null
                || analysis.getContextListValue("input_list") == null) {
            return false;
        }
        for (Object o : analysis.getContextListValue("input_list")) {
            if (o instanceof EZEntityID && input.getEntID().getSegments().containsAll(((EZEntityID) o).getSegments())) {
                return true;
            }
        }
        return false;
    }

    /** The value of a graph member's attribute as the graph shows it; the hook may change it. */
    public Object overrideTSMemberAttribute(TSGraphMember member, String attribute) {
        return member.getAttributeValue(attribute);
    }

    public void dispose() {
    }
}
