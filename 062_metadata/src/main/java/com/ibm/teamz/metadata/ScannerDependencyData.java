package com.ibm.teamz.metadata;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the classifier found in a file: its file type, language and dependencies, and its general
 * (counted) properties. The lists are live; the classifier adds to them. The scanner's
 * post-processing fills in the logical name and a default file type.
 */
public class ScannerDependencyData implements IScannerData, IDependencyData
{
	private final List<IDependencyProperty> dependencies = new ArrayList<IDependencyProperty>();
	private final List<IGeneralProperty> generalData = new ArrayList<IGeneralProperty>();
	private final String language;
	private String logicalName;
	private String fileType;

	public ScannerDependencyData(String fileType, String language)
	{
		this.fileType = fileType;
		this.language = language;
	}

	public IDependencyData getDependencyData()
	{
		return this;
	}

	public List<IGeneralProperty> getGeneralData()
	{
		return generalData;
	}

	public String getLogicalName()
	{
		return logicalName;
	}

	public void setLogicalName(String logicalName)
	{
		this.logicalName = logicalName;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getLanguage()
	{
		return language;
	}

	public List<IDependencyProperty> getDependencies()
	{
		return dependencies;
	}

	/** The general properties are reported with the scanner data, not here. */
	public List<IGeneralProperty> getProperties()
	{
		return Collections.emptyList();
	}
}
