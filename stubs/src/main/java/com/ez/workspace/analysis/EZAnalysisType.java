/*
 * Stand-in for the host workspace program (not available): an analysis registered with the host:
 * its name, the class that implements it and its enablement filter (plugin.xml).
 */
package com.ez.workspace.analysis;

import java.util.Collection;

public class EZAnalysisType {

    private final String name;
    private final Class<? extends EZAnalysis> implementor;
    private final Class<?> filter;

    /** The filter is a class with checkAnalysisAvailability(Collection), or null. */
    public EZAnalysisType(String name, Class<? extends EZAnalysis> implementor, Class<?> filter) {
        this.name = name;
        this.implementor = implementor;
        this.filter = filter;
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

    /** True when the enablement filter accepts the inputs; with no filter it is offered on none. */
    public boolean isEnabledFor(Collection<?> inputs) {
        if (filter == null) {
            return false;
        }
        try {
            Object f = filter.getConstructor().newInstance();
            return (Boolean) filter.getMethod("checkAnalysisAvailability", Collection.class).invoke(f, inputs);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
