/*
 * Part of the launcher (the host is not available): a screen (map) named on the command line
 * (--input screen:NAME), looked up among the screens of the project (the procedure
 * EZReports_ScreenFlow_ADS_BMS_NATURAL: map id, name, type, occurrence id, map set) and handed over
 * as the host hands a selected screen: its id holds the project segment and the screen segment.
 */
package host.input;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import host.InputKind;

public class Screen implements InputKind {

    @Override
    public EZObjectType find(ProjectInfo project, String name) throws Exception {
        String[][] rows;
        try (EZSourceConnection conn = EZSourceConnection.open(project.getName())) {
            rows = conn.executeSQL("EZReports_ScreenFlow_ADS_BMS_NATURAL");
        }
        for (String[] row : rows == null ? new String[0][] : rows) {
            if (name.equals(row[1])) {
                EZSourceScreenIDSg sg = new EZSourceScreenIDSg(Integer.valueOf(row[0]), row[1], Integer.valueOf(row[2]),
                        row[3] == null ? null : Integer.valueOf(row[3]));
                sg.setMapSet(row[4]);
                EZEntityID id = new EZEntityID();
                id.addSegment(new EZSourceProjectIDSg(project));
                id.addSegment(sg);
                EZSourceScreen screen = new EZSourceScreen();
                screen.setName(name);
                screen.setEntID(id);
                return screen;
            }
        }
        throw new IllegalArgumentException("no screen " + name + " in project " + project.getName());
    }
}
