/*
 * Stand-in for the host workspace program (not available): orders context-menu entries by their
 * group number, then by their text.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import java.util.Comparator;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;

public class AnalysisContributorComparator implements Comparator<Object> {

    private final Map<IContributionItem, Integer> groups;

    public AnalysisContributorComparator(Map<IContributionItem, Integer> groups) {
        this.groups = groups;
    }

    @Override
    public int compare(Object a, Object b) {
        int c = Integer.compare(group(a), group(b));
        return c != 0 ? c : text(a).compareToIgnoreCase(text(b));
    }

    private int group(Object item) {
        Integer g = groups.get(item);
        return g == null ? Integer.MAX_VALUE : g;
    }

    private static String text(Object item) {
        String t = null;
        if (item instanceof MenuManager) {
            t = ((MenuManager) item).getMenuText();
        } else if (item instanceof ActionContributionItem) {
            t = ((ActionContributionItem) item).getAction().getText();
        }
        return t == null ? "" : t;
    }
}
