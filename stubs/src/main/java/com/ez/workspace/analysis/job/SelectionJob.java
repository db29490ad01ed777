/*
 * Stand-in for the host workspace program (not available): hands the selection of a graph node to
 * the Properties view; the selection is kept and passed to the listeners.
 */
package com.ez.workspace.analysis.job;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.ISelection;

import com.ez.internal.id.EZEntityID;

public class SelectionJob {

    private static final List<Consumer<ISelection>> LISTENERS = new ArrayList<Consumer<ISelection>>();
    private ISelection selection;

    public SelectionJob(EZEntityID id) {
    }

    public static void addListener(Consumer<ISelection> listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Consumer<ISelection> listener) {
        LISTENERS.remove(listener);
    }

    public void setSelection(ISelection selection) {
        this.selection = selection;
    }

    public ISelection getSelection() {
        return selection;
    }

    public void schedule() {
        for (Consumer<ISelection> l : new ArrayList<Consumer<ISelection>>(LISTENERS)) {
            l.accept(selection);
        }
    }
}
