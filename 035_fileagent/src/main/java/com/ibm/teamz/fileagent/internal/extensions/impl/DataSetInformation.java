/*
 * Holds what is known about one MVS data set: whether it exists, is new and has had its members
 * read, plus its location, definition, PDS characteristics, enterprise configuration and member
 * lists. Callers fill it through setters. The no-argument setDatasetPDSInfo and
 * setDatasetMemberMap then load data lazily, each only while its target is still empty and the
 * exists flag and a location are set, so those must be set first. Members come from the PDS
 * directory through JZOS or, in simulation mode, from the shareable's simulated file adapter. Two
 * collections are kept: a set of every member name read, and a name-to-MemberInfo map that,
 * outside simulation, holds only members carrying statistics.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.PdsDirectory;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.Debugger;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogField;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.enterprise.common.common.IEnterpriseConfiguration;
import com.ibm.team.enterprise.internal.common.client.EnterpriseConfigurationCache;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.build.ant.zos.utils.JzosUtility;
import com.ibm.teamz.fileagent.PDSUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DataSetInformation implements IDataSetInformation
{
	// Strings reused in Debug calls
	private static final 	String 								cls 					= DataSetInformation.class.getSimpleName();
	/**
	 * Debugger shared with each PDSMemberInfo built during the member load; every debug call is
	 * guarded by its isDebug check.
	 */
	private final 			IDebugger 							dbg;
	
	/**
	 * Both loads do nothing until datasetExists is true, and the member load also skips data sets
	 * flagged as new.
	 */
	private 				boolean 							datasetExists 			= false;
	private 				boolean 							datasetIsNew 			= false;
	/**
	 * Becomes true after a member read finishes, or through setDatasetMapped; isMemberMapped and
	 * memberExists answer false while it is false.
	 */
	private 				boolean 							datasetMapped 			= false;
	private 				DataSetLocation 					datasetLocation;
	private 				IDataSetDefinition 					datasetDefinition;
	private					IEnterpriseConfiguration			configuration;
	private 				IProjectAreaHandle  				projectAreaHandle;

	// Optional use
	private 				IShareableInternal 					shareable;
	/**
	 * Read together with projectAreaHandle by setConfiguration() to fetch the enterprise
	 * configuration.
	 */
	private 				ITeamRepository 					repository;
	
	// May be null for optional use
	private 				PDSInfo 							datasetPDSInfo;

	/**
	 * Every member name read, including members without statistics; it is final, and it is cleared
	 * only when a load fails.
	 */
	private final 			Set<String> 						datasetMembers 			= Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Not final, because setDatasetMemberMap(Map) replaces it with the caller's map as given.
	 */
	private 				Map<String, MemberInfo> 			datasetMemberMap 		= Collections.synchronizedMap(new HashMap<String, MemberInfo>());
	
	/**
	 * Reads the static simulation flag on each call instead of keeping a copy per instance.
	 */
	private static boolean isSimulatedModeOn() {
		return MVSStorageManager.SIMULATION_ENABLED;
	}
	
	public DataSetInformation() {
		// The shareable stays null, and the simulated branch of setDatasetMemberMap dereferences
		// it, so simulation mode needs the two-argument constructor.
		this(new Debugger(DataSetInformation.class));
	}

	public DataSetInformation(IDebugger dbg, IShareableInternal shareable) {
		this(dbg);
		this.shareable = shareable;
	}
	
	public DataSetInformation(IDebugger dbg) {
		this.dbg = dbg;
		if (dbg.isDebug()) Debug.setup(dbg, cls, LogField.valueOf(isSimulatedModeOn()));
	}
	
	@Override
	public IEnterpriseConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	public void setConfiguration() {
		try {
			configuration = EnterpriseConfigurationCache.getInstance().fetch(repository, projectAreaHandle);
		} catch (TeamRepositoryException e) {
			configuration = EnterpriseConfigurationCache.getInstance().createDefault(projectAreaHandle);
		}
	}

	@Override
	public void setConfiguration(ITeamRepository repository, IProjectAreaHandle projectAreaHandle) {
		try {
			configuration = EnterpriseConfigurationCache.getInstance().fetch(repository, projectAreaHandle);
		} catch (TeamRepositoryException e) {
			configuration = EnterpriseConfigurationCache.getInstance().createDefault(projectAreaHandle);
		}
	}

	@Override
	public final boolean isDatasetExists() {
		return datasetExists;
	}

	@Override
	public final void setDatasetExists(boolean exists) {
		datasetExists = exists;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(exists));

	}

	@Override
	public final boolean isDatasetIsNew() {
		return datasetIsNew;
	}

	@Override
	public final void setDatasetIsNew(boolean newstatus) {
		datasetIsNew = newstatus;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(newstatus));
	}

	@Override
	public final boolean isDatasetMapped() {
		return datasetMapped;
	}

	@Override
	public final void setDatasetMapped(boolean mapped) {
		datasetMapped = mapped;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(mapped));
	}

	@Override
	public final IDataSetDefinition getDatasetDefinition() {
		return datasetDefinition;
	}

	@Override
	public final boolean hasDatasetDefinition() {
		if (datasetDefinition!=null) {
			return true;
		}
		return false;
	}

	@Override
	public final void setDatasetDefinition(IDataSetDefinition datasetDefinition) {
		this.datasetDefinition = datasetDefinition;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf((IItem)datasetDefinition));
	}

	@Override
	public final DataSetLocation getDatasetLocation() {
		return datasetLocation;
	}
	
	@Override
	public final boolean hasDatasetLocation() {
		if (datasetLocation!=null) {
			return true;
		}
		return false;
	}

	@Override
	public final void setDatasetLocation(DataSetLocation datasetLocation) {
		this.datasetLocation = datasetLocation;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(datasetLocation));
	}

	@Override
	public final PDSInfo getDatasetPDSInfo() {
		return datasetPDSInfo;
	}
	
	@Override
	public final boolean hasDatasetPDSInfo() {
		if (datasetPDSInfo!=null) {
			return true;
		}
		return false;
	}

	@Override
	public final void setDatasetPDSInfo(PDSInfo datasetPDSInfo) {
		this.datasetPDSInfo = datasetPDSInfo;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.nonNull(datasetPDSInfo));
	}

	@Override
	public final void setDatasetPDSInfo() throws PDSManagerException {
		if (	   	datasetPDSInfo==null
				&&	datasetExists
				&&	datasetLocation!=null
		) {
			if (!isSimulatedModeOn()) {
				datasetPDSInfo = PDSUtility.getPDSCharacteristics(datasetLocation.getDatasetName(), false);
			} else {
				datasetPDSInfo = new PDSInfo();
			}
		}
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.nonNull(datasetPDSInfo));
	}
	
	@Override
	public final Set<String> getDatasetMembers() {
		return datasetMembers;
	}

	@Override
	public final Map<String, MemberInfo> getDatasetMemberMap() {
		return datasetMemberMap;
	}

	@Override
	public final void setDatasetMemberMap(Map<String, MemberInfo> datasetMemberMap) {
		this.datasetMemberMap = datasetMemberMap;
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(datasetMemberMap));
	}

	@Override
	public final void setDatasetMemberMap() throws IOException {
		if (	   	datasetMemberMap.isEmpty()
				&&	datasetExists
				&& !datasetIsNew
				&&	datasetLocation!=null
		) {
			if (isSimulatedModeOn()) {
				// The shareable's file storage must adapt to the simulated interface; a null
				// adapter is reported as an invalid member name.
				ZFileInterface memberZFile = (ZFileInterface)shareable.getFileStorage().getAdapter(ZFileInterface.class);
				if (memberZFile == null) {
					throw new IOException("Invalid member name: "+shareable.getFullPath());
				}
				SimulatedZFileInterface simulatedZFile = (SimulatedZFileInterface)memberZFile;
				HashSet<MemberInfo> memberInfos = simulatedZFile.getMemberInfos();
				// In simulation every member goes into both the map and the name set.
				for (MemberInfo memberInfo : memberInfos) {
					datasetMemberMap.put(memberInfo.getName(), memberInfo);
					datasetMembers.add(memberInfo.getName());
				}
			} else {
				PdsDirectory pdsDirectory = null;
				// Record members
				try {
					// The opened directory is closed in the finally block whether the scan
					// succeeds or fails.
					pdsDirectory = new PdsDirectory(JzosUtility.getSlashSlashQuotedDSN(datasetLocation.getDatasetName()));
					for (Iterator<?> j = pdsDirectory.iterator(); j.hasNext(); ) {
						PdsDirectory.MemberInfo member = (PdsDirectory.MemberInfo)(j.next());
						// Members without statistics are only recorded by name
						if (member.getStatistics() != null) {
							MemberInfo memberinfo = new PDSMemberInfo(member, dbg);
							datasetMemberMap.put(memberinfo.getName(), memberinfo);
							
						}
						datasetMembers.add(member.getName());
					}
				} catch (Exception e) {
					if(dbg.isDebug()) Debug.debug(dbg, cls, new MethodName(){}.getName(), e.getLocalizedMessage());
					datasetMemberMap.clear();
					datasetMembers.clear();
					throw (e instanceof IOException) ? (IOException)e : new IOException(e);
				} finally {
					if(pdsDirectory != null) pdsDirectory.close();
					
				}
			}
			// Set after a successful read even when no members were found.
			this.setDatasetMapped(true);
		}
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(datasetMemberMap));
	}

	@Override
	public IProjectAreaHandle getProjectAreaHandle()
	{
		return projectAreaHandle;
	}

	@Override
	public void setProjectAreaHandle(IProjectAreaHandle projectAreaHandle)
	{
		this.projectAreaHandle = projectAreaHandle;
	}

	@Override
	public ITeamRepository getTeamRepository()
	{
		return repository;
	}

	@Override
	public void setTeamRepository(ITeamRepository repository)
	{
		this.repository = repository;
	}

	@Override
	public final boolean isMemberMapped(String member) {
		if (	this.isDatasetExists()
			&&	this.isDatasetMapped()
		) {
			return this.getDatasetMemberMap().containsKey(member);
		}
		return false;
	}

	@Override	
	public final boolean memberExists(String member) {
		if (	this.isDatasetExists()
			&&	this.isDatasetMapped()
		) {
			return datasetMembers.contains(member);
		}
		return false;
	}

	@Override
	public final void updateMemberMap(MemberInfo memberInfo) {
		datasetMemberMap.put(memberInfo.getName(), memberInfo);
		if (dbg.isDebug()) Debug.inout(dbg, cls, new MethodName(){}.getName(), LogField.valueOf(datasetMemberMap));
	}
}
