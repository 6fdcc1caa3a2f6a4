package com.ibm.teamz.internal.build.preprocess.service.utils;

import org.eclipse.osgi.util.NLS;

/**
 * A helper class containing methods for performing standard common parameter
 * checks.
 *
 */
public class ValidationHelper {

	static {
		new ValidationHelper();
	}

	private ValidationHelper() {
		// Empty private constructor to prevent instantiation
	}
	
	/**
	 * Checks a parameter against <b>null</b>. If it is <b>null</b>, throws
	 * IllegalArgumentException.
	 *
	 * @param parameterName
	 *            the name of the parameter. Used in the exception message.
	 * @param parameterValue
	 *            the parameter to be checked.
	 * @throws IllegalArgumentException
	 *             if <b><code>parameterValue</code></b> parameter is
	 *             <b>null</b>.
	 */
	public static void validateNotNull(String parameterName,
			Object parameterValue) throws IllegalArgumentException {

		// A null parameter name is reported as if the parameter called "parameterName" were null.
		if (parameterName == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* parameterValue null check */
		if (parameterValue == null) {
			// Message key ValidationHelper.0 is bound with one argument, the parameter name.
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}

		/* All checks passed */
	}

	/**
	 * Checks a parameter against <b>null</b>. If it is <b>null</b>, throws
	 * IllegalArgumentException.
	 *
	 * Also checks each element of the parameter array against <b>null</b> and
	 * throws IllegalArgumentException if any of them are <b>null</b>.
	 *
	 * @param parameterName
	 *            the name of the parameter. Used in the exception message.
	 * @param parameterValue
	 *            the parameter to be checked.
	 * @throws IllegalArgumentException
	 *             if <b><code>parameterValue</code></b> parameter or any of
	 *             its elements is <b>null</b>.
	 */
	public static void validateNotNull(String parameterName,
			Object[] parameterValue) throws IllegalArgumentException {

		if (parameterName == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* parameterValue null check */
		if (parameterValue == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}

		// Elements are checked in order, and the first null one is reported with its index.
		for (int i = 0; i < parameterValue.length; i++) {
			if (parameterValue[i] == null) {
				// Message key ValidationHelper.1 takes the parameter name and the index as an
				// Integer.
				throw new IllegalArgumentException(
						NLS
								.bind(
										com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.1"), //$NON-NLS-1$
										parameterName, new Integer(i)));
			}
		}

		/* All checks passed */
	}

	/**
	 * Iterate through an array checking for null elements. If a null element is
	 * found in the array, throw the IllegalArgumentException. If the
	 * parameterValue is null, return without further checks.
	 *
	 * @param parameterName
	 * @param parameterValue
	 * @throws IllegalArgumentException
	 *             if parameterName is null or an element of parameterValue
	 *             is null
	 */
	public static void validateNotNullElements(String parameterName, Object[] parameterValue)
			throws IllegalArgumentException {
		if (parameterName == null) {
			throw new IllegalArgumentException(NLS.bind(com.ibm.teamz.internal.build.preprocess.service.nls.Messages
					.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$$NON-NLS-2$
		}

		// Unlike validateNotNull, a null array passes here; only null elements are rejected.
		if (parameterValue != null) {
			for (int i = 0; i < parameterValue.length; i++) {
				if (parameterValue[i] == null) {
					throw new IllegalArgumentException(
							NLS
									.bind(
											com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.1"), //$NON-NLS-1$
											parameterName, new Integer(i)));
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Checks a parameter against <b>null</b> and <b>""</b> (zero-length
	 * String).
	 *
	 * If it is <b>null</b>, throws IllegalArgumentException. If it is <b>""</b>,
	 * throws IllegalArgumentException.
	 *
	 * @param parameterName
	 *            the name of the parameter. Used in the exception message.
	 * @param parameterValue
	 *            the parameter to be checked.
	 * @throws IllegalArgumentException
	 *             if <b><code>parameterValue</code></b> parameter is
	 *             <b>null</b> or <b>""</b>.
	 */
	public static void validateNotEmpty(String parameterName, String parameterValue)
			throws IllegalArgumentException {

		if (parameterName == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* parameterValue null check */
		if (parameterValue == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}

		// Only zero length is rejected; a string of blanks passes.
		if (parameterValue.length() == 0) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.2"), parameterName, parameterValue)); //$NON-NLS-1$
		}

		/* All checks passed */
	}

	/**
	 * Checks an array parameter against <b>null</b> and empty array.
	 *
	 * If it is <b>null</b>, throws IllegalArgumentException. If it is empty
	 * array, throws IllegalArgumentException.
	 *
	 * @param parameterName
	 *            the name of the parameter. Used in the exception message.
	 * @param parameterValue
	 *            the parameter to be checked.
	 * @throws IllegalArgumentException
	 *             if <b><code>parameterValue</code></b> parameter is
	 *             <b>null</b> or an empty array.
	 */
	public static void validateNotEmpty(String parameterName,
			Object[] parameterValue) throws IllegalArgumentException {

		if (parameterName == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* parameterValue null check */
		if (parameterValue == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}

		// An empty array fails here, but an array that contains null elements passes.
		if (parameterValue.length == 0) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.2"), parameterName, parameterValue)); //$NON-NLS-1$
		}

		/* All checks passed */
	}

	/**
	 * Checks a parameter against <b>null</b> and if its value is not of the
	 * required type, throws IllegalArgumentException.
	 *
	 * @param parameterName
	 *            the name of the parameter. Used in the exception message.
	 * @param requiredType
	 *            the <code>Class</code> &quot;parameterValue&quot; must be an
	 *            instance of.
	 * @param parameterValue
	 *            the parameter to be checked.
	 * @throws IllegalArgumentException
	 *             if <b><code>parameterValue</code></b> parameter is null or in
	 *             the case where it is not an instance of it specified
	 *             <b><code>requiredType</code></b> parameter.
	 */
	public static void validateIsType(String parameterName,
			Class requiredType, Object parameterValue) throws IllegalArgumentException {

		if (parameterName == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* requiredType null check */
		if (requiredType == null) {
			// requiredType is checked before the value, so a null type is reported even when the
			// value is also null.
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), "requiredType")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/* parameterValue null check */
		if (parameterValue == null) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}

		// isInstance also accepts subclasses and implementers of requiredType.
		if (!requiredType.isInstance(parameterValue)) {
			throw new IllegalArgumentException(
					NLS
							.bind(
									com.ibm.teamz.internal.build.preprocess.service.nls.Messages.getCommonString("ValidationHelper.3"), //$NON-NLS-1$
									new Object[] { parameterName,
											parameterValue.getClass().getName(),
											requiredType.getName() }));
		}

		/* All checks passed */
	}
}
