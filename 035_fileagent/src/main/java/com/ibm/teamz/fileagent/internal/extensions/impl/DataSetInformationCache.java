/*
 * Keeps one process-wide map from DataSetLocation to IDataSetInformation, created lazily by the
 * synchronized getInstance. Whether entries are stored is decided once at class load: when the
 * eclipse.application property names the command line application, active is false and no put
 * stores anything. The builder puts create a DataSetInformation, fill it in a fixed order and
 * cache it. Any exception during that is logged as a warning, nothing is cached, and null is
 * returned.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton cache of data set information.
 * 
 */
public class DataSetInformationCache {

	/**
	 * Created on the first getInstance call and never replaced.
	 */
	private					static DataSetInformationCache		instance;
	/**
	 * A synchronized map, so get and getMap go through the map's own lock even though those
	 * methods are not synchronized; callers iterating the map from getMap must synchronize on it
	 * themselves.
	 */
	private final 			Map<DataSetLocation, IDataSetInformation>
													 			dataSetInformationMap 	= Collections.synchronizedMap(new HashMap<DataSetLocation, IDataSetInformation>());
	private static boolean active;
	
	// The cache is disabled when running as the command line application
	static {
		String id = System.getProperty("eclipse.application");
		if ("com.ibm.team.rtc.cli.infrastructure.id1".equals(id)) {
			active = false;
		} else {
			active = true;
		}
	}

	private static Log LOG = LogFactory.getLog(DataSetInformationCache.class);

	private DataSetInformationCache() {}
	
	public static synchronized DataSetInformationCache getInstance() {
		if (instance==null) {
			instance = new DataSetInformationCache();
		}
		return instance;
	}
	
	public final IDataSetInformation get(DataSetLocation datasetLocation) {
		return dataSetInformationMap.get(datasetLocation);
	}

	public final Map<DataSetLocation, IDataSetInformation> getMap() {
		return dataSetInformationMap;
	}
	
	public final boolean isActive() {
		return active;
	}


	/**
	 * Inserts the entry only while the cache is active.
	 */
	public final synchronized IDataSetInformation put(DataSetLocation datasetLocation, IDataSetInformation datasetInformation) {
		// Returns the previous entry for the location, or null if there was none or the cache is
		// inactive.
		return (isActive()) ? dataSetInformationMap.put(datasetLocation, datasetInformation) : null;
	}
	
	public final synchronized IDataSetInformation put(IDataSetDefinition dsdef, DataSetLocation datasetLocation, IShareableInternal shareable, IDebugger dbg) {
		
		IDataSetInformation datasetInformation;
		
		// Environment specific implementation
		if (!MVSStorageManager.SIMULATION_ENABLED) {
			datasetInformation = new DataSetInformation(dbg);
		} else {
			datasetInformation = new DataSetInformation(dbg, shareable);
		}
		
		try {
			// Exists and location must be set before the two loads below, which do nothing without
			// them.
			datasetInformation.setDatasetExists(true);
			datasetInformation.setDatasetDefinition(dsdef);
			datasetInformation.setDatasetLocation(datasetLocation);
			datasetInformation.setDatasetPDSInfo();
			datasetInformation.setDatasetMemberMap();
			// Repository and project area must be set before setConfiguration, which reads them. A
			// definition whose origin is not an ITeamRepository fails this cast and ends in the
			// catch.
			datasetInformation.setTeamRepository((ITeamRepository)dsdef.getOrigin());
			datasetInformation.setProjectAreaHandle(dsdef.getProjectArea());
			datasetInformation.setConfiguration();
			
			// Add to the cache
			if (isActive()) dataSetInformationMap.put(datasetLocation, datasetInformation);
	
		} catch (Exception e) {
			LogUtility.logWarn(LOG, e, "Unable to build data set information for ", String.valueOf(datasetLocation), ": ");
			datasetInformation = null;
		}
		// Returns the new object even when the cache is inactive, and null only when building
		// failed.
		return datasetInformation;
	}

	public final synchronized IDataSetInformation put(IDataSetDefinition dsdef, DataSetLocation datasetLocation, IShareableInternal shareable, MemberInfo memberInfo, IDebugger dbg) {
		
		IDataSetInformation datasetInformation;
		
		// Environment specific implementation
		if (!MVSStorageManager.SIMULATION_ENABLED) {
			datasetInformation = new DataSetInformation(dbg);
		} else {
			datasetInformation = new DataSetInformation(dbg, shareable);
		}
		
		try {
			datasetInformation.setDatasetExists(true);
			datasetInformation.setDatasetDefinition(dsdef);
			datasetInformation.setDatasetLocation(datasetLocation);
			datasetInformation.setDatasetPDSInfo();
			// Records only the given member instead of reading the directory. The mapped flag
			// stays false, so isMemberMapped and memberExists on the result answer false.
			datasetInformation.updateMemberMap(memberInfo);
			datasetInformation.setTeamRepository((ITeamRepository)dsdef.getOrigin());
			datasetInformation.setProjectAreaHandle(dsdef.getProjectArea());
			datasetInformation.setConfiguration();
			
			// Add to the cache
			if (isActive()) dataSetInformationMap.put(datasetLocation, datasetInformation);
	
		} catch (Exception e) {
			LogUtility.logWarn(LOG, e, "Unable to build data set information for ", String.valueOf(datasetLocation), ": ");
			datasetInformation = null;
		}
		return datasetInformation;
	}

}
