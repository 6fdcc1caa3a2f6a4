/*
 * Defines icon paths relative to the plug-in and lazily creates four shared SWT images from them
 * through Activator image descriptors. Each image is cached in a static field until disposeImages
 * releases it. Activator.stop calls disposeImages, and any image requested after that is built
 * again on demand.
 */
package com.ibm.teamz.supa.search.common.ui;

import org.eclipse.swt.graphics.Image;

public class PluginImages {
	private static final String ICONS_BASE_PATH = "icons";
	public static final String JAVA_ICON = ICONS_BASE_PATH + "/java_file.gif";
	public static final String SPAN_MATCH_ICON = ICONS_BASE_PATH + "/span_match.gif";
	public static final String SEARCH_RES_PATH_VIEW_ICON = ICONS_BASE_PATH + "/path_view.gif";
	public static final String SEARCH_RES_SCORE_VIEW_ICON = ICONS_BASE_PATH + "/score_view.gif";
	public static final String SPAN_SEARCH_ICON = ICONS_BASE_PATH + "/span_match.gif";
	public static final String DOCLEVEL_SEARCH_ICON = ICONS_BASE_PATH + "/doc_level_search.gif";
	public static final String COMPONENT_ICON = ICONS_BASE_PATH + "/component_obj.gif";
	public static final String PROJECT_ICON = ICONS_BASE_PATH + "/project_closed.gif";
	public static final String NEXT_RESULT_SCORE_ICON = ICONS_BASE_PATH + "/next_result_score.gif";
	public static final String PREV_RESULT_SCORE_ICON = ICONS_BASE_PATH + "/prev_result_score.gif";
	public static final String CYCLE_BY_SOCRE_ICON = ICONS_BASE_PATH + "/cycle_by_score_enabled.gif";
	
	/**
	 * Cached images: each is null until first requested and null again after disposeImages.
	 */
	private static Image JAVA_IMAGE = null;
	private static Image SPAN_MATCH_IMAGE = null;
	private static Image COMPONENT_IMAGE = null;
	private static Image PROJECT_IMAGE = null;
		
	/**
	 * Creates the image on the first call and returns the same instance afterward, so callers must
	 * not dispose it themselves; disposeImages owns it.
	 */
	public static Image JAVA_IMAGE(){
		if (JAVA_IMAGE == null){
			JAVA_IMAGE = 
					Activator.getImageDescriptor(JAVA_ICON).createImage();
		}
		return JAVA_IMAGE;
	}
	
	public static Image SPAN_MATCH_IMAGE(){
		if (SPAN_MATCH_IMAGE == null){
			SPAN_MATCH_IMAGE = 
					Activator.getImageDescriptor(SPAN_MATCH_ICON).createImage();
		}
		return SPAN_MATCH_IMAGE;
	}
	
	public static Image COMPONENT_IMAGE(){
		if (COMPONENT_IMAGE == null){
			COMPONENT_IMAGE = 
					Activator.getImageDescriptor(COMPONENT_ICON).createImage();
		}
		return COMPONENT_IMAGE;
	}
	
	public static Image PROJECT_IMAGE(){
		if (PROJECT_IMAGE == null){
			PROJECT_IMAGE = 
					Activator.getImageDescriptor(PROJECT_ICON).createImage();
		}
		return PROJECT_IMAGE;
	}
	
	
	/**
	 * Disposes each image that was created and resets its field to null, so a later getter builds
	 * a fresh image instead of returning a disposed one. A second call in a row does nothing.
	 */
	public static void disposeImages(){
		if (JAVA_IMAGE != null){
			JAVA_IMAGE.dispose();
			JAVA_IMAGE = null;
		}
		
		if (SPAN_MATCH_IMAGE != null){
			SPAN_MATCH_IMAGE.dispose();
			SPAN_MATCH_IMAGE = null;
		}
		
		if (COMPONENT_IMAGE != null){
			COMPONENT_IMAGE.dispose();
			COMPONENT_IMAGE = null;
		}
		
		if (PROJECT_IMAGE != null){
			PROJECT_IMAGE.dispose();
			PROJECT_IMAGE = null;
		}
	}

}
