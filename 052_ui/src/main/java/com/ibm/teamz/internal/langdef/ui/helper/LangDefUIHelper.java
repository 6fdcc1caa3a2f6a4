package com.ibm.teamz.internal.langdef.ui.helper;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * User interface utility methods: the message dialogs of the language definition UI. Called off
 * the UI thread, a dialog is queued on the display and the call returns at once.
 */
public class LangDefUIHelper {

	/**
	 * Shows an error dialog with the status and its children over the first workbench window.
	 */
	public static void showErrorDialog(final String errorMessage, final String title, final IStatus status) {
		Runnable open = new Runnable() {
			public void run() {
				IWorkbench workbench = PlatformUI.getWorkbench();
				Shell parent = (workbench.getWorkbenchWindowCount() > 0) ? workbench.getWorkbenchWindows()[0].getShell() : null;
				new ErrorDialog(parent, title, errorMessage, status, IStatus.OK | IStatus.INFO | IStatus.WARNING | IStatus.ERROR).open();
			}
		};
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(open);
		} else {
			open.run();
		}
	}

	/**
	 * Opens a warning message dialog with a single OK button.
	 */
	public static void showWarningDialog(final Shell parent, final String title, final String message) {
		Runnable open = new Runnable() {
			public void run() {
				new MessageDialog(parent, title, null, message, MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL }, 0).open();
			}
		};
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(open);
		} else {
			open.run();
		}
	}

	/**
	 * Asks a question; must be called on the UI thread.
	 * 
	 * @return true if the user pressed Yes; No (the default button) or closing the dialog give false
	 */
	public static boolean showQueryDialog(String title, String message) {
		MessageDialog dialog = new MessageDialog(null, title, null, message, MessageDialog.WARNING,
				new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
		return dialog.open() == 0;
	}
}
