package com.ibm.teamz.supa.admin.common;

import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the search administration model.
 */
public class SearchAdminUtils {

	private SearchAdminUtils() {
	}

	/**
	 * The ids ("componentUUID+workspaceUUID") of the component configurations, in list order.
	 */
	public static List<String> componentsToIds(List<IComponentConfiguration> componentConfigurations) {
		List<String> ids = new ArrayList<String>();
		for (IComponentConfiguration componentConfiguration : componentConfigurations) {
			ids.add(componentConfiguration.getId());
		}
		return ids;
	}
}
