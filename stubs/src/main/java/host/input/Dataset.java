/*
 * Part of the launcher (the host is not available): a dataset named on the command line
 * (--input dataset:NAME or dataset:NAME(MEMBER)), looked up in the project's JCL datasets and
 * handed over as the host does: an EZSourceDataset whose id holds the project and the dataset,
 * marked when it holds load modules (a STEPLIB or JOBLIB DD names it) and when it is a CICS dataset
 * (a CICS region's file, table MFCICSInfoFiles, is it).
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import host.InputKind;

public class Dataset implements InputKind {

    private static final String DATASET_QUERY =
            "SELECT DataSetID, GenerationNumber FROM JCLPhysicalDataSet WHERE DataSetName = ? ORDER BY DataSetID";
    private static final String LOAD_LIBRARY_QUERY = "SELECT COUNT(*) FROM JCLDDRef INNER JOIN JCLDD"
            + " ON JCLDDRef.DDID = JCLDD.DDID WHERE JCLDDRef.DataSetID = ? AND JCLDD.DDName IN ('STEPLIB', 'JOBLIB')";

    private static final String CICS_QUERY = "SELECT COUNT(*) FROM MFCICSInfoFiles WHERE FileDSName = ?";

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String dsName = name;
        String member = null;
        int paren = name.indexOf('(');
        if (paren > 0 && name.endsWith(")")) {
            dsName = name.substring(0, paren);
            member = name.substring(paren + 1, name.length() - 1);
        }
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            String[][] rows = conn.executeSQL(DATASET_QUERY, List.of(EZSourceDataType.String), List.of(dsName));
            if (rows == null) {
                throw new IllegalArgumentException("no dataset " + dsName + " in project " + project.getName());
            }
            Integer datasetId = Integer.valueOf(rows[0][0]);
            Integer generation = rows[0][1] == null ? null : Integer.valueOf(rows[0][1]);
            String[][] loadLibrary = conn.executeSQL(LOAD_LIBRARY_QUERY, List.of(EZSourceDataType.Integer),
                    List.of(datasetId));
            EZEntityID id = new EZEntityID();
            id.addSegment(new EZSourceProjectIDSg(project));
            id.addSegment(new EZSourceDatasetIDSg(dsName, datasetId, member, generation));
            EZSourceDataset dataset = new EZSourceDataset();
            dataset.setName(name);
            dataset.setEntID(id);
            dataset.addProperty("holds the load modules of the program to be executed in the JCL",
                    !"0".equals(loadLibrary[0][0]));
            String[][] cics = conn.executeSQL(CICS_QUERY, List.of(EZSourceDataType.String), List.of(dsName));
            dataset.addProperty(AbstractSingleMainframeProjectOrResourcesFilterNoOdb.CICS_DATASET, !"0".equals(cics[0][0]));
            return dataset;
        }
    }
}
