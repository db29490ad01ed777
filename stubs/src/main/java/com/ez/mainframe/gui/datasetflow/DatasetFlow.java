/*
 * Stand-in for the host workspace program (not available): finds the flow of data through the
 * given datasets in the given direction, up to the limit, leaving out the excluded datasets. The
 * results are the flow records by dataset. The stand-in finds no flow yet.
 */
package com.ez.mainframe.gui.datasetflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;

public class DatasetFlow {

    private static final String EXISTING_DATASETS_QUERY =
            "SELECT DataSetID FROM JCLPhysicalDataSet WHERE DataSetID IN (SELECT * FROM #numeric_param_temp)";

    private final Direction direction;
    private int limit = -1;
    private List<VSAMInput> inputs;
    private List<VSAMInput> excludes;
    private final Map<String, Iterable<InfoData>> results = new LinkedHashMap<String, Iterable<InfoData>>();

    public DatasetFlow(Direction direction) {
        this.direction = direction;
    }

    /** The most levels followed; negative: no limit. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setInputs(List<VSAMInput> inputs) {
        this.inputs = inputs;
    }

    /** The datasets the flow does not go through; may be null. */
    public void setExcludes(List<VSAMInput> excludes) {
        this.excludes = excludes;
    }

    public void find(EZSourceConnection conn, IProgressMonitor monitor) {
        results.clear();
    }

    public Map<String, Iterable<InfoData>> getResults() {
        return results;
    }

    /** The inputs whose datasets are still in the repository (table JCLPhysicalDataSet). */
    public static Collection<MultipleVSAMInput> checkInputs(EZSourceConnection conn, List<VSAMInput> inputs) {
        Set<Integer> ids = new HashSet<Integer>();
        for (VSAMInput input : inputs) {
            ids.add(input.getResourceID());
        }
        Set<String> found = new HashSet<String>();
        try {
            conn.fillTempTable(ids, EZSourceDataType.Integer);
            String[][] rows = conn.executeSQL(EXISTING_DATASETS_QUERY);
            if (rows != null) {
                for (String[] row : rows) {
                    found.add(row[0]);
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        List<MultipleVSAMInput> existing = new ArrayList<MultipleVSAMInput>();
        for (VSAMInput input : inputs) {
            if (found.contains(String.valueOf(input.getResourceID()))) {
                existing.add(input instanceof MultipleVSAMInput ? (MultipleVSAMInput) input
                        : new MultipleVSAMInput(input.getName(), null, input.getResourceID(), input.getGenerationNumber()));
            }
        }
        return existing;
    }
}
