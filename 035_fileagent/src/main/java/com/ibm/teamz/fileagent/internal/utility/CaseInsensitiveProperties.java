package com.ibm.teamz.fileagent.internal.utility;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Adds case-insensitive lookup. The inherited getters and setters still match keys by exact case.
 */
public class CaseInsensitiveProperties extends Properties {
	private static final long serialVersionUID = 9224381270395587L;

	/**
	 * Get a property, ignoring case. No default provided.
	 * @param name name of the property
	 * @return value or {@code null} if not found
	 */
	public String getPropertyIgnoreCase(String name) {
		return getPropertyIgnoreCase(name,null);
	}

	/**
	 * Get a property, ignoring case.
	 * @param name name of the property
	 * @param defaultValue value to return if no value is found, may be {@code null}
	 * @return value or {@code defaultValue} if not found
	 */
	public String getPropertyIgnoreCase(String name, String defaultValue) {
		// An exact-case match wins and is found without a scan. This lookup also consults the
		// defaults table.
		String value = getProperty(name);
		if (value != null) {
			return value;
		}
		// The linear scan covers only this table, not the defaults. If keys differ only in case,
		// hash iteration order decides which value is returned.
		for (Iterator<Map.Entry<Object, Object>> iterator = entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Object, Object> entry = iterator.next();
			if (name.equalsIgnoreCase((String)entry.getKey())) {
				return (String)entry.getValue();
			}
		}
		return defaultValue;
	}

}
