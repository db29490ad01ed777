/*
 * Stand-in for the host workspace program (not available): a dataset input that may name a member;
 * an incomplete one was known only by name and id.
 */
package com.ez.mainframe.model.dataset;

import java.util.Objects;

public class MultipleVSAMInput extends VSAMInput {

    private static final long serialVersionUID = 1L;

    private final String memberName;
    private boolean incomplete;

    public MultipleVSAMInput(String name, String memberName, Integer resourceID, Integer generationNumber) {
        super(name, resourceID, generationNumber);
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setIncomplete(boolean incomplete) {
        this.incomplete = incomplete;
    }

    /** Listed as NAME(MEMBER) when it names a member. */
    @Override
    public String getListableName() {
        return memberName == null || memberName.isEmpty() ? name : name + "(" + memberName + ")";
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(memberName, ((MultipleVSAMInput) obj).memberName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), memberName);
    }
}
