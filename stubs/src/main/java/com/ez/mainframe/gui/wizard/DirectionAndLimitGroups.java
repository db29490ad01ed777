/*
 * Part of the host stand-in (not available): the direction and level-limit groups of the analysis
 * wizards' pages. They keep the wizard's values under the keys they are given: the direction
 * (FORWARD at first), whether the graph is limited, and the limit (null while not limited or not
 * a number).
 */
package com.ez.mainframe.gui.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

public class DirectionAndLimitGroups {

    private final WizardPage page;
    private final String directionKey;
    private final String limitedKey;
    private final String limitKey;
    private boolean hasDirection;
    private boolean hasLimit;
    private Text limitText;

    public DirectionAndLimitGroups(WizardPage page, String directionKey, String limitedKey, String limitKey) {
        this.page = page;
        this.directionKey = directionKey;
        this.limitedKey = limitedKey;
        this.limitKey = limitKey;
    }

    private PrepareReportWizard wizard() {
        return (PrepareReportWizard) page.getWizard();
    }

    public void createDirectionGroup(Composite parent, String groupText) {
        hasDirection = true;
        Group group = new Group(parent, SWT.NONE);
        group.setText(groupText);
        group.setLayout(new GridLayout(3, false));
        for (final Direction direction : new Direction[] {Direction.FORWARD, Direction.BACKWARD, Direction.BOTH}) {
            final Button radio = new Button(group, SWT.RADIO);
            radio.setText(direction.toString());
            radio.setSelection(direction == Direction.FORWARD);
            radio.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (radio.getSelection()) {
                        wizard().set(directionKey, direction);
                        changed();
                    }
                }
            });
        }
        wizard().set(directionKey, Direction.FORWARD);
    }

    public void createLimitGroup(Composite parent, String groupText, String buttonText, boolean limited, String limit) {
        hasLimit = true;
        Group group = new Group(parent, SWT.NONE);
        group.setText(groupText);
        group.setLayout(new GridLayout(2, false));
        final Button check = new Button(group, SWT.CHECK);
        check.setText(buttonText);
        check.setSelection(limited);
        new Label(group, SWT.NONE);
        new Label(group, SWT.NONE).setText("Levels:");
        limitText = new Text(group, SWT.BORDER);
        limitText.setText(limit);
        limitText.setEnabled(limited);
        wizard().set(limitedKey, limited);
        readLimit();
        check.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                wizard().set(limitedKey, check.getSelection());
                limitText.setEnabled(check.getSelection());
                readLimit();
                changed();
            }
        });
        limitText.addModifyListener(e -> {
            readLimit();
            changed();
        });
    }

    private void readLimit() {
        Integer limit = null;
        if (Boolean.TRUE.equals(wizard().getValue(limitedKey))) {
            try {
                limit = Integer.valueOf(limitText.getText().trim());
            } catch (NumberFormatException e) {
                limit = null;
            }
            if (limit != null && limit < 0) {
                limit = null;
            }
        }
        wizard().set(limitKey, limit);
    }

    private void changed() {
        page.setPageComplete(page.isPageComplete());
    }

    /** A direction is chosen (when asked), and a limited graph has its limit. */
    public boolean isComplete() {
        PrepareReportWizard wizard = wizard();
        if (wizard == null) {
            return true;
        }
        if (hasDirection && wizard.getValue(directionKey) == null) {
            return false;
        }
        return !hasLimit || !Boolean.TRUE.equals(wizard.getValue(limitedKey)) || wizard.getValue(limitKey) != null;
    }
}
