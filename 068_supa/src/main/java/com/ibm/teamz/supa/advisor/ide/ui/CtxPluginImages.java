/*
 * Bundle-relative icon paths, all under the icons folder, for files, matches, search modes, result
 * views, components and projects. They are in the form Activator.getImageDescriptor takes, since
 * it resolves each path against this plugin's ID.
 */
package com.ibm.teamz.supa.advisor.ide.ui;

public class CtxPluginImages {

	/**
	 * Every path below is built from this prefix when the class initializes, so changing it moves
	 * all of them.
	 */
	private static final String	ICONS_BASE_PATH						= "icons"; //$NON-NLS-1$

	public static final String	JAVA_ICON							= ICONS_BASE_PATH + "/java_file.gif"; //$NON-NLS-1$
	public static final String	SPAN_MATCH_ICON_RPATH				= ICONS_BASE_PATH + "/span_match.gif"; //$NON-NLS-1$
	public static final String	SMALL_SPAN_MATCH_ICON_RPATH			= ICONS_BASE_PATH + "/small_span_match.gif"; //$NON-NLS-1$
	public static final String	MISSING_RESOURCE_ICON				= ICONS_BASE_PATH + "/missing_resource.gif"; //$NON-NLS-1$

	public static final String	SEARCH_RES_PATH_VIEW_ICON			= ICONS_BASE_PATH + "/path_view.gif"; //$NON-NLS-1$
	public static final String	SEARCH_RES_SCORE_VIEW_ICON			= ICONS_BASE_PATH + "/score_view.gif"; //$NON-NLS-1$
	
	public static final String	SPAN_SEARCH_ICON					= ICONS_BASE_PATH + "/span_search.gif"; //$NON-NLS-1$
	public static final String	DOCLEVEL_SEARCH_ICON				= ICONS_BASE_PATH + "/doc_level_search.gif"; //$NON-NLS-1$
	
	public static final String	COMPONENT_ICON 						= ICONS_BASE_PATH + "/compont_obj.gif"; //$NON-NLS-1$
	public static final String	PROJECT_ICON 						= ICONS_BASE_PATH + "/project_closed.gif"; //$NON-NLS-1$
	
	
	
	
}
