/*
 * Collects a status snapshot made of three stage flags and a map from component configuration id
 * to a per-component report. The flags are set once in the constructor, and component entries are
 * added afterwards through addComponentStatusReport. The nested ComponentStatusReport holds a
 * fixed set of figures for one component: document count, index size, idle and balance flags,
 * existence and permission flags, file lists and the last index time.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusReport implements IStatusReport {

	/**
	 * Created empty in the constructor and filled only through addComponentStatusReport or through
	 * the map that getComponentReports returns.
	 */
	private Map<String, ComponentStatusReport> componentReports;
	
	/**
	 * These three flags are package-private, so classes in this package can read or change them
	 * directly, not just through the getters.
	 */
	boolean inRecoveryStage;

	boolean inInitializationStage;
	
	boolean encounteredSevereError;
	private static final long serialVersionUID = 1104911712241803827L;
	
	public static class ComponentStatusReport implements Serializable{
		
		private static final long serialVersionUID = 8768576449105406872L;
		
		private final long amountOfDocuments;
		
		private final boolean configurationProcessIsIdle;
		
		private final long indexSize;
		
		private final boolean indexProcessIsIdle;
		
		private final boolean indexIsInBalance;
		
		private final boolean collectionExists;

		private final boolean hasPermissions;
		
		private final List<String> fileNames;
		
		private final List<String> fileItemIds;
		
		private final List<String> fileStateIds;
		
		private final String lastIndexTime;
		
		/**
		 * Short form for a component without index data. The counts are zero, the idle and balance
		 * flags are false, and the file lists and last index time are null, so readers of
		 * getFileNames, getFileItemIds, getFileStateIds and getLastIndexTime must handle null.
		 */
		public ComponentStatusReport(boolean collectionExists, boolean hasPermissions){
			this.amountOfDocuments = 0;
			this.indexSize = 0;
			this.configurationProcessIsIdle = false;
			this.indexProcessIsIdle = false;
			this.indexIsInBalance = false;
			this.collectionExists = collectionExists;
			this.hasPermissions = hasPermissions;
			fileNames = null;
			this.fileItemIds = null;
			this.fileStateIds = null;
			this.lastIndexTime = null;

		}
		
		/**
		 * Full form; the three lists are stored as given, without copying.
		 */
		public ComponentStatusReport(
				String lastIndexTime, 
				long amountOfDocuments,
				boolean configurationProcessIsIdle,
				long indexSize,
				boolean indexProcessIsIdle,
				boolean indexIsInBalance,
				boolean collectionExists,
				boolean hasPermissions,
				List<String> fileNames,
				List<String> fileItemIds,
				List<String> fileStateIds){
			this.lastIndexTime = lastIndexTime;
			this.amountOfDocuments = amountOfDocuments;
			this.configurationProcessIsIdle = configurationProcessIsIdle;
			this.indexSize = indexSize;
			this.indexProcessIsIdle = indexProcessIsIdle;
			this.indexIsInBalance = indexIsInBalance;
			this.collectionExists = collectionExists;
			this.hasPermissions = hasPermissions;
			this.fileNames = fileNames;
			this.fileItemIds = fileItemIds;
			this.fileStateIds = fileStateIds;
		}

		public long getAmountOfDocuments() {
			return amountOfDocuments;
		}

		public long getIndexSize() {
			return indexSize;
		}

		public boolean isIndexProcessIsIdle() {
			return indexProcessIsIdle;
		}

		public boolean isIndexIsInBalance() {
			return indexIsInBalance;
		}

		public boolean isCollectionExists() {
			return collectionExists;
		}

		public List<String> getFileNames() {
			return fileNames;
		}

		public List<String> getFileItemIds() {
			return fileItemIds;
		}

		public List<String> getFileStateIds() {
			return fileStateIds;
		}

		public boolean isConfigurationProcessIsIdle() {
			return configurationProcessIsIdle;
		}

		public boolean hasPermissions() {
			return hasPermissions;
		}

		public String getLastIndexTime() {
			return lastIndexTime;
		}
		
		
		
		
	}
	
	/**
	 * The first argument is the initialization flag and the second is the recovery flag, the
	 * reverse of the field declaration order. Swapped arguments still compile because both are
	 * boolean.
	 */
	public StatusReport(
			boolean inInitializationStage,
			boolean inRecoveryStage,
			boolean encounteredSevereError
			){
		
		this.inRecoveryStage = inRecoveryStage;
		this.inInitializationStage = inInitializationStage;
		this.encounteredSevereError = encounteredSevereError;
		this.componentReports = new HashMap<String, ComponentStatusReport>();
		
	}
	
	@Override
	public void addComponentStatusReport(String componentConfigurationId,
			ComponentStatusReport componentStatusReport) {
		// HashMap.put replaces any earlier report stored under the same id, so the last one added
		// wins. A null id is accepted as a key.
		componentReports.put(
				componentConfigurationId, componentStatusReport);
	}

	@Override
	public Map<String, ComponentStatusReport> getComponentReports() {
		// Returns the live map, so entries added or removed through it change this report.
		return componentReports;
	}

	@Override
	public boolean isInInitializationStage() {
		return inInitializationStage;
	}

	@Override
	public boolean isInRecoveryStage() {
		return inRecoveryStage;
	}

	@Override
	public boolean isEncounteredSevereError() {
		return encounteredSevereError;
	}

}
