/*
 * Stand-in for the host workspace program (not available): an analysis the host can start on
 * inputs.
 */
package com.ez.workspace.analysis;

import java.util.List;

public interface EZAnalysis {

    @SuppressWarnings("rawtypes")
    void setInputs(List inputs);

    void execute();
}
