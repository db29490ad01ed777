/*
 * Part of the host stand-in (not available): a wizard page that can be answered without a user, by
 * the names of the items to choose (see ReportWizardDialog.setAnswers).
 */
package com.ez.report.application.ui.wizard;

import java.util.Collection;

public interface AnswerablePage {

    void answer(Collection<String> picks);
}
