package com.ibm.teamz.internal.build.common.builddefinition;

/**
 * A class to hold ids for standard build templates. Plugins can contribute
 * template definitions using one of these ids as a super id.
 */
public interface IBuildTemplates {

	/**
	 * antz template define ant templateIDs
	 */
	public static final String TEMPLATE_ID_ANTZ = "com.ibm.teamz.build.antz"; //$NON-NLS-1$
}
