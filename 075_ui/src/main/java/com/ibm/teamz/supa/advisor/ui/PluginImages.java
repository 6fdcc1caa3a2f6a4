/*
 * Creates the Work Advisor icon lazily on first request and caches it in one static field;
 * disposeImages releases it and clears the field, so a later request builds a new image.
 */
package com.ibm.teamz.supa.advisor.ui;

import org.eclipse.swt.graphics.Image;

public class PluginImages {
	
	private static final String ICONS_BASE_PATH = "icons";
	
	private static final String WORK_ADVISOR_ICON = ICONS_BASE_PATH + "/work_advisor.gif";
	
	private static Image WORK_ADVISOR_IMAGE;

	public static Image WORK_ADVISOR_IMAGE() {
		if (WORK_ADVISOR_IMAGE == null) {
			WORK_ADVISOR_IMAGE = Activator.getImageDescriptor(WORK_ADVISOR_ICON).createImage();
		}
		return WORK_ADVISOR_IMAGE;
	}
	
	public static void disposeImages() {
		if (WORK_ADVISOR_IMAGE != null) {
			WORK_ADVISOR_IMAGE.dispose();
			WORK_ADVISOR_IMAGE = null;
		}
	}
}
