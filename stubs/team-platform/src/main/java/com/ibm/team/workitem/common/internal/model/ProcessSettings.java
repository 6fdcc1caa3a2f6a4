// Stand-in for the team platform: reads the work item settings of the stand-in's process from system properties.
package com.ibm.team.workitem.common.internal.model;

import java.util.ArrayList;
import java.util.List;

final class ProcessSettings {

	private ProcessSettings() {
	}

	/**
	 * The entries of a comma separated list; each entry is "id", "id:Name" or "id:group:Name" and
	 * comes back as {id, name, group} (name defaults to the id with a capital, group to "").
	 */
	static String[][] entries(String list) {
		List<String[]> result = new ArrayList<String[]>();
		for (String entry : list.split(",")) { //$NON-NLS-1$
			String[] parts = entry.trim().split(":"); //$NON-NLS-1$
			if (parts[0].length() == 0) {
				continue;
			}
			String id = parts[0];
			String group = parts.length > 2 ? parts[1] : ""; //$NON-NLS-1$
			String name = parts.length > 2 ? parts[2] : parts.length > 1 ? parts[1] : Character.toUpperCase(id.charAt(0)) + id.substring(1);
			result.add(new String[] { id, name, group });
		}
		return result.toArray(new String[result.size()][]);
	}
}
