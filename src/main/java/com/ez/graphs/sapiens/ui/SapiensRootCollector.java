/*
 * Runs the SQL text held in resourcesQuery and turns each result row into a SapiensRootInput for
 * selection. setResourcesQuery must be called before collect. Each row is read by position as root
 * id, connection name, library name and job skeleton member name. If the connection throws, the
 * error is logged and an empty list is returned.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapiensRootCollector extends BridgeResourcesCollectorAdapter<SapiensRootInput>
{
	private final static Logger L = LoggerFactory.getLogger(SapiensRootCollector.class);

	protected String resourcesQuery = null;

	public void setResourcesQuery(String sql)
	{
		resourcesQuery = sql;
	}

	@Override
	public List<SapiensRootInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn)
	{
		List<SapiensRootInput> rootList = new ArrayList<SapiensRootInput>();

		try
		{
			// Each row needs at least four columns, and the first must parse as an integer.
			// Integer.valueOf throws NumberFormatException on a non-numeric value, and this method
			// does not catch it.
			String[][] results = conn.executeSQL(resourcesQuery);
			if (results != null && results.length > 0)
			{
				for (String[] result : results)
				{
					Integer rootID = Integer.valueOf(result[0]);
					String mvsConnectionName = result[1];
					String libraryName = result[2];
					String jobSkeletonMemberName = result[3];

					// For example, the row {"12","CONN1","LIB","SKEL"} becomes root 12 with the
					// display name "LIB - SKEL".
					SapiensRootInput root = new SapiensRootInput(rootID, mvsConnectionName, libraryName, jobSkeletonMemberName);
					rootList.add(root);
				}
			}
		}
		catch (EZSourceConnectionException e)
		{
			L.error("connection error", e);
		}
		return rootList;
	}

	@Override
	public List<ImageObj4Wizard> getAvailableImages()
	{
		return null;
	}

}
