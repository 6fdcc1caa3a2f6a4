// Stand-in for the team platform UI: its plug-in, holding the user's preferences of the file system UI.
package com.ibm.team.filesystem.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class UiPlugin {

	private static final UiPlugin DEFAULT = new UiPlugin();

	private final IPreferenceStore fPreferences = new PreferenceStore();

	public static UiPlugin getDefault() {
		return DEFAULT;
	}

	public IPreferenceStore getPreferenceStore() {
		return fPreferences;
	}
}
