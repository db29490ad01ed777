/*
 * Stand-in for the host workspace program (not available): a mouse hook with no menu entries and
 * no selection; graphs override what they offer.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import java.util.ArrayList;
import java.util.List;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.SelectionJob;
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

    @SuppressWarnings("rawtypes")
    public List getRightClickContributions(TSENode node) {
        return new ArrayList();
    }

    @SuppressWarnings("rawtypes")
    public List getRightClickContributions() {
        return new ArrayList();
    }

    public void makeSelection(TSENode node) {
    }

    public void makeSelection4Properties(TSENode node) {
    }

    /** True when the resource is one of the analysis's inputs. */
    public boolean containsInput(EZObjectType input) {
        if (analysis == null || input == null || analysis.getContextListValue("input_list") == null) {
            return false;
        }
        return analysis.getContextListValue("input_list").contains(input.getEntID());
    }

    /** The value of a graph member's attribute as the graph shows it; the hook may change it. */
    public Object overrideTSMemberAttribute(TSGraphMember member, String attribute) {
        return member.getAttributeValue(attribute);
    }

    public void dispose() {
    }
}
