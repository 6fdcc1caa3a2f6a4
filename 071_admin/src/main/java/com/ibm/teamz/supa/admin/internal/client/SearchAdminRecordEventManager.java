/*
 * Keeps one shared, process-wide list of listeners for search configuration status records and
 * passes each batch of received records to every listener registered at that moment. Callers reach
 * it only through getInstance, register with addListener, and deliver records through
 * notifyRecordsReceived.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;

import org.eclipse.core.runtime.ListenerList;

public class SearchAdminRecordEventManager {

	private final ListenerList fSearchConfigurationStatusRecordListeners;

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this same object.
	 */
	private static SearchAdminRecordEventManager fInstance = new SearchAdminRecordEventManager();
	
	private SearchAdminRecordEventManager() {
		fSearchConfigurationStatusRecordListeners = new ListenerList();
	}
	
	public static SearchAdminRecordEventManager getInstance() {
		return fInstance;
	}
	
	public void addListener(ISearchConfigurationStatusRecordListener listener) {
		fSearchConfigurationStatusRecordListeners.add(listener);
	}

	public void removeListener(ISearchConfigurationStatusRecordListener listener) {
		fSearchConfigurationStatusRecordListeners.remove(listener);
	}

	public void notifyRecordsReceived(ISearchConfigurationStatusRecord[] records) {
		// Loops over the array that getListeners returns, so a listener added or removed during
		// delivery does not change this pass.
		for (Object listenerObject : fSearchConfigurationStatusRecordListeners.getListeners()) {
			ISearchConfigurationStatusRecordListener listener = (ISearchConfigurationStatusRecordListener) listenerObject;
			listener.recordsReceived(records);
		}
	}
	
	public int getSearchConfigurationListenerCount()
	{
		return this.fSearchConfigurationStatusRecordListeners.size();
	}
}
