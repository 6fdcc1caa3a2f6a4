/*
 * Declares the contract for what is known about one data set: existence, new and mapped flags,
 * definition, location, PDS characteristics, member collections, repository, project area and
 * enterprise configuration. The no-argument setters derive their values from state set earlier. In
 * DataSetInformation, the exists and location setters must come before setDatasetPDSInfo and
 * setDatasetMemberMap, and the repository and project area setters must come before
 * setConfiguration().
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.enterprise.common.common.IEnterpriseConfiguration;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Container for data set information.
 * 
 */
public interface IDataSetInformation {
	
	public abstract IEnterpriseConfiguration getConfiguration();

	public abstract void setConfiguration();
	
	public abstract void setConfiguration(ITeamRepository teamRepository, IProjectAreaHandle projectAreaHandle);
	
	public abstract boolean isDatasetExists();

	public abstract void setDatasetExists(boolean exists);

	public abstract boolean isDatasetIsNew();

	public abstract void setDatasetIsNew(boolean newstatus);

	public abstract boolean isDatasetMapped();

	public abstract void setDatasetMapped(boolean mapped);

	public abstract IDataSetDefinition getDatasetDefinition();
	
	public abstract boolean hasDatasetDefinition();
	
	public abstract void setDatasetDefinition(IDataSetDefinition datasetDefinition);

	public abstract DataSetLocation getDatasetLocation();

	public abstract boolean hasDatasetLocation();
	
	public abstract void setDatasetLocation(DataSetLocation datasetLocation);

	public abstract PDSInfo getDatasetPDSInfo();
	
	public abstract boolean hasDatasetPDSInfo();

	public abstract void setDatasetPDSInfo(PDSInfo datasetPDSInfo);

	public abstract void setDatasetPDSInfo() throws PDSManagerException;

	public abstract Set<String> getDatasetMembers();

	public abstract Map<String, MemberInfo> getDatasetMemberMap();

	public abstract void setDatasetMemberMap(Map<String, MemberInfo> datasetMemberMap);

	/**
	 * Loads members from the data set. DataSetInformation reports any failure as this IOException,
	 * with both collections emptied.
	 */
	public abstract void setDatasetMemberMap() throws IOException;

	public abstract IProjectAreaHandle getProjectAreaHandle();

	public abstract void setProjectAreaHandle(IProjectAreaHandle projectAreaHandle);

	public abstract ITeamRepository getTeamRepository();

	public abstract void setTeamRepository(ITeamRepository teamRepository);

	/**
	 * Asks the name-to-info map. In DataSetInformation it gives false until the data set is marked
	 * existing and mapped.
	 */
	public abstract boolean isMemberMapped(String member);

	/**
	 * Asks the name set, which can hold names that have no map entry.
	 */
	public abstract boolean memberExists(String member);

	public abstract void updateMemberMap(MemberInfo memberInfo);

}
