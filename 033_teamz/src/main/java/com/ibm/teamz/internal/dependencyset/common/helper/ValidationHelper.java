/*
 * Rejects null arguments with IllegalArgumentException, whose localized message from Messages is
 * formatted by NLS.bind.
 */
package com.ibm.teamz.internal.dependencyset.common.helper;

import org.eclipse.osgi.util.NLS;

public class ValidationHelper {

	static {
		new ValidationHelper();
	}
	
	public static void validateNotNull(String parameterName, Object parameterValue)
			throws IllegalArgumentException {
		// A null name is itself reported, with the literal text parameterName filled into the
		// message.
		if (parameterName == null)
			throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		if (parameterValue == null)
			throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
	}

   }
