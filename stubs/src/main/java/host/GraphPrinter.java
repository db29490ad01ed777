/*
 * Part of the launcher (the host is not available): prints the graphs of a model, graph by graph:
 * each node (name, type, attributes with plain values) and each edge (from -> to, attributes,
 * labels), then, under their own heading, the edges between graphs; and the structure view of a tab.
 */
package host;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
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

    /** The tab's structure view: its provider's tree, an element a line under its parent; "" when empty. */
    public static String structure(GraphInfo info) {
        StringBuilder sb = new StringBuilder();
        if (info.getContentProviders() != null) {
            elements(sb, "  ", info.getContentProviders().iterator().next().getInputTree());
        }
        return sb.length() == 0 ? "" : "structure view:\n" + sb;
    }

    /** The children of an element (of a GraphInnerElement, a map's keys, a set's items), by name. */
    private static void elements(StringBuilder sb, String indent, Object parent) {
        List<Map.Entry<String, Object>> children = new ArrayList<Map.Entry<String, Object>>();
        if (parent instanceof GraphInnerElement) {
            for (GraphInnerElement e : ((GraphInnerElement) parent).getElems()) {
                children.add(new SimpleEntry<String, Object>(e.getName(), e));
            }
        } else if (parent instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) parent).entrySet()) {
                String name = new GraphInnerElement(e.getKey()).getName();
                children.add(new SimpleEntry<String, Object>(name, e.getValue()));
            }
        } else if (parent instanceof Collection) {
            for (Object item : (Collection<?>) parent) {
                children.add(new SimpleEntry<String, Object>(new GraphInnerElement(item).getName(), null));
            }
        }
        children.sort(Map.Entry.comparingByKey());
        for (Map.Entry<String, Object> c : children) {
            sb.append(indent).append(c.getKey().replace('\n', ' ')).append('\n');
            elements(sb, indent + "  ", c.getValue());
        }
    }
}
