/*
 * Holds one dependency whose name, reference type and file type are final once constructed, so the
 * library path is the only value a caller can change afterwards. getExtendedProperties returns
 * null rather than an empty list, so a caller must test for null before iterating it.
 */
package com.ibm.teamz.metadata.previous;

import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;

import java.util.List;

/**
 * One dependency the earlier classifier found. Its name is final as found; only the library can
 * be filled in afterwards.
 */
public class ScannerDependencyProperty implements IDependencyProperty
{
	private final String logicalName;
	private final String referenceType;
	private final String fileType;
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

	public String getDependencyPath()
	{
		return dependencyPath;
	}

	/**
	 * This is the only mutator, so a default library can be set after construction while the name
	 * and both types stay as found.
	 */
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
