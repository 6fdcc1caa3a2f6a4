/*
 * Defines a repository SimpleItem that tracks indexing for one component. It holds a recent change
 * set id and record, a list of change set records with a separate count, and a base
 * synchronization record with its last execution time. It also holds a current baseline id and an
 * initialized flag. It extends its own handle type. It names its component configuration by
 * context id and item id strings rather than by reference.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;

import java.util.List;

public interface ComponentIndexingTable extends SimpleItem,
		ComponentIndexingTableHandle, IComponentIndexingTable {
	
	public String getRecentCSId();

	public void setRecentCSId(String value);
	
	public void unsetRecentCSId();

	public boolean isSetRecentCSId();
	
	/**
	 * There is no setter: records are added or removed on the returned list, and unset empties it.
	 */
	public List getChangeSetRecords();
	
	public void unsetChangeSetRecords();

	public boolean isSetChangeSetRecords();
	
	/**
	 * The base is a single synchronization record, held apart from the change set records list.
	 */
	public ISynchronizationRecord getBase();
	
	public void setBase(ISynchronizationRecord value);
	
	public void unsetBase();

	public boolean isSetBase();

	// ====================================================
	
	public String getId();
	
	public void setId(String value);
	
	public void unsetId();
	
	public boolean isSetId();
	
	// ====================================================
	
	public IChangeSetRecord getRecentChangeSetRecord();

	public void setRecentChangeSetRecord(IChangeSetRecord value);
	
	public void unsetRecentChangeSetRecord();

	public boolean isSetRecentChangeSetRecord();
	
	// ====================================================
	
	public String getComponentConfigurationContextId();
	
	public void setComponentConfigurationContextId(String value);
	
	public void unsetComponentConfigurationContextId();
	
	public boolean isSetComponentConfigurationContextId();
	
	// ====================================================
	
	public String getComponentConfigurationItemId();

	public void setComponentConfigurationItemId(String value);
	
	public void unsetComponentConfigurationItemId();

	public boolean isSetComponentConfigurationItemId();
	
	// ===================================================
	
	public int getAmountOfChangeSetRecords();
	
	/**
	 * The count has its own setter next to the list, so changing getChangeSetRecords without
	 * setting this can leave the two out of step.
	 */
	public void setAmountOfChangeSetRecords(int value);
	
	public void unsetAmountOfChangeSetRecords();
	
	public boolean isSetAmountOfChangeSetRecords();
	
	// ===================================================
	
	public long getLastBaseExecutionTime();
	
	public void setLastBaseExecutionTime(long value);
	
	public void unsetLastBaseExecutionTime();
	
	public boolean isSetLastBaseExecutionTime();
	
	// ===================================================
	
	public boolean isInitialized();
	
	public void setInitialized(boolean value);
	
	public void unsetInitialized();
	
	public boolean isSetInitialized();
	
	// ===================================================
	
	public String getCurrentBaseLineId();
	
	public void setCurrentBaseLineId(String value);
	
	public void unsetCurrentBaseLineId();
	
	public boolean isSetCurrentBaseLineId();

}
