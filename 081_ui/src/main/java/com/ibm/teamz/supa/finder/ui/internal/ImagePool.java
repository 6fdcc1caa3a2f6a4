/*
 * Holds the plug-in's icon descriptors as constants, each resolved and registered through
 * FinderActivator.getImageDescriptor when this class is first used. They are descriptors, not
 * images: a caller that calls createImage must dispose the result itself.
 */
package com.ibm.teamz.supa.finder.ui.internal;

import org.eclipse.jface.resource.ImageDescriptor;

public class ImagePool {
	
	public static final ImageDescriptor QUERY_OBJECT = FinderActivator.getImageDescriptor("icons/ctx_search.gif"); //$NON-NLS-1$
	public static final ImageDescriptor QUERY_ICON = FinderActivator.getImageDescriptor("icons/ctx_search.gif"); //$NON-NLS-1$
	public static final ImageDescriptor CANCEL_QUERY_ACTION_ICON = FinderActivator.getImageDescriptor("icons/cancel.gif"); //$NON-NLS-1$
	
	public static final ImageDescriptor JAVA_FILE_ICON = FinderActivator.getImageDescriptor("icons/java_file.gif"); //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_ICON = FinderActivator.getImageDescriptor("icons/component_obj.gif"); //$NON-NLS-1$
	
	private ImagePool() {
        // prevent instantiation of utility class
    }
}
