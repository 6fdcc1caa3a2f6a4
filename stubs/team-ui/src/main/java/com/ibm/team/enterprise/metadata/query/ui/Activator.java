// Stand-in for the team platform's enterprise UI: the plug-in of the metadata query UI (query view, impact analysis).
package com.ibm.team.enterprise.metadata.query.ui;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public final class Activator {

	private static final Activator PLUGIN = new Activator();

	private Activator() {
	}

	public static Activator getDefault() {
		return PLUGIN;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}
}
