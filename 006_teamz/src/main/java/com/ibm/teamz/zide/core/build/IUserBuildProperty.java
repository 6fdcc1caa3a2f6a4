package com.ibm.teamz.zide.core.build;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementations are contributed through the "userBuildProperty" extension point and are found by
 * extension label in UserBuildPropertyManager.
 */
public interface IUserBuildProperty {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	/**
	 * Returns the value of this property for the given build parameters.
	 */
	public String getValue(UserBuildParameters uBParms, IProgressMonitor monitor);
	
}
