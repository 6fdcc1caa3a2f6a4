/*
 * Holds the data for one file in the build. The constructor sets the name, data set, language
 * definition UUID and name, language code and buildable-file UUID. The dependency set, previous
 * build map, versionable, language definition handle and component handle are attached later
 * through setters. No setter checks its value, and the only value derived from the fields is the
 * member name.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.dependencyset.common.IDependencySet;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;

/**
 * Represents a single file that is built as part of the RTCz build
 * 
 */
public class BuildableFile
{
	/**
	 * May include an extension; getMemberName strips it.
	 */
	private String fName;
	private String fDataSet;
	private String fLanguageDefUUID;
	private String fLanguageDefName;
	private String fBuildableFileUUID;
	private String fLanguageCode;
	/**
	 * This field and the four below it stay null until their setters are called, so readers must
	 * allow for null.
	 */
	private IDependencySet fDependencySet;
	private IBuildMap fPreviousBuildMap;
	private IVersionable fVersionable;
	private ILanguageDefinitionHandle fLanguageDefinitionHandle;
	private IComponentHandle fComponentHandle;

	/**
	 * The second argument is the buildable-file UUID and the third is the data set, which is not
	 * the order the fields are declared in.
	 */
	public BuildableFile( String name, String uuid, String dataset, String langdefUUID, String langDefName, String languageCode)
	{
		fName = name;
		fDataSet = dataset;
		fLanguageDefUUID = langdefUUID;
		fLanguageDefName = langDefName;
		fLanguageCode = languageCode;
		fBuildableFileUUID = uuid;
	}

	public String getName()
	{
		return fName;
	}

	public void setName(String name)
	{
		this.fName = name;
	}

	public String getBuildableFileUUID()
	{
		return fBuildableFileUUID;
	}

	public void setBuildableFileUUID(String uuid)
	{
		this.fBuildableFileUUID = uuid;
	}

	/**
	 * Cuts at the first dot, so "PROG.cbl" gives "PROG" and "A.B.cbl" gives "A". A name with no
	 * dot is returned whole, and a null name throws a NullPointerException.
	 */
	public String getMemberName()
	{
		String memberName = fName;
		int idx = memberName.indexOf('.');
		if (idx != -1)
		{
			memberName = memberName.substring(0, idx);
		}
		
		return memberName;
	}
	
	public String getDataSet()
	{
		return fDataSet;
	}

	public void setDataSet(String dataSet)
	{
		this.fDataSet = dataSet;
	}

	public String getLanguageDefUUID()
	{
		return fLanguageDefUUID;
	}

	public void setLanguageDefUUID(String languageDefUUID)
	{
		this.fLanguageDefUUID = languageDefUUID;
	}

	public String getLanguageDefName()
	{
		return fLanguageDefName;
	}

	public void setLanguageDefName(String languageDefName)
	{
		this.fLanguageDefName = languageDefName;
	}

	public String getLanguageCode()
	{
		return fLanguageCode;
	}

	public void setLanguageCode(String languageCode)
	{
		this.fLanguageCode = languageCode;
	}

	public IDependencySet getDependencySet()
	{
		return fDependencySet;
	}

	public void setDependencySet(IDependencySet dependencySet)
	{
		this.fDependencySet = dependencySet;
	}

	public IBuildMap getPreviousBuildMap()
	{
		return fPreviousBuildMap;
	}

	public void setPreviousBuildMap(IBuildMap buildMap)
	{
		this.fPreviousBuildMap = buildMap;
	}

	public IVersionable getVersionable()
	{
		return fVersionable;
	}

	public void setVersionable(IVersionable versionable)
	{
		this.fVersionable = versionable;
	}

	/**
	 * Returns the stored handle. It is kept apart from fLanguageDefUUID, so setting one does not
	 * update the other.
	 */
	public ILanguageDefinitionHandle getLanguageDefinition()
	{
		return fLanguageDefinitionHandle;
	}

	public void setLanguageDefinition(ILanguageDefinitionHandle languageDefinitionHandle)
	{
		this.fLanguageDefinitionHandle = languageDefinitionHandle;
	}

	public IComponentHandle getComponentHandle()
	{
		return fComponentHandle;
	}

	public void setComponentHandle(IComponentHandle componentHandle)
	{
		this.fComponentHandle = componentHandle;
	}


}
