// Stand-in for the team build toolkit: checks of the arguments handed to build services.
package com.ibm.team.build.internal.common.helper;

public final class ValidationHelper {

	private ValidationHelper() {
	}

	/** IllegalArgumentException naming the argument when it is null. */
	public static void validateNotNull(String name, Object value) {
		if (value == null) {
			throw new IllegalArgumentException(name + " must not be null"); //$NON-NLS-1$
		}
	}

	/** IllegalArgumentException naming the argument when one of its elements is null. */
	public static void validateNotNullElements(String name, Object[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				throw new IllegalArgumentException(name + "[" + i + "] must not be null"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
