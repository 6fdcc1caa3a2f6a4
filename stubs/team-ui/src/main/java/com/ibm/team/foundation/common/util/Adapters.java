// Stand-in for the team platform: adapts objects through IAdaptable and the platform's adapter manager.
package com.ibm.team.foundation.common.util;

public final class Adapters {

	private Adapters() {
	}

	/** The object itself when it is of the type, else its adapter to the type (loading the factory's plug-in); null for null or none. */
	public static <T> T getAdapter(Object object, Class<T> type) {
		return org.eclipse.core.runtime.Adapters.adapt(object, type, true);
	}
}
