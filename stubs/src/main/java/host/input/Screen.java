/*
 * Part of the launcher (the host is not available): --input screen:NAME, a screen (map) of the
 * project, named by itself or as MAPSET-NAME (the screens of procedure
 * EZReports_ScreenFlow_ADS_BMS_NATURAL), as the host hands it to an analysis: its input type with
 * the project and screen segments.
 */
package host.input;

import java.util.List;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import host.InputKind;

public class Screen implements InputKind {

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("SELECT MapID, ScreenName, ScreenType, OccurID, MapSet FROM EZReports_ScreenFlow_ADS_BMS_NATURAL"
                    + " WHERE ScreenName = ? OR CONCAT(MapSet, '-', ScreenName) = ?",
                    List.of(EZSourceDataType.String, EZSourceDataType.String), List.of(name, name));
        }
        if (rows == null) {
            throw new IllegalArgumentException("no screen " + name + " in project " + project.getName());
        }
        String[] row = rows[0];
        Integer type = Integer.valueOf(row[2]);
        EZSourceScreenIDSg screenSg = new EZSourceScreenIDSg(Integer.valueOf(row[0]), row[1], type,
                row[3] == null ? null : Integer.valueOf(row[3]));
        screenSg.setMapSet(row[4]);
        EZObjectType input = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(type, null);
        input.setName(screenSg.getScreenNameToPrint());
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(project));
        id.addSegment(screenSg);
        input.setEntID(id);
        return input;
    }
}
