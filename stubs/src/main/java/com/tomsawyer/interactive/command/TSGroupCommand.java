/*
 * Stand-in for the graph-drawing library (not available): a command made of commands, run in the
 * order they were added.
 */
package com.tomsawyer.interactive.command;

import java.util.ArrayList;
import java.util.List;

public class TSGroupCommand extends TSCommand {

    private final List<TSCommand> commands = new ArrayList<TSCommand>();

    public void add(TSCommand command) {
        commands.add(command);
    }

    @Override
    protected void doAction() throws Throwable {
        for (TSCommand c : commands) {
            c.execute();
        }
    }
}
