/*
 * Stand-in for the host workspace program (not available): an analysis registered with the host:
 * its name and the class that implements it.
 */
package com.ez.workspace.analysis;

public class EZAnalysisType {

    private final String name;
    private final Class<? extends EZAnalysis> implementor;

    public EZAnalysisType(String name, Class<? extends EZAnalysis> implementor) {
        this.name = name;
        this.implementor = implementor;
    }

    public String getName() {
        return name;
    }

    public Class<? extends EZAnalysis> getImplementor() {
        return implementor;
    }

    /** A new instance of the implementing class. */
    public EZAnalysis getImplementorInstance() {
        try {
            return implementor.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implementor.getName(), e);
        }
    }
}
