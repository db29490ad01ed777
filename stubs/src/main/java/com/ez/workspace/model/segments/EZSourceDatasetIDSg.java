/*
 * Stand-in for the host workspace program (not available): the id segment of a dataset: its name,
 * id, member name and generation number (each may be unknown).
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDatasetIDSg extends EZSegment {

    private final String datasetName;
    private final Integer datasetId;
    private final String datasetMemberName;
    private final Integer generationNumber;

    public EZSourceDatasetIDSg(String datasetName, Integer datasetId, Integer generationNumber) {
        this(datasetName, datasetId, null, generationNumber);
    }

    public EZSourceDatasetIDSg(String datasetName, Integer datasetId, String datasetMemberName,
            Integer generationNumber) {
        this.datasetName = datasetName;
        this.datasetId = datasetId;
        this.datasetMemberName = datasetMemberName;
        this.generationNumber = generationNumber;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public Integer getDatasetId() {
        return datasetId;
    }

    public String getDatasetMemberName() {
        return datasetMemberName;
    }

    public Integer getGenerationNumber() {
        return generationNumber;
    }

    @Override
    protected Object[] key() {
        return new Object[] {datasetName, datasetId, datasetMemberName, generationNumber};
    }
}
