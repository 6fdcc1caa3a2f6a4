/*
 * Binds the checkbox label used by the reminder dialog from the actions message bundle; the static
 * block fills the public field when the class is loaded.
 */
package com.ibm.teamz.supa.conf.ui.editors.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.conf.ui.editors.actions.messages"; //$NON-NLS-1$

	private Messages() {
	}

	public static String RemindMeAgainMessageDialog_ChkLbl_Dont_remind_me_later;
    static {
		// initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class);
	}
}
