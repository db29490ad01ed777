/*
 * Part of the launcher (the host is not available): prints the graphs of a model, graph by graph:
 * each node (name, type, attributes with plain values) and each edge (from -> to, attributes,
 * labels), then, under their own heading, the edges between graphs.
 */
package host;

import java.util.Map;
import java.util.TreeMap;

import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

public class GraphPrinter {

    public static String print(AbstractAnalysisGraphModel model) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (TSEGraph g : model.getGraphs()) {
            sb.append("graph ").append(++i);
            if (g.getParent() != null) {
                sb.append(" (child of \"").append(g.getParent().getText()).append("\")");
            }
            if (g == model.getGraph()) {
                sb.append(" (main)");
            }
            sb.append(": ").append(g.numberOfNodes()).append(" nodes, ").append(g.numberOfEdges()).append(" edges\n");
            for (Object n : g.nodes()) {
                TSENode node = (TSENode) n;
                sb.append("  node \"").append(node.getText()).append("\" ").append(type(node));
                if (!node.isViewable()) {
                    sb.append(" (hidden)");
                }
                sb.append(attributes(node)).append('\n');
            }
            for (Object e : g.edges()) {
                sb.append(edge((TSEEdge) e));
            }
        }
        if (!model.getGraphManager().intergraphEdges().isEmpty()) {
            sb.append("edges between graphs:\n");
        }
        for (Object e : model.getGraphManager().intergraphEdges()) {
            sb.append(edge((TSEEdge) e));
        }
        return sb.toString();
    }

    private static String edge(TSEEdge edge) {
        StringBuilder sb = new StringBuilder("  edge \"").append(edge.getSourceNode().getText()).append("\" -> \"")
                .append(edge.getTargetNode().getText()).append('"').append(attributes(edge));
        for (Object l : edge.getLabels()) {
            sb.append(" label \"").append(((TSEEdgeLabel) l).getText()).append('"');
        }
        return sb.append('\n').toString();
    }

    /** The node's type: its class_name, else the class of its properties object. */
    static String type(TSENode node) {
        Object type = node.getAttributeValue("class_name");
        if (type instanceof Class) {
            return "[" + ((Class<?>) type).getSimpleName() + "]";
        }
        Object props = node.getAttributeValue("Node_Mainframe");
        return props == null ? "[]" : "[" + props.getClass().getSimpleName() + "]";
    }

    private static String attributes(TSGraphObject o) {
        Map<String, Object> plain = new TreeMap<String, Object>();
        for (String name : o.getAttributeNames()) {
            Object v = o.getAttributeValue(name);
            if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Enum) {
                plain.put(name, v);
            }
        }
        return plain.isEmpty() ? "" : " " + plain;
    }
}
