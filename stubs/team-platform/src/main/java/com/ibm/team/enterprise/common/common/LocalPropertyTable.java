// Stand-in for the team platform: the build properties of the current thread.
package com.ibm.team.enterprise.common.common;

import java.util.Properties;

/** One table per thread: build properties set for the work the thread does (e.g. a daemon request). */
public class LocalPropertyTable {

	private static final ThreadLocal<LocalPropertyTable> TABLES = ThreadLocal.withInitial(LocalPropertyTable::new);

	private Properties properties;

	/** The table of the current thread. */
	public static LocalPropertyTable get() {
		return TABLES.get();
	}

	public void set(Properties properties) {
		this.properties = properties;
	}

	/** The properties set on this thread, or null. */
	public Properties getProperties() {
		return properties;
	}

	/** Forgets the properties of this thread. */
	public void remove() {
		properties = null;
		TABLES.remove();
	}
}
