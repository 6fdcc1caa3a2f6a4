// Stand-in for the team platform UI: the share dilemma handler of the sharing wizard, which asks the user in dialogs of the shell.
package com.ibm.team.internal.filesystem.ui.util;

import com.ibm.team.filesystem.client.operations.ShareDilemmaHandler;

import org.eclipse.swt.widgets.Shell;

public class WarnShareUser extends ShareDilemmaHandler {

	private final Shell fShell;
	private final String fTitle;

	/** @param shell the shell of the dialogs (null: the active one) */
	public WarnShareUser(Shell shell, String title) {
		fShell = shell;
		fTitle = title;
	}

	public Shell getShell() {
		return fShell;
	}

	public String getTitle() {
		return fTitle;
	}
}
