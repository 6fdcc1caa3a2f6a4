package com.ibm.teamz.supa.admin.common;

import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Deep copies of the helper parts of the search administration items. A copy shares nothing with
 * its original and belongs to no container, so it can be kept in a view or set on another item
 * without moving the original.
 */
public class SearchAdminItemUtils {

	public static ISynchronizationRecord copy(ISynchronizationRecord record) {
		return (ISynchronizationRecord) copyObject(record);
	}

	public static IIndexingConfiguration copy(IIndexingConfiguration configuration) {
		return (IIndexingConfiguration) copyObject(configuration);
	}

	public static IChangeSetRecord copy(IChangeSetRecord record) {
		return (IChangeSetRecord) copyObject(record);
	}

	/**
	 * Null stays null. The model objects behind the facade interfaces are EObjects.
	 */
	private static Object copyObject(Object object) {
		if (object == null) {
			return null;
		}
		return EcoreUtil.copy((EObject) object);
	}
}
