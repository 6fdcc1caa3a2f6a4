package com.ibm.teamz.metadata;

import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;

import java.util.List;

/**
 * One dependency the classifier found: the member's name as written in the source, the kind of
 * reference, the member's file type, and the library it is found in when the source names one.
 * The scanner's post-processing normalizes the name and fills in a default library.
 */
public class ScannerDependencyProperty implements IDependencyProperty
{
	private final String referenceType;
	private final String fileType;
	private String logicalName;
	private String dependencyPath;

	public ScannerDependencyProperty(String logicalName, String referenceType, String fileType, String dependencyPath)
	{
		this.logicalName = logicalName;
		this.referenceType = referenceType;
		this.fileType = fileType;
		this.dependencyPath = dependencyPath;
	}

	public String getDependencyLogicalName()
	{
		return logicalName;
	}

	public void setLogicalName(String logicalName)
	{
		this.logicalName = logicalName;
	}

	public String getDependencyPath()
	{
		return dependencyPath;
	}

	public void setDependencyPath(String dependencyPath)
	{
		this.dependencyPath = dependencyPath;
	}

	public String getDependencyFileType()
	{
		return fileType;
	}

	public String getDependencyReferenceType()
	{
		return referenceType;
	}

	public List<IGeneralProperty> getExtendedProperties()
	{
		return null;
	}
}
