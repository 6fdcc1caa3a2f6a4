/*
 * Keeps a snapshot of an IComponentIndexingTable. The constructor reads each identifier, counter,
 * flag and timestamp once into fields, and stores the result of SearchAdminItemUtils.copy on the
 * table's base synchronization record. The getters return the stored values. clone copies every
 * field with super.clone and then replaces the record reference with a new
 * SearchAdminItemUtils.copy result.
 */
package com.ibm.teamz.supa.admin.common.model.view;

import com.ibm.teamz.supa.admin.common.SearchAdminItemUtils;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;

public class ComponentIndexingTableView implements Cloneable {

    private final String                   id;
    private final String                   componentConfigurationContextId;
    private final String                   componentConfigurationItemId;
    private final String                   recentCSId;
    /**
     * This is the only non-final field, because clone must assign it after super.clone.
     */
    private ISynchronizationRecord         synchronizationRecord;
    private final long                     lastBaseExecutionTime;
    private final int                      amountOfChangeSetRecords;
    private final boolean                  initialized;
    private final String                   currentBaseLineId;

    public ComponentIndexingTableView(IComponentIndexingTable componentIndexingTable) {
        this.id = componentIndexingTable.getId();
        this.recentCSId = componentIndexingTable.getRecentCSId();
        // The view holds the result of copy, not the record that getBase returned on the table.
        this.synchronizationRecord = SearchAdminItemUtils.copy(componentIndexingTable.getBase());

        this.componentConfigurationContextId = componentIndexingTable.getComponentConfigurationContextId();
        this.componentConfigurationItemId = componentIndexingTable.getComponentConfigurationItemId();
        this.lastBaseExecutionTime = componentIndexingTable.getLastBaseExecutionTime();
        this.amountOfChangeSetRecords = componentIndexingTable.getAmountOfChangeSetRecords();
        this.initialized = componentIndexingTable.isInitialized();
        this.currentBaseLineId = componentIndexingTable.getCurrentBaseLineId();
    }

    public String getId() {
        return this.id;
    }

    public String getComponentConfigurationContextId() {
        return this.componentConfigurationContextId;
    }

    public String getComponentConfigurationItemId() {
        return this.componentConfigurationItemId;
    }

    /**
     * The getter name differs from the field name. It returns the held record itself, so changes a
     * caller makes to it are seen by this view.
     */
    public ISynchronizationRecord getBase() {
        return this.synchronizationRecord;
    }

    public String getRecentCSId() {
        return this.recentCSId;
    }

    public long getLastBaseExecutionTime() {
        return this.lastBaseExecutionTime;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public String getCurrentBaseLineId() {
        return this.currentBaseLineId;
    }

    public int getAmountOfChangeSetRecords() {
        return this.amountOfChangeSetRecords;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ComponentIndexingTableView clone = (ComponentIndexingTableView)super.clone();

        // Without this line the clone and the original would hold the same record object.
        clone.synchronizationRecord = SearchAdminItemUtils.copy(this.synchronizationRecord);

        return clone;
    }

}
