/*
 * Stand-in for the host workspace program (not available): the properties object of a dataset node:
 * name, member name, generation number (0 for none) and type.
 */
package com.ez.mainframe.gui.properties;

public class DatasetNode {

    private final String datasetName;
    private final String datasetMemberName;
    private final Integer datasetGenerationNumber;
    private final String datasetType;

    public DatasetNode(String datasetName, String datasetMemberName, Integer datasetGenerationNumber,
            String datasetType) {
        this.datasetName = datasetName;
        this.datasetMemberName = datasetMemberName;
        this.datasetGenerationNumber = datasetGenerationNumber;
        this.datasetType = datasetType;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public String getDatasetMemberName() {
        return datasetMemberName;
    }

    public Integer getDatasetGenerationNumber() {
        return datasetGenerationNumber;
    }

    public String getDatasetType() {
        return datasetType;
    }
}
