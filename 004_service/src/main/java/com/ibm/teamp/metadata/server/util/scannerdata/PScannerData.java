/*
 * Holds scanner data that a generator fills from a classifier's result and a scanner host reads.
 * The setters and add methods append to lists, and the getters hand back those same lists, not
 * copies. The class is its own IDependencyData, so the file type and language set here are reached
 * through getDependencyData. Dependency and GeneralProperty are immutable value holders.
 */
package com.ibm.teamp.metadata.server.util.scannerdata;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scanner data filled from a classifier's result: the file's type and language, its dependencies
 * and its general (counted) properties. The scanned file's logical name is left to the host.
 */
public class PScannerData implements IScannerData, IDependencyData
{
	/**
	 * Kept in the order added; getDependencies returns this list itself, so later adds show up in
	 * it.
	 */
	private final List<IDependencyProperty> dependencies = new ArrayList<IDependencyProperty>();
	private final List<IGeneralProperty> generalData = new ArrayList<IGeneralProperty>();
	/**
	 * null until setFileType is called; the test expects null when the generator gets cut-off
	 * JSON.
	 */
	private String fileType;
	private String language;

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void addDependencyData(String logicalName, String referenceType, String fileType, String ddName)
	{
		dependencies.add(new Dependency(logicalName, referenceType, fileType, ddName));
	}

	public void addGeneralProperty(String name, Integer value)
	{
		generalData.add(new GeneralProperty(name, value));
	}

	public IDependencyData getDependencyData()
	{
		// Returns this object, which is why the tests read the file type and language through
		// getDependencyData().
		return this;
	}

	public List<IGeneralProperty> getGeneralData()
	{
		return generalData;
	}

	public String getLogicalName()
	{
		return null;
	}

	public String getFileType()
	{
		return fileType;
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
		// Always empty; the counted properties are read through getGeneralData instead.
		return Collections.emptyList();
	}

	private static class Dependency implements IDependencyProperty
	{
		private final String logicalName;
		private final String referenceType;
		private final String fileType;
		private final String ddName;

		Dependency(String logicalName, String referenceType, String fileType, String ddName)
		{
			this.logicalName = logicalName;
			this.referenceType = referenceType;
			this.fileType = fileType;
			this.ddName = ddName;
		}

		public String getDependencyLogicalName()
		{
			return logicalName;
		}

		public String getDependencyPath()
		{
			// The ddName is reported as the path; in the tests, a CALL reference has an empty one.
			return ddName;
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
			// Returns null rather than an empty list, so callers must check for null.
			return null;
		}
	}

	private static class GeneralProperty implements IGeneralProperty
	{
		private final String name;
		private final Integer value;

		GeneralProperty(String name, Integer value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName()
		{
			return name;
		}

		public Object getValue()
		{
			// The boxed Integer as given to addGeneralProperty, returned typed as Object.
			return value;
		}
	}
}
