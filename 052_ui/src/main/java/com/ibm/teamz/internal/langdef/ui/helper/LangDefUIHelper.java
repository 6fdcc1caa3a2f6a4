package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.teamz.internal.dsdef.ui.helper.DsDefUIHelper;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Shell;

/**
 * User interface utility methods: the message dialogs of the language definition UI, shown as
 * the data set definition UI shows them. Called off the UI thread, a dialog is queued on the
 * display and the call returns at once.
 */
public class LangDefUIHelper {

	/**
	 * Shows an error dialog with the status and its children over the first workbench window.
	 */
	public static void showErrorDialog(String errorMessage, String title, IStatus status) {
		DsDefUIHelper.showErrorDialog(errorMessage, title, status);
	}

	/**
	 * Opens a warning message dialog with a single OK button.
	 */
	public static void showWarningDialog(Shell parent, String title, String message) {
		DsDefUIHelper.showWarningDialog(parent, title, message);
	}

	/**
	 * Asks a question; must be called on the UI thread.
	 * 
	 * @return true if the user pressed Yes; No (the default button) or closing the dialog give false
	 */
	public static boolean showQueryDialog(String title, String message) {
		return DsDefUIHelper.showQueryDialog(title, message);
	}
}
