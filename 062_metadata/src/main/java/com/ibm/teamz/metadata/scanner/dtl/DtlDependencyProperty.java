/*
 * Describes one include found in a DTL file. Only the logical name varies, and it is upper-cased
 * once in the constructor; the file type DTL, path DTLGML and reference type DTLINC are the same
 * for every instance.
 */
package com.ibm.teamz.metadata.scanner.dtl;

import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;

import java.util.List;

public class DtlDependencyProperty implements IDependencyProperty
{
	private final String logicalName;
	
	public DtlDependencyProperty(String logicalName)
	{
		// logicalName must be non-null, or toUpperCase throws.
		this.logicalName = logicalName.toUpperCase();
	}

	public String getDependencyFileType()
	{
		return "DTL";
	}

	public String getDependencyLogicalName()
	{
		return logicalName;
	}

	public String getDependencyPath()
	{
		return "DTLGML";
	}

	public String getDependencyReferenceType()
	{
		return "DTLINC";
	}

	public List<IGeneralProperty> getExtendedProperties()
	{
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}
}
