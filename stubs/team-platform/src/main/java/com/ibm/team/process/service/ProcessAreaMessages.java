// Stand-in for the team platform: message texts in the language a process area is set to.
package com.ibm.team.process.service;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.util.CommonMessages;
import com.ibm.team.repository.service.IRepositoryItemService;

public final class ProcessAreaMessages {

	private ProcessAreaMessages() {
	}

	/**
	 * The text of the key in the bundle. The stand-in's process areas set no language, so the text
	 * is the default locale's.
	 */
	public static String getString(Object requestor, String bundleName, String key, IProcessAreaHandle processArea,
			IRepositoryItemService itemService) {
		return CommonMessages.getString(requestor, bundleName, key);
	}
}
