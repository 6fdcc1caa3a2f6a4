package com.ibm.teamz.zide.core;

import org.eclipse.team.core.RepositoryProviderType;

/**
 * Represents the type of connection between a repository and a project.
 *
 */
public class TeamzRepositoryProviderType extends RepositoryProviderType {

	/**
	 * Copyright.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07" + //$NON-NLS-1$
			", Copyright Example Corp. 2009 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
			" duplication or disclosure restricted by" + //$NON-NLS-1$
			" GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

}
