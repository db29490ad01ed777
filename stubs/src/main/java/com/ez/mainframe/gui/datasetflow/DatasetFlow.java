/*
 * Stand-in for the host workspace program (not available): finds the flow of data from each input
 * dataset through the job steps that use it (tables JCLDDRef, JCLPhysicalDataSet, JCLDD, JCLSteps,
 * JCLJobs, Programs; MFCICSInfoFiles, the files of the CICS regions, tells the CICS datasets).
 * Forward, a level goes from the datasets to the steps that read them and on to the datasets those
 * steps write; backward, to the steps that write them and the datasets those steps read; both: the
 * two walks together. The limit is the most levels followed (negative: no limit); the flow does
 * not go into the excluded datasets. Load libraries (STEPLIB, JOBLIB, PROCLIB DDs) and instream
 * data take no part. The results are the records reached from each input, under the input's text
 * ("NAME" or "NAME(MEMBER)").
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

    /** The usages (read R or written W) of the datasets or steps in #numeric_param_temp. */
    private static final String USAGES_QUERY = "SELECT d.DataSetID, d.DataSetName, d.GenerationNumber, r.MemberName,"
            + " dd.DDID, dd.DDName, dd.Status, dd.Disposition, dd.IsDummy, dd.IsOverridden, dd.AccessMode,"
            + " s.StepID, s.StepName, j.JobID, j.JobName, j.CA7JobName, j.CA7JobInfo, p.ProgramID, p.ProgramName,"
            + " p.ProgramTypeID, j.MemberName, j.CA7JobID, CASE WHEN EXISTS (SELECT 1 FROM JCLDDRef lr INNER JOIN JCLDD ld"
            + " ON lr.DDID = ld.DDID WHERE lr.DataSetID = d.DataSetID AND ld.DDName IN ('STEPLIB', 'JOBLIB')) THEN 1 ELSE 0 END,"
            + " CASE WHEN EXISTS (SELECT 1 FROM MFCICSInfoFiles c WHERE c.FileDSName = d.DataSetName) THEN 1 ELSE 0 END"
            + " FROM JCLDDRef r INNER JOIN JCLPhysicalDataSet d ON r.DataSetID = d.DataSetID"
            + " INNER JOIN JCLDD dd ON r.DDID = dd.DDID INNER JOIN JCLSteps s ON dd.StepID = s.StepID"
            + " INNER JOIN JCLJobs j ON s.JobID = j.JobID LEFT JOIN Programs p ON s.ProgramID = p.ProgramID"
            + " WHERE d.IsInstream <> 1 AND dd.DDName NOT IN ('STEPLIB', 'JOBLIB', 'PROCLIB') AND dd.AccessMode = ?"
            + " AND %s IN (SELECT ID FROM #numeric_param_temp) ORDER BY j.JobName, s.StepID, dd.DDID";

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
        Set<String> excluded = new HashSet<String>();
        if (excludes != null) {
            for (VSAMInput e : excludes) {
                excluded.add(InfoData.key(e.getResourceID(), member(e)));
            }
        }
        for (VSAMInput input : inputs) {
            if (monitor.isCanceled()) {
                return;
            }
            Map<String, InfoData> records = new LinkedHashMap<String, InfoData>();
            if (Direction.doForward(direction)) {
                walk(conn, input, true, excluded, records, monitor);
            }
            if (Direction.doBackward(direction)) {
                walk(conn, input, false, excluded, records, monitor);
            }
            results.put(InfoData.datasetText(input.getName(), member(input)), records.values());
        }
    }

    /** Follows the flow from the input one level at a time, keeping each usage met once. */
    private void walk(EZSourceConnection conn, VSAMInput input, boolean forward, Set<String> excluded,
            Map<String, InfoData> records, IProgressMonitor monitor) {
        Map<String, Integer> datasets = new LinkedHashMap<String, Integer>();
        datasets.put(InfoData.key(input.getResourceID(), member(input)), input.getResourceID());
        Set<String> reached = new HashSet<String>(datasets.keySet());
        Set<Integer> steps = new HashSet<Integer>();
        for (int level = 1; !datasets.isEmpty() && (limit < 0 || level <= limit) && !monitor.isCanceled(); level++) {
            Set<Integer> newSteps = new HashSet<Integer>();
            for (InfoData d : usages(conn, "d.DataSetID", datasets.values(), forward ? "R" : "W")) {
                if (datasets.containsKey(d.datasetKey())) {
                    records.put(d.recordKey(), d);
                    if (steps.add(d.getStepId())) {
                        newSteps.add(d.getStepId());
                    }
                }
            }
            datasets = new LinkedHashMap<String, Integer>();
            for (InfoData d : usages(conn, "s.StepID", newSteps, forward ? "W" : "R")) {
                if (!excluded.contains(d.datasetKey())) {
                    records.put(d.recordKey(), d);
                    if (reached.add(d.datasetKey())) {
                        datasets.put(d.datasetKey(), d.getDatasetId());
                    }
                }
            }
        }
    }

    private static List<InfoData> usages(EZSourceConnection conn, String column, Collection<Integer> ids,
            String access) {
        List<InfoData> usages = new ArrayList<InfoData>();
        if (ids.isEmpty()) {
            return usages;
        }
        try {
            conn.fillTempTable(ids, EZSourceDataType.Integer);
            String[][] rows = conn.executeSQL(String.format(USAGES_QUERY, column),
                    List.of(EZSourceDataType.String), List.of(access));
            if (rows != null) {
                for (String[] row : rows) {
                    usages.add(new InfoData(row));
                }
            }
        } catch (EZSourceConnectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return usages;
    }

    private static String member(VSAMInput input) {
        return input instanceof MultipleVSAMInput ? ((MultipleVSAMInput) input).getMemberName() : null;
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
