package com.ibm.teamz.internal.build.common.builddefinition;

import com.ibm.team.build.common.model.BuildPhase;

/**
 * Encodes the SCM file agent properties for common use
 */

public interface IFileAgentJazzScmConfigurationElement {
	/**
	 * Provide an id for these properties
	 */
	public static final String ELEMENT_ID = "com.ibm.teamz.build.fileagentjazzscm"; //$NON-NLS-1$

	/**
	 * Which kind of file agent does the IFileAgentJazzScmConfigurationElement
	 * contribute?
	 */
	public static final BuildPhase BUILD_PHASE = BuildPhase.PRE_BUILD;

	/**
	 * Keys for the SCM file agent settings, all under teamz.scm.; the three dataset keys share
	 * teamz.scm.dataset. and differ only in the last part.
	 */
	public static final String PROPERTY_WORKSPACE_UUID = "teamz.scm.workspaceUUID"; //$NON-NLS-1$
	public static final String PROPERTY_FETCH_DESTINATION = "teamz.scm.fetchDestination"; //$NON-NLS-1$
	public static final String PROPERTY_DELETE_DESTINATION_BEFORE_FETCH = "teamz.scm.deleteDestinationBeforeFetch"; //$NON-NLS-1$
	public static final String PROPERTY_DATASET_PREFIX = "teamz.scm.dataset.prefix"; //$NON-NLS-1$
	public static final String PROPERTY_DATASET_TEAMPREFIX = "teamz.scm.dataset.teamprefix"; //$NON-NLS-1$
	public static final String PROPERTY_DATASET_ORIGINALPREFIX = "teamz.scm.dataset.originalprefix"; //$NON-NLS-1$
	public static final String PROPERTY_ACCEPT_BEFORE_FETCH = "teamz.scm.acceptBeforeFetch"; //$NON-NLS-1$
	public static final String PROPERTY_BUILD_ONLY_IF_CHANGES = "teamz.scm.buildOnlyIfChanges"; //$NON-NLS-1$
	/**
	 * Not a property key: this names the kind of the workspace property, under a
	 * com.ibm.teamz.scm. root.
	 */
	public static final String WORKSPACE_PROPERTY_KIND = "com.ibm.teamz.scm.property.workspace"; //$NON-NLS-1$
	public static final String PROPERTY_COMPONENT_LOAD_RULES = "teamz.scm.componentLoadRules"; //$NON-NLS-1$
}
