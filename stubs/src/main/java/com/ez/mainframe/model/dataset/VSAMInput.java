/*
 * Stand-in for the host workspace program (not available): a dataset chosen as input of the
 * dataset flow: its name, repository id and generation number. Equal values are equal inputs.
 */
package com.ez.mainframe.model.dataset;

import java.util.Objects;

import com.ez.mainframe.model.BaseMainframeResourceInput;

public class VSAMInput extends BaseMainframeResourceInput {

    private static final long serialVersionUID = 1L;

    private final Integer generationNumber;

    public VSAMInput(String name, Integer resourceID, Integer generationNumber) {
        super(name, resourceID);
        this.generationNumber = generationNumber;
    }

    public Integer getGenerationNumber() {
        return generationNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        VSAMInput o = (VSAMInput) obj;
        return Objects.equals(name, o.name) && Objects.equals(resourceID, o.resourceID)
                && Objects.equals(generationNumber, o.generationNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, resourceID, generationNumber);
    }
}
