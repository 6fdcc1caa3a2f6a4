// Stand-in for the enterprise build extensions: reads component list build properties ("uuid;uuid", an entry may add ":name").
package com.ibm.team.enterprise.promotion.common.build;

import java.util.ArrayList;
import java.util.List;

public final class ComponentListPropertyParser {

	private static final ComponentListPropertyParser INSTANCE = new ComponentListPropertyParser();

	private ComponentListPropertyParser() {
	}

	public static ComponentListPropertyParser getInstance() {
		return INSTANCE;
	}

	/** The components listed (none for an empty value). */
	public List<IComponentListProperty> decodeString(String value) {
		List<IComponentListProperty> components = new ArrayList<IComponentListProperty>();
		for (String entry : value.split(";")) { //$NON-NLS-1$
			if (entry.trim().length() > 0) {
				final String uuid = entry.contains(":") ? entry.substring(0, entry.indexOf(':')).trim() : entry.trim(); //$NON-NLS-1$
				components.add(new IComponentListProperty() {
					public String getComponentUUID() {
						return uuid;
					}
				});
			}
		}
		return components;
	}
}
