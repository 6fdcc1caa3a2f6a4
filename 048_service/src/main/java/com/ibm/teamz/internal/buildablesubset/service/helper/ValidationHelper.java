/*
 * Checks that a named argument is non-null and throws IllegalArgumentException with a localized
 * message naming the offending parameter.
 */
package com.ibm.teamz.internal.buildablesubset.service.helper;

import org.eclipse.osgi.util.NLS;

public class ValidationHelper {

    static {

        ValidationHelper helper = new ValidationHelper();

    }

    public static void validateNotNull(String parameterName, Object parameterValue) throws IllegalArgumentException {

        // A null name is itself reported, using the literal "parameterName" in the message.
        if (parameterName == null) {
            throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (parameterValue == null) {
            throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
        }
    }
}
