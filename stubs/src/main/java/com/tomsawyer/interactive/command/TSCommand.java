/*
 * Stand-in for the graph-drawing library (not available): an undoable drawing command; execute()
 * runs its action.
 */
package com.tomsawyer.interactive.command;

public class TSCommand {

    protected void doAction() throws Throwable {
    }

    /**
     * Runs the action once, and this stub keeps nothing to undo, unlike the library's commands.
     */
    public void execute() {
        try {
            doAction();
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
