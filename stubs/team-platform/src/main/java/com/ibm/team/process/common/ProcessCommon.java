// Stand-in for the team platform: common process helpers.
package com.ibm.team.process.common;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.internal.common.advice.impl.ItemsResponse;

public final class ProcessCommon {

	private ProcessCommon() {
	}

	public static IItemsResponse createItemsResponse() {
		return new ItemsResponse();
	}

	/**
	 * The name under which a property of a process type is fetched. The team area hierarchy of a
	 * project area is held in its "teamAreas" property; other names are the property names.
	 */
	public static String getPropertyName(Class<?> type, String property) {
		if ("teamAreaHierarchy".equals(property)) { //$NON-NLS-1$
			return IProjectArea.TEAM_AREAS_PROPERTY;
		}
		return property;
	}
}
