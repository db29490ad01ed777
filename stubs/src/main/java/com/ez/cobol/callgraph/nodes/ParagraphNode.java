/*
 * Stand-in for the host workspace program (not available): the properties object of a paragraph
 * node. It gets the columns of its paragraph row as text; a flag column is true when it holds a
 * number other than 0 (the exit-paragraph column holds -1 for an exit paragraph), and a null column
 * gives a null field, a property the paragraph does not have.
 */
package com.ez.cobol.callgraph.nodes;

public class ParagraphNode {

    public Boolean isExitParagraph;
    public Boolean isProgramExit;
    /** The fall-through type column: 1 plain, above 1 conditional, 0 or less none. */
    public String paragraphFallThroughtType;

    private final String paragraphName;
    private final String ordinalNumber;
    private final String referencesNumber;
    private final String statementsNumber;
    private final String linesNumber;
    private String paragraphLbl;

    public ParagraphNode(String paragraphName, String ordinalNumber, String exitParagraph,
            String referencesNumber, String programExit, String fallThroughType, String statementsNumber,
            String linesNumber) {
        this.paragraphName = paragraphName;
        this.ordinalNumber = ordinalNumber;
        this.isExitParagraph = flag(exitParagraph);
        this.referencesNumber = referencesNumber;
        this.isProgramExit = flag(programExit);
        this.paragraphFallThroughtType = fallThroughType;
        this.statementsNumber = statementsNumber;
        this.linesNumber = linesNumber;
    }

    private static Boolean flag(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim()) != 0;
        } catch (NumberFormatException e) {
            return Boolean.valueOf(value.trim());
        }
    }

    public String getParagraphName() {
        return paragraphName;
    }

    public String getOrdinalNumber() {
        return ordinalNumber;
    }

    public Boolean getIsExitParagraph() {
        return isExitParagraph;
    }

    public String getReferencesNumber() {
        return referencesNumber;
    }

    public Boolean getIsProgramExit() {
        return isProgramExit;
    }

    /** True when the fall-through type is a conditional one (above 1). */
    public boolean isConditonalFallThroughtType() {
        try {
            return paragraphFallThroughtType != null
                    && Integer.parseInt(paragraphFallThroughtType.trim()) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getStatementsNumber() {
        return statementsNumber;
    }

    public String getLinesNumber() {
        return linesNumber;
    }

    /** The label of the paragraph kind (paragraph, procedure, subroutine). */
    public String getParagraphLbl() {
        return paragraphLbl;
    }

    public void setParagraphTypeLbl(String paragraphLbl) {
        this.paragraphLbl = paragraphLbl;
    }
}
