/*
 * Stand-in for the host workspace program (not available): the inputs filter that shows an
 * analysis's wizard, run on the analysed project. On Finish the wizard's values go into the
 * analysis context, then processWizardData turns the chosen items into the analysis inputs.
 */
package com.ez.mainframe.gui.filters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

public class ProjectInputsFilter extends AbstractProjectInputsFilter {

    protected AbstractAnalysis analysis;

    public boolean filter(AbstractAnalysis analysis) {
        this.analysis = analysis;
        PrepareReportWizard wizard = getWizard();
        if (wizard == null) {
            return false;
        }
        wizard.setProject((String) analysis.getContextValue("input_project_names"));
        Shell shell = Display.getDefault().getActiveShell();
        ReportWizardDialog dialog = getWizardDialog(wizard, shell);
        if (dialog.open() != Window.OK) {
            analysis.notifyFinish();
            return true;
        }
        analysis.addAllContextValues(wizard.getValues());
        try {
            processWizardData(wizard, analysis);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    protected ReportWizardDialog getWizardDialog(PrepareReportWizard wizard, Shell shell) {
        return new ReportWizardDialog(shell, wizard);
    }

    /** The wizard of the analysis; none by default. */
    protected PrepareReportWizard getWizard() {
        return null;
    }

    /**
     * The items chosen on the wizard's selection page become the analysis inputs; with no
     * selection page the inputs stay as they are.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
        Collection selected = wizard.getList("selected resources");
        if (selected == null) {
            return;
        }
        List list = new ArrayList();
        for (Object item : selected) {
            EZEntityID entity = toEntity(item, analysis);
            if (entity != null) {
                list.add(entity);
            }
        }
        analysis.addContextValue("input_list", list);
    }

    /**
     * The entity id of a chosen item: an entity id as it is, a program (bare or as a list item) as
     * the analysed project's program.
     */
    protected EZEntityID toEntity(Object item, AbstractAnalysis analysis) {
        if (item instanceof BaseResourceInput4GUI) {
            item = ((BaseResourceInput4GUI) item).getObject();
        }
        if (item instanceof ProgramInput) {
            ProgramInput program = (ProgramInput) item;
            EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(program.getName(), program.getProgramID(),
                    program.getTypeCode());
            if (program.getAncestorName() != null) {
                prgIdSg.setAncestorName(program.getAncestorName());
            }
            EZEntityID entity = new EZEntityID();
            entity.addSegment(new EZSourceProjectIDSg((ProjectInfo) analysis.getContextValue("PROJECT_INFO")));
            entity.addSegment(prgIdSg);
            return entity;
        }
        return item instanceof EZEntityID ? (EZEntityID) item : null;
    }
}
