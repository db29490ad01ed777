/*
 * Stand-in for the host workspace program (not available): the mouse hook of the mainframe graphs.
 * A node's context menu offers "Go to source" when the node has source places (its FILE
 * selections), then the analyses that apply to its resource (see GraphMouseActionsHookAdapter).
 * Selecting a node hands its properties object ("Node_Mainframe") to the Properties view.
 */
package com.ez.cobol.callgraph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.ez.workspace.gotosource.LocalGoToSourceService;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

public class MainframeMouseActionsHook extends GraphMouseActionsHookAdapter {

    protected final EZEntityID id;
    protected AnalysisGraphManager graphManager;
    /** The canvas showing the model's graphs (its graph manager's current canvas). */
    protected TSSwingCanvas canvas;

    public MainframeMouseActionsHook(EZEntityID id) {
        this.id = id;
    }

    @Override
    public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
        super.setGraphModel(graphModel);
        graphManager = graphModel == null ? null : graphModel.getGraphManager();
        canvas = graphManager == null ? null : (TSSwingCanvas) graphManager.getCurrentCanvas();
    }

    /**
     * Publishes the node's properties object wrapped in an entity id; a node without one gives an
     * empty selection.
     */
    @Override
    public void makeSelection4Properties(TSENode node) {
        Object properties = node == null ? null : node.getAttributeValue("Node_Mainframe");
        StructuredSelection selection = StructuredSelection.EMPTY;
        if (properties != null) {
            EZEntityID nodeId = new EZEntityID();
            nodeId.addSegment(new EZSourceMainframeNodeIdSg(properties));
            selection = new StructuredSelection(nodeId);
        }
        selectJob.setSelection(selection);
        selectJob.schedule();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List getRightClickContributions(TSENode node) {
        List items = new ArrayList();
        if (node != null && node.getAttributeValue("FILE") instanceof Set
                && !((Set<?>) node.getAttributeValue("FILE")).isEmpty()) {
            items.add(new ActionContributionItem(new Action("Go to source") {
                @Override
                public void run() {
                    goToSource(node);
                }
            }));
        }
        items.addAll(super.getRightClickContributions(node));
        return items;
    }

    /**
     * Opens the node's source places through the go-to-source service, at the start line and
     * column of each (one place per file); a relative file is taken from the node's project (else
     * that of its input, else the analysis's).
     */
    private void goToSource(TSENode node) {
        Object project = node.getAttributeValue("mainframe project name");
        Object input = node.getAttributeValue("APPLICABLE_INPUT");
        EZSourceProjectIDSg inputProject = input instanceof EZObjectType && ((EZObjectType) input).getEntID() != null
                ? ((EZObjectType) input).getEntID().getSegment(EZSourceProjectIDSg.class) : null;
        if (project == null && inputProject != null) {
            project = inputProject.getProjectName();
        }
        if (project == null && analysis != null && analysis.getContextValue("PROJECT_INFO") != null) {
            project = ((ProjectInfo) analysis.getContextValue("PROJECT_INFO")).getName();
        }
        Map<String, Properties> files = new LinkedHashMap<String, Properties>();
        for (Object o : (Set<?>) node.getAttributeValue("FILE")) {
            TextSelectionInFile selection = (TextSelectionInFile) o;
            Object[] positions = selection.getPositions();
            Properties p = new Properties();
            if (project != null) {
                p.setProperty(LocalGoToSourceService.PROJECT, project.toString());
            }
            if (positions.length > 0 && String.valueOf(positions[0]).trim().matches("\\d+")) {
                p.setProperty(LocalGoToSourceService.LINE, positions[0].toString().trim());
            }
            if (positions.length > 2 && String.valueOf(positions[2]).trim().matches("\\d+")) {
                p.setProperty(LocalGoToSourceService.COLUMN, positions[2].toString().trim());
            }
            files.putIfAbsent(selection.getFileName(), p);
        }
        LocalGoToSourceService.open(files);
    }
}
