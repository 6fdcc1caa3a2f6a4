package com.ibm.teamz.internal.langdef.ui.jobs;

import org.eclipse.swt.widgets.Shell;

/**
 * Hears the end of a {@link LongRunningJob}: {@link #onEnd()} runs on the UI thread once the work
 * is done, e.g. to open a dialog on its result. The shell is the parent of the progress dialog.
 */
public class LongRunningJobListener {

	private final Shell fShell;

	public LongRunningJobListener(Shell shell) {
		fShell = shell;
	}

	public Shell getShell() {
		return fShell;
	}

	protected void onEnd() {
	}
}
