/*
 * Holds one root row chosen in the wizard: the connection name, the library name and the job
 * skeleton member name. A display name is built once in the constructor, and toString, getName and
 * getListableName all return it. The root id goes only to the base class constructor, together
 * with two null arguments.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensRootInput extends BaseResourceInput implements Listable
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n"
			+ "\ufffd\ufffd Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 1L;

	private String mvsConnectionName;
	private String libraryName;
	private String jobSkeletonMemberName;

	public SapiensRootInput(Integer rootDbID, String mvsConnectionName, String libraryName,
			String jobSkeletonMemberName)
	{
		// The two null base arguments mean the base class receives nothing but the id here. The
		// display name is assigned to the inherited name field below.
		super(null, null, rootDbID);
		this.jobSkeletonMemberName = jobSkeletonMemberName;
		this.libraryName = libraryName;
		this.mvsConnectionName = mvsConnectionName;
		// The StringBuffer constructor throws NullPointerException when libraryName is null. A
		// null member name is appended as the text "null". For example, "PRODLIB" and "JOBSKEL"
		// give "PRODLIB - JOBSKEL".
		StringBuffer sb = new StringBuffer(libraryName);
		sb.append(" - ");
		sb.append(jobSkeletonMemberName);
		this.name = sb.toString();
	}

	@Override
	public String toString()
	{
		return name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getListableName()
	{
		return name;
	}

	public String getLibraryName()
	{
		return libraryName;
	}

	public String getJobSkeletonMemberName()
	{
		return jobSkeletonMemberName;
	}

	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return null;
	}

	@Override
	public String getTypeText()
	{
		return null;
	}

}
