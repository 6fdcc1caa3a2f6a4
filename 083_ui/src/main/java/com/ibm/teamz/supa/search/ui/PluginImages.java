/*
 * Lazily creates and caches the connected and not-connected project area icons from the plug-in's
 * icons folder. It also disposes them on request, so a later call can build them again.
 */
package com.ibm.teamz.supa.search.ui;

import org.eclipse.swt.graphics.Image;

public class PluginImages {
	private static final String ICONS_BASE_PATH = "icons"; //$NON-NLS-1$
	private static final String PA_NOT_CONNECTED_ICON = ICONS_BASE_PATH + "/unconnected_pa_obj.gif"; // $NON-NLS-1$
	private static final String PA_CONNECTED_ICON = ICONS_BASE_PATH + "/projectarea_obj.gif"; // $NON-NLS-1$
	private static Image PA_NOT_CONNECTED_IMAGE ;
	private static Image PA_CONNECTED_IMAGE ;
	
	public static Image PA_NOT_CONNECTED_IMAGE(){
		if(PA_NOT_CONNECTED_IMAGE==null){
			PA_NOT_CONNECTED_IMAGE = Activator.getImageDescriptor(PA_NOT_CONNECTED_ICON).createImage();
		}
		return PA_NOT_CONNECTED_IMAGE;
	}
	
	public static Image PA_CONNECTED_IMAGE(){

		if(PA_CONNECTED_IMAGE==null){
			PA_CONNECTED_IMAGE = Activator.getImageDescriptor(PA_CONNECTED_ICON).createImage();
		}
		return PA_CONNECTED_IMAGE;
	}
	
	/**
	 * Called from the plug-in's stop; nulling each field after dispose makes the next accessor
	 * call create a fresh image rather than return a disposed one.
	 */
	public static void disposeImages(){
		if(PA_NOT_CONNECTED_IMAGE!=null){
			PA_NOT_CONNECTED_IMAGE.dispose();
			PA_NOT_CONNECTED_IMAGE = null;
		}
		if(PA_CONNECTED_IMAGE!=null){
			PA_CONNECTED_IMAGE.dispose();
			PA_CONNECTED_IMAGE = null;
		}		
	}
}
