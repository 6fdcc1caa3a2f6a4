/*
 * Static argument checks that throw IllegalArgumentException with a localized message built by
 * NLS.bind from a message key and the offending parameter name, plus an index or type names where
 * relevant. Every check first rejects a null parameterName and then reports the literal
 * "parameterName" as the bad argument, so each failure still names something. The methods keep no
 * state and do not depend on one another, so they can be called in any order.
 */
package com.ibm.teamz.zide.ui.util;

import org.eclipse.osgi.util.NLS;

/**
 * A collection of validation helper methods.
 */
public class ValidationHelper {
	static {
		new ValidationHelper();
	}

	private ValidationHelper() {
		super();
	}

	/**
	 * Rejects only a null value; any non-null object passes, including empty strings and arrays.
	 */
	public static void validateNotNull(String parameterName,
			Object parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$

	}

	/**
	 * Rejects a null array and any null element. An empty array passes because the loop never
	 * runs.
	 */
	public static void validateNotNull(String parameterName,
			Object[] parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$

		// Stops at the first null slot: for {"a", null, null} the message is bound with
		// parameterName and index 1.
		for (int i = 0; i < parameterValue.length; i++) {
			if (parameterValue[i] == null)
				throw new IllegalArgumentException(NLS.bind(Messages
						.getCommonString("ValidationHelper.1"), parameterName, //$NON-NLS-1$
						new Integer(i)));
		}
	}

	/**
	 * Same element check as the array form of validateNotNull, except that a null array is
	 * accepted and the method returns silently.
	 */
	public static void validateNotNullElements(String parameterName,
			Object[] parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (parameterValue == null)
			return;

		for (int i = 0; i < parameterValue.length; i++) {
			if (parameterValue[i] == null)
				throw new IllegalArgumentException(NLS.bind(Messages
						.getCommonString("ValidationHelper.1"), parameterName, //$NON-NLS-1$
						new Integer(i)));
		}
	}

	/**
	 * Only length is tested, so a string of spaces such as " " passes while null and "" are
	 * rejected.
	 */
	public static void validateNotEmpty(String parameterName,
			String parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		if (parameterValue.length() == 0)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.2"), parameterName, //$NON-NLS-1$
					parameterValue));
	}

	/**
	 * Rejects null and length 0, but elements are not inspected, so {null} passes.
	 */
	public static void validateNotEmpty(String parameterName,
			Object[] parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		if (parameterValue.length == 0)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.2"), parameterName, //$NON-NLS-1$
					parameterValue));

	}

	/**
	 * Uses Class.isInstance, so subclasses and implementors pass: requiredType Number with an
	 * Integer value is accepted.
	 */
	public static void validateIsType(String parameterName,
			Class requiredType, Object parameterValue) throws IllegalArgumentException {
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), //$NON-NLS-1$
					"parameterName")); //$NON-NLS-1$
		if (requiredType == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), "requiredType")); //$NON-NLS-1$ //$NON-NLS-2$
		// The null check must come first because the mismatch message below calls
		// parameterValue.getClass().
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		// The message gets three arguments: the parameter name, the actual class name and the
		// required type name.
		if (!requiredType.isInstance(parameterValue))
			throw new IllegalArgumentException(NLS.bind(Messages
					.getCommonString("ValidationHelper.3"), //$NON-NLS-1$
					new Object[] { parameterName,
							parameterValue.getClass().getName(),
							requiredType.getName() }));
	}
}
