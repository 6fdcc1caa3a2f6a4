// Stand-in for the team platform's UI: the process UI plug-in's preferences.
package com.ibm.team.process.rcp.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Holds the process UI preferences (such as "teamArtifactsNavigator.showArchived") in memory for
 * the running session.
 */
public final class ProcessRCPUI {

	private static final PreferenceStore STORE = new PreferenceStore();

	private ProcessRCPUI() {
	}

	public static IPreferenceStore getPreferenceStore() {
		return STORE;
	}
}
