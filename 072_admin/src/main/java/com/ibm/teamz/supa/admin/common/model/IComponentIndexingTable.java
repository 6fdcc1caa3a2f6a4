package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;

import java.util.List;

/**
 * A table to keep track of the change sets and base lines of an component. It holds references to
 * the relevant {@link ISynchronizationRecord}s and the most recent {@link IChangeSetRecord}. The
 * change set records are needed to keep track of the change sets that have been added to the index.
 * To reduce database traffic and increase the performance of loading the change list, the amount of
 * change set records needed is limited by a given number. This limit determines when a new record
 * has to be created. If the limit is reached, the current change set record and the synchronization
 * record, that harbors this change set record, are loaded, the change set records cleared and the
 * preceding base, that is valid for these change set records, is updated and added to the previous
 * base line.<br/>
 * <br/>
 * <b>Structure:</b><br/>
 * <code>-Indexing table</code><br/>
 * <code> +-(1) Base</code><br/>
 * <code> +-(1..3) Change set records</code><br/>
 * <code> -(1..3) ChangeSetRecords</code><br/>
 * <br/>
 * 
 */
public interface IComponentIndexingTable extends IComponentIndexingTableHandle,
		ISimpleItem, ISearchAdminItem, ISearchAdminIndexItem {

	/**
	 * A special change set record that has the result that every change set is executed.
	 */
	public static final String NULL_CS = "NULL_CS";

	/**
	 * A special base line record that has the result that every found item is reported as an add.
	 */
	public static final String NULL_BL = "NULL_BL";

	/**
	 * The item type.
	 */
	public static final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE
			.getItemType(AdminPackage.eINSTANCE.getComponentIndexingTable()
					.getName(), "com.ibm.teamz.supa.admin");

	/**
	 * Property of the id.
	 */
	public static final String PROPERTY_ID = AdminPackage.eINSTANCE
			.getComponentIndexingTable_Id().getName();

	/**
	 * Property of the base.
	 */
	public static final String PROPERTY_BASE = AdminPackage.eINSTANCE
			.getComponentIndexingTable_Base().getName();

	/**
	 * Property of the id of the most recent change set.
	 */
	public static final String PROPERTY_RECENT_CS = AdminPackage.eINSTANCE
			.getComponentIndexingTable_RecentCSId().getName();

	/**
	 * Property of the most recent change set record that harbors the most recent change sets.
	 */
	public static final String PROPERTY_RECENT_CS_RECORD = AdminPackage.eINSTANCE
			.getComponentIndexingTable_RecentChangeSetRecord().getName();

	/**
	 * Property of the id of the component configuration item.
	 */
	public static final String PROPERTY_COMPONENT_ITEM_ID = AdminPackage.eINSTANCE
			.getComponentIndexingTable_ComponentConfigurationItemId().getName();

	/**
	 * Property of the component configuration's context id.
	 */
	public static final String PROPERTY_COMPONENT_CONTEXT_ID = AdminPackage.eINSTANCE
			.getComponentIndexingTable_ComponentConfigurationContextId()
			.getName();

	/**
	 * Property of the amount of change sets that should be buffered in a change set record.
	 */
	public static final String PROPERTY_AMOUNT_OF_CHANGE_SET_RECORDS = AdminPackage.eINSTANCE
			.getComponentIndexingTable_AmountOfChangeSetRecords().getName();

	/**
	 * Property of the time in milliseconds when the last executed base was created.
	 */
	public static final String PROPERTY_LAST_BASE_EXECUTION_TIME = AdminPackage.eINSTANCE
			.getComponentIndexingTable_LastBaseExecutionTime().getName();

	/**
	 * Property of the initialized flag, which indicates iff all change sets since the underlying
	 * service ticket was created are executed and added to the index.
	 */
	public static final String PROPERTY_INITIALIZED = AdminPackage.eINSTANCE
			.getComponentIndexingTable_Initialized().getName();

	/**
	 * Property of the baseline id that is valid for the currently opened change set record, which
	 * it contains.
	 */
	public static final String PROPERTY_CURRENT_BASE_LINE_ID = AdminPackage.eINSTANCE
			.getComponentIndexingTable_CurrentBaseLineId().getName();

	/**
	 * Returns the id of the indexing table. The identifier must be unique and therefore consist of
	 * the ids of the {@link com.ibm.teamz.supa.admin.common.model.ISearchConfiguration} and the
	 * {@link com.ibm.teamz.supa.admin.common.model.IComponentConfiguration}.
	 * 
	 * @return id of the indexing table
	 */
	public String getId();

	/**
	 * Sets the id of the indexing table. The id must be unique and therefore consist of the ids of
	 * the {@link com.ibm.teamz.supa.admin.common.model.ISearchConfiguration} and the
	 * {@link com.ibm.teamz.supa.admin.common.model.IComponentConfiguration}.
	 * 
	 * @param id id of the indexing table
	 */
	public void setId(String id);

	/**
	 * Returns the id of the change set that is associated with the
	 * {@link #getRecentChangeSetRecord()}. It is duplicated in this record for a speedup during
	 * searching.
	 * 
	 * @return returns the id of the changeset that has been added most recent
	 */
	public String getRecentCSId();

	/**
	 * Sets the id of the change set that is associated with the
	 * {@link #getRecentChangeSetRecord()} It is duplicated in this record for a speedup during
	 * searching.
	 * 
	 * @param recentCsId id of the changeset that has been added most recent
	 */
	public void setRecentCSId(String recentCsId);

	/**
	 * Returns the most recent called synchronization record is valid for all change set records
	 * returned by {@link #getChangeSetRecords()} and the current change set record, available by
	 * {@link #getRecentChangeSetRecord()}.
	 * 
	 * @return returns the base the preceding change set records are dependent to
	 */
	public ISynchronizationRecord getBase();

	/**
	 * Sets the most recent called synchronization record is valid for the {@link #getChangeSetRecords()} and the current
	 * change set record, available by {@link #getRecentChangeSetRecord()}.
	 * 
	 * @param base returns the base the preceding change set records are dependent to
	 */
	public void setBase(ISynchronizationRecord base);

	/**
	 * Returns the contained change set records. These records are valid in the context of the
	 * respective baseline.
	 * 
	 * @return contained change set records
	 */
	public List getChangeSetRecords();

	/**
	 * Returns the ChangeSet record that holds the most recent changes during a indexing run.
	 * 
	 * @return returns the change set that has been added most recent
	 */
	public IChangeSetRecord getRecentChangeSetRecord();

	/**
	 * Sets the ChangeSet record that holds the most recent changes during a indexing run.
	 * 
	 * @param recentChangeSetRecord returns the change set that has been added most recent
	 */
	public void setRecentChangeSetRecord(IChangeSetRecord recentChangeSetRecord);

	/**
	 * Returns the context id of the component configuration the indexing information compose when
	 * reviewed all together.
	 * 
	 * @return returns the context id of the component configuration the indexing record compose
	 */
	public String getComponentConfigurationContextId();

	/**
	 * Sets the context id that the user has set for the component configuration the indexing
	 * information compose.
	 * 
	 * @param componentConfigurationContextId context id of the component configuration the indexing
	 *            information compose
	 */
	public void setComponentConfigurationContextId(
			String componentConfigurationContextId);

	/**
	 * Returns the item id of the component configuration the index compose. The id identifies the
	 * configuration so that indexing runs, belonging to this configuration can be ignored, even if
	 * the context id has changed (read from the DB at method call). Since the search configuration
	 * instance only holds a shallow copy of the component configurations, changing any properties
	 * within these is impossible.
	 * 
	 * @return the item id of the component configuration the index compose
	 */
	public String getComponentConfigurationItemId();

	/**
	 * Sets the item id of the component configuration the index compose.
	 * 
	 * @param itemId item id of the component configuration the indexing information compose
	 */
	public void setComponentConfigurationItemId(String itemId);

	/**
	 * Returns the amount of buffered change set records.
	 * 
	 * @return amount of buffered change set records
	 */
	public int getAmountOfChangeSetRecords();

	/**
	 * Sets the amount of buffered change set records.
	 * 
	 * @param amountOfChangeSetRecords amount of buffered change set records
	 */
	public void setAmountOfChangeSetRecords(int amountOfChangeSetRecords);

	/**
	 * Sets the time in milliseconds when the last executed base was created.
	 * 
	 * @param lastBaseExecution time in milliseconds when the last executed base was created
	 */
	public void setLastBaseExecutionTime(long lastBaseExecution);

	/**
	 * Returns the time in milliseconds when the last executed base was created.
	 * 
	 * @return time in milliseconds when the last executed base was created
	 */
	public long getLastBaseExecutionTime();

	/**
	 * Returns true if a completely successful indexing has happened and no more item related change
	 * sets are relevant during this change set record since the underlying service ticket was
	 * created. Is is needed if there are hanging change sets in another change set record, than the
	 * most recent one, that could belong to an already indexed item.
	 * 
	 * @return returns true if a completely successful indexing has happened and no more item on
	 *         index relating change sets are in this table; false otherwise
	 */
	public boolean isInitialized();

	/**
	 * Sets true if a completely successful indexing has happened and no more item on index relating
	 * change sets are in this table.
	 * 
	 * @param initialized indicating if a completely successful indexing has happened and no more
	 *            item on index relating change sets are in this table
	 */
	public void setInitialized(boolean initialized);

	/**
	 * Returns the uuid of the base line that is the baseline for the currently opened change set
	 * record, available by {@link #getRecentChangeSetRecord()}.
	 * 
	 * @return uuid of the base line that is the baseline for the currently opened change set record
	 */
	public String getCurrentBaseLineId();

	/**
	 * Sets the baseline id that is valid for the currently opened change set record, which it
	 * contains.
	 * 
	 * @param currentBaseLineId uuid of the base line that is the baseline for the currently opened
	 *            change set record
	 */
	public void setCurrentBaseLineId(String currentBaseLineId);
}
