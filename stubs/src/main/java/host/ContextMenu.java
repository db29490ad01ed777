/*
 * Part of the launcher (the host is not available): the context menu of a graph node (--node
 * <name>, or "-" for the background) as the job's mouse tool gives it on a right click; with
 * --action <label> the entry of that label is run. A hook that gives null offers no menu there.
 * Of nodes of one name, "<name> [<Type>]" (as the graph is printed) names the one of that type.
 */
package host;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;

import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

public class ContextMenu {

    /** Prints the node's menu entries; runs the entry labelled action (when not null). False: not found. */
    public static boolean open(GraphAnalysisJob job, String nodeName, String action, Consumer<String> out) {
        TSENode node = "-".equals(nodeName) ? null : find(job, nodeName);
        EZMouseTool tool = (EZMouseTool) job.getCanvas().getToolManager().getTool("mouse");
        if (tool == null || node == null && !"-".equals(nodeName)) {
            out.accept("No node \"" + nodeName + "\" with a menu.");
            return false;
        }
        List<?> items = tool.rightClick(node);
        if (items == null) {
            out.accept("No menu for \"" + nodeName + "\".");
            return false;
        }
        out.accept("menu of \"" + nodeName + "\":");
        IAction chosen = list(items, "  ", action, out);
        if (action == null) {
            return true;
        }
        if (chosen == null || !chosen.isEnabled()) {
            out.accept("No enabled entry \"" + action + "\".");
            return false;
        }
        // A menu selection goes through ActionContributionItem to runWithEvent(event), which in
        // Action calls run(). Here run() is called directly, with no event.
        chosen.run();
        return true;
    }

    /** Prints the entries (submenus indented); the action labelled label, or null. */
    private static IAction list(List<?> items, String indent, String label, Consumer<String> out) {
        IAction found = null;
        for (Object o : items) {
            IContributionItem item = (IContributionItem) o;
            // Invisible items are listed too, while a shown menu leaves them out.
            if (item instanceof ActionContributionItem) {
                IAction a = ((ActionContributionItem) item).getAction();
                out.accept(indent + a.getText() + (a.isEnabled() ? "" : " (disabled)"));
                found = a.getText().equals(label) ? a : found;
            } else if (item instanceof MenuManager) {
                out.accept(indent + ((MenuManager) item).getMenuText() + " >");
                // getItems() gives what the manager holds now. No IMenuListener runs, so a submenu
                // that is filled only as it opens is listed as it stands.
                IAction a = list(List.of(((MenuManager) item).getItems()), indent + "  ", label, out);
                found = a != null ? a : found;
            } else if (item.isSeparator()) {
                out.accept(indent + "---");
            }
        }
        return found;
    }

    /**
     * The first viewable node of that text in the job's graphs, else the first of that text (a line
     * break of the text may be given as a space); a name "TEXT [Type]" also gives the node's type, as
     * the graph is printed.
     */
    static TSENode find(GraphAnalysisJob job, String name) {
        TSENode any = null;
        for (TSEGraph g : job.getGraphModel().getGraphs()) {
            for (Object n : g.nodes()) {
                TSENode node = (TSENode) n;
                String text = node.getText().replace('\n', ' ');
                if (name.equals(node.getText()) || name.equals(text)
                        || name.equals(text + " " + GraphPrinter.type(node))) {
                    if (node.isViewable()) {
                        return node;
                    }
                    any = any == null ? node : any;
                }
            }
        }
        return any;
    }
}
