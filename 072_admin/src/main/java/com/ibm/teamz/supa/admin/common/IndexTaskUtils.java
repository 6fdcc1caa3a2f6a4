/*
 * Builds numeric task ids by hashing strings made from baseline, change set, component and version
 * values. A change task id rehashes the base task id with its change set id appended, so it shifts
 * whenever any base input does.
 */
package com.ibm.teamz.supa.admin.common;

import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;

public class IndexTaskUtils {

	public static String getTaskHashIdForChangeTask(String componentItemId, final String currentBaseLineId, final ISynchronizationRecord base, final IChangeSetRecord change){
		if(change.getChangeSetId() == null || change.getChangeSetId().equals("NULL_CS")) { //$NON-NLS-1$
			throw new IllegalArgumentException();
		}
		
		String baseId  = getTaskHashIdForBaseTask(componentItemId, currentBaseLineId, base);
		
		String result = new StringBuilder(baseId).append(change.getChangeSetId()).toString();
		result = makeHashId(result);
		return result;
	}
	
	public static String getTaskHashIdForBaseTask(String componentItemId, final String currentBaseLineId, final ISynchronizationRecord base){
		StringBuilder id = new StringBuilder();

		// Throws only when both are null; the markers NULL_BL and NULL_CS pass this check but add
		// nothing to the id.
		if (currentBaseLineId == null && base.getChangeSetId() == null){
			throw new IllegalArgumentException();
		}
		
		if (currentBaseLineId != null && !currentBaseLineId.equals("NULL_BL")) { //$NON-NLS-1$
			id.append(currentBaseLineId);
		}
		
		if (base.getChangeSetId() != null && !base.getChangeSetId().equals("NULL_CS")) { //$NON-NLS-1$
			id.append(base.getChangeSetId());
		}
		
		if (componentItemId != null){
			id.append(componentItemId);
		}
		id.append(base.getVersionAsString());
		String result = id.toString();

		result = makeHashId(result);
		return result;
	}	

	private static String makeHashId(String id) {
		int hash = id.hashCode();
		// Remaps a zero hash to 1, so the returned decimal string is never "0"; it can still be
		// negative.
		if (hash == 0) {
			hash = 1;
		}
		return Integer.toString(hash);
	}	
	
}
