/*
 * Base for graph analyses: it tags each instance as a graph job and turns the raw input list into
 * context values that the analysis and its inputs filter read. setInputs stores an input list, the
 * project info and a project name. equals compares analyses by type and by the stored input list.
 * filterInputs applies a project filter, which getInputsFilter builds only when the stored list is
 * a single project input. Job creation, id creation and the local license step are reduced to
 * fixed returns or a direct continuation.
 */
package com.ez.graphs;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * All graph analysis should extend this class
 */
public abstract class MainframeGraphAnalysis extends AbstractAnalysis {

    private static final Logger logger = LoggerFactory.getLogger(MainframeGraphAnalysis.class);

    public MainframeGraphAnalysis() {
        super();
        // Marks every instance as belonging to the graph jobs context.
        addContextValue("JOB_BELONGS_TO", "GRAPH_JOB");
    }

    /* (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#setInputs(java.util.List)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setInputs(final List inputs) {
        // Collects entity ids from object inputs, while a project input stores the whole raw list
        // and its PROJECT_INFO property. Any element that is not a project input is cast to
        // EZObjectType, so an element of another type throws ClassCastException. The project name
        // kept is the last one seen. For example, [project P, object A in project Q] stores the
        // raw list and P's info, then Q's info, the list [A] and the name Q.
        List list = new ArrayList();
        if (inputs != null) {
            String ezProjectName = null;
            for (Object inpObj : inputs) {
                if (inpObj instanceof EZSourceProjectInputType) {
                    ezProjectName = ((EZSourceProjectInputType) inpObj).getName();
                    addContextValue("input_list", inputs);
                    ProjectInfo pi =
                            (ProjectInfo) (((EZSourceProjectInputType) inpObj).getProperty("PROJECT_INFO"));
                    addContextValue("PROJECT_INFO", pi);
                } else {
                EZEntityID entity = ((EZObjectType) inpObj).getEntID();
                    list.add(entity);
                    // A null entity id is still added to the list, but it contributes no project
                    // info and no name.
                    if (entity != null) {
                        ProjectInfo pi =
                                ((EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class)).getProjectInfo();
                        addContextValue("PROJECT_INFO", pi);
                        ezProjectName = pi.getName();
                    }
                }
            }
            // When there are object inputs, the entity list is stored under input_list after the
            // loop, following any earlier store of the raw inputs; when there are only project
            // inputs, the raw list is the only value written.
            if (!list.isEmpty()) {
                //there are EZ Mainframe entities
                addContextValue("input_list", list);
            }

            // Written even when null, for example when every object input has a null id.
            addContextValue("input_project_names", ezProjectName);
        }
    }

    /* (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#equals(java.lang.Object)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(final Object obj) {
        // Equal when the other analysis has the same type and an equal input_list; the same
        // instance short-cuts to true.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractAnalysis)) {
            return false;
        }
        AbstractAnalysis other = (AbstractAnalysis) obj;
        List inputs1 = getContextListValue("input_list");
        List inputs2 = other.getContextListValue("input_list");

        return type.equals(other.getType()) && inputs1.equals(inputs2);
    }

    /*
     * (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#getJob(com.ez.internal.id.EZEntityID)
     */
    protected AbstractAnalysisJob getJob(final EZEntityID id) {
        // Returns null, so no per-id job is built at this level.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#makeID()
     */
    protected EZEntityID makeID() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#scopeIsShared()
     */
    public boolean scopeIsShared() {
        return false;
    }

    /*
    * Applies the default inputs filter, if there is one
    */
    public boolean filterInputs() {
        // Returns false when no filter applies; otherwise it returns the filter's own result.
        boolean ret = false;
        InputsFilter iFilter = getInputsFilter();
        if (iFilter != null) {
            ret = iFilter.filter(this);
        }
        return ret;
    }

    @SuppressWarnings("rawtypes")
    protected InputsFilter getInputsFilter() {
        ProjectInputsFilter filter = null;
        // A filter is made only when input_list holds exactly one element and that element is a
        // project input. After setInputs this means a lone project with no object inputs, because
        // object inputs put an entity list there.
        List inputs = getContextListValue("input_list");
        // For now the current implementation is only for 1 project in input
        if (inputs.size() == 1 && ((inputs.get(0)) instanceof EZSourceProjectInputType)) {
            filter = new ProjectInputsFilter();
        }
        return filter;
    }

    /* (non-Javadoc)
     * @see com.ez.workspace.analysis.AbstractAnalysis#verifyLicenseForLocal()
     */
    protected void verifyLicenseForLocal() {
        // Proceeds straight to continueAnalysisForLocal, with no check of its own.
        this.continueAnalysisForLocal();
    }

}
