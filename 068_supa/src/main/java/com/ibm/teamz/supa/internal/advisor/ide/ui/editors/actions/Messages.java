/*
 * Translated strings for the editor actions, which NLS fills from the named properties bundle when
 * the class loads. Each public static field takes the value of the key with the same name.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions;

import org.eclipse.osgi.util.NLS;

/**
 * NLS messages for the editor actions
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.internal.advisor.ide.ui.editors.actions.messages"; //$NON-NLS-1$
	
	public static String AdviseAction_AdviseButton_Label;
	public static String AdviseAction_Query_Pre_Label;	
	
	public static String BackgroundAdviseAction_prepareing_to_run_auto_advise;

	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
