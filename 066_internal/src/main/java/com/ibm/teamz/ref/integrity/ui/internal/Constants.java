/*
 * String constants shared by the reference-integrity search UI: keys for search settings such as
 * repository, project area, type, target and limit-to, the three status values archived, active
 * and all, and help context IDs. Every help ID is built from one common prefix.
 */
package com.ibm.teamz.ref.integrity.ui.internal;

public interface Constants {

	/**
	 * The two UUID keys have ref_integ_ prefixed values, unlike the shorter keys that follow.
	 */
	String search_repository_uuid = "ref_integ_repository_uuid"; //$NON-NLS-1$
	String search_project_area_uuid = "ref_integ_project_area_uuid"; //$NON-NLS-1$

	String search_type = "search_type"; //$NON-NLS-1$

	String search_limit_to = "limit_to"; //$NON-NLS-1$
	String search_repository = "repository"; //$NON-NLS-1$
	String search_project_area = "projectArea"; //$NON-NLS-1$
	String search_target = "target"; //$NON-NLS-1$
	String search_label = "search_label"; //$NON-NLS-1$
	
	String archived= "archived"; //$NON-NLS-1$
	String active = "active"; //$NON-NLS-1$
	String all = "all"; //$NON-NLS-1$


	/**
	 * Each HELP_CONTEXT id is PREFIX plus a dotted suffix. For example, PREFIX + ".target" gives
	 * com.ibm.teamz.ref.integrity.ui.target, so changing PREFIX renames every help id at once.
	 */
	String PREFIX = "com.ibm.teamz.ref.integrity.ui";//$NON-NLS-1$
	String HELP_CONTEXT_REF_INTEGRITY_SRCH_PG = PREFIX + ".search_page";//$NON-NLS-1$
	String HELP_CONTEXT_REF_TARGET = PREFIX + ".target";//$NON-NLS-1$
	String HELP_CONTEXT_REF_REPO = PREFIX + ".repository";//$NON-NLS-1$
	String HELP_CONTEXT_REF_PROJ_AREA = PREFIX + ".project_area";//$NON-NLS-1$	
	String HELP_CONTEXT_REF_TYPE = PREFIX + ".type";//$NON-NLS-1$	
	String HELP_CONTEXT_REF_LIMIT = PREFIX + ".limit_to";//$NON-NLS-1$	
 
}
