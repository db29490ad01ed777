/*
 * Holds a PF key number together with the command line defined for it on a form; SapiensFormNode
 * keeps a list of these.
 */
package com.ez.graphs.sapiens.model;

public class PFActionForForm
{
	private String pfNo;
	private String commandLine;
	
	public PFActionForForm(String pfNo, String commandLine)
	{
		this.pfNo = pfNo;
		this.commandLine = commandLine;
	}

	public String getPFNo()
	{
		return pfNo;
	}

	public String getCommandLine()
	{
		return commandLine;
	}	
}
