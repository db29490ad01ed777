/*
 * Stand-in for the host workspace program (not available): the id segment of a transaction, by
 * name, with the programs related to it: the program it maps to and the programs that call it.
 */
package com.ez.workspace.model.segments;

import java.util.LinkedHashSet;
import java.util.Set;

import com.ez.internal.id.EZSegment;

public class EZSourceTransactionIDSg extends EZSegment {

    private final String transactionName;
    private EZSourceProgramIDSg mappedProgramSg;
    private final Set<EZSourceProgramIDSg> programDetails = new LinkedHashSet<EZSourceProgramIDSg>();

    public EZSourceTransactionIDSg(String transactionName) {
        this.transactionName = transactionName;
    }

    public String getTransactionName() {
        return transactionName;
    }

    /** Adds a program that calls the transaction (calling true) or the program it maps to. */
    public void addRelatedProgramDetails(EZSourceProgramIDSg program, boolean calling) {
        if (calling) {
            programDetails.add(program);
        } else {
            mappedProgramSg = program;
        }
    }

    public EZSourceProgramIDSg getMappedProgramSg() {
        return mappedProgramSg;
    }

    /** The programs that call the transaction. */
    public Set<EZSourceProgramIDSg> getProgramDetails() {
        return programDetails;
    }

    @Override
    protected Object[] key() {
        return new Object[] {transactionName};
    }
}
