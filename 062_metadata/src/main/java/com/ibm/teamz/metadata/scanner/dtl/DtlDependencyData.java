/*
 * Holds the dependency result of one DTL scan. The file type and language are fixed as DTL, and
 * the logical name is set once at construction. getDependencies and getProperties return the live
 * lists rather than copies, so DtlScanner adds each include it finds directly to the dependency
 * list.
 */
package com.ibm.teamz.metadata.scanner.dtl;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;

import java.util.ArrayList;
import java.util.List;

public class DtlDependencyData implements IDependencyData
{
	private final List<IDependencyProperty> dependencies = new ArrayList<IDependencyProperty>();
	private final List<IGeneralProperty> generalProperties = new ArrayList<IGeneralProperty>();
	private final String logicalName;
	
	/**
	 * The logical name may be null when the scanner received no scanned.file.name property.
	 */
	public DtlDependencyData(String logicalName)
	{
		this.logicalName = logicalName;
	}

	public List<IDependencyProperty> getDependencies()
	{
		return dependencies;
	}

	public String getFileType()
	{
		return "DTL";
	}

	public String getLanguage()
	{
		return "DTL";
	}

	public String getLogicalName()
	{
		return logicalName;
	}

	public List<IGeneralProperty> getProperties()
	{
		return generalProperties;
	}
}
