package com.ibm.teamz.internal.buildablesubset.common.helper;

import org.eclipse.osgi.util.NLS;

/**
 * Provides helper methods which validate input parameters
 *
 */
public class ValidationHelper
{
	
	static
	{
		new ValidationHelper();
	}
	
	/**
	 * Validates that the input parameters are not null.
	 * 
	 * @param parameterName The parameter name. Must not be null.
	 * @param parameterValue The parameter value.
	 * 
	 * @throws IllegalArgumentException if parameterName or parameterValue is null.
	 */
	public static void validateNotNull(String parameterName, Object parameterValue) throws IllegalArgumentException
	{
		// The name is checked first, so a null name is always reported as "parameterName",
		// whatever the value is.
		if (parameterName == null)
		{
			throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (parameterValue == null)
		{
			// The message comes from key ValidationHelper.0 with the parameter name bound in.
			throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
		}
	}

}
