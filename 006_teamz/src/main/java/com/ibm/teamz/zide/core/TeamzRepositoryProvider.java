package com.ibm.teamz.zide.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;

/**
 * Represents a linkage between a project and a repository.
 * This class just inherits from the abstract parent, and does not do anything new.
 *
 */
public class TeamzRepositoryProvider extends RepositoryProvider {
	
	/**
	 * Copyright.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07" + //$NON-NLS-1$
			", Copyright Example Corp. 2009 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
			" duplication or disclosure restricted by" + //$NON-NLS-1$
			" GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	/**
	 * Configuring does nothing, so mapping a project to this provider adds no project state.
	 */
	public void configureProject() throws CoreException {

	}

	/**
	 * The Team framework matches this id against the registered provider id. Changing
	 * TEAMZ_REPOSITORY_ID changes which provider existing project mappings resolve to.
	 */
	public String getID() {
		return TeamzCorePlugin.TEAMZ_REPOSITORY_ID;
	}

	/**
	 * Deconfiguring likewise does nothing; unmapping leaves the project unchanged.
	 */
	public void deconfigure() throws CoreException {


	}

}
