/*
 * Callback that receives a whole array of search configuration status records in one call.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;

public interface ISearchConfigurationStatusRecordListener {

	public void recordsReceived(ISearchConfigurationStatusRecord[] records);
	
}
