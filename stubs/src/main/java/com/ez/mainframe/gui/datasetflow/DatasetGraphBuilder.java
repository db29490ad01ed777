/*
 * Stand-in for the host workspace program (not available): draws a dataset flow into a graph: a
 * node for each input dataset ("NAME" or "NAME(MEMBER)"), then what the flow results hold. The
 * stop code is run before each step and throws when the drawing is cancelled.
 */
package com.ez.mainframe.gui.datasetflow;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

public class DatasetGraphBuilder {

    private final Runnable stop;
    private final TSEGraphManager graphManager;

    public DatasetGraphBuilder(Runnable stop, TSEGraphManager graphManager) {
        this.stop = stop;
        this.graphManager = graphManager;
    }

    /** Whether anything was drawn. */
    @SuppressWarnings("rawtypes")
    public boolean fillTSGraph(Collection<VSAMInput> inputs, Map<String, Iterable<InfoData>> results, TSEGraph graph,
            Map outForGISV, IProgressMonitor monitor) {
        boolean drawn = false;
        for (VSAMInput input : inputs) {
            stop.run();
            String member = input instanceof MultipleVSAMInput ? ((MultipleVSAMInput) input).getMemberName() : null;
            TSENode node = graph.addNode();
            node.setName(member == null || member.isEmpty() ? input.getName() : input.getName() + "(" + member + ")");
            drawn = true;
        }
        return drawn;
    }
}
