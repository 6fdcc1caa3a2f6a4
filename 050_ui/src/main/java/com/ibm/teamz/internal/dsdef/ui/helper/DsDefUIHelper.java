package com.ibm.teamz.internal.dsdef.ui.helper;

import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJobHelper;

import java.io.File;
import java.nio.charset.Charset;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;

/**
 * User interface utility methods.
 */
public class DsDefUIHelper {

	/* Block-on-open setting for dialogs */
	public static boolean DIALOG_BLOCK_ON_OPEN = true;

	/**
	 * Open a file with the specified encoding.
	 * 
	 * @throws CoreException
	 */
	public static void openTextFileInEditor(File fileToOpen, String characterEncoding,
			IWorkbenchPage workbenchPage) throws CoreException {

		// Both arguments are checked for null before any file store is looked up.
		ValidationHelper.validateNotNull("fileToOpen", fileToOpen); //$NON-NLS-1$
		ValidationHelper.validateNotNull("workbenchPage", workbenchPage); //$NON-NLS-1$

		/* Create editor input from input file */
		IFileStore fileStore = EFS.getLocalFileSystem().getStore(fileToOpen.toURI());
		FileStoreEditorInput editorInput = new FileStoreEditorInput(fileStore);

		/*
		 * Temporarily switch the system default encoding and set it
		 * afterwards back
		 */
		String defaultEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
		// The property is swapped only when the requested encoding differs from the current
		// default and this JVM supports it. A null or malformed name makes Charset.isSupported
		// throw instead.
		boolean replaceEncoding = false;
		if (!defaultEncoding.equals(characterEncoding) && Charset.isSupported(characterEncoding)) {

			replaceEncoding = true;
		}

		try {

			if (replaceEncoding) {

				System.setProperty("file.encoding", characterEncoding); //$NON-NLS-1$
			}

			workbenchPage.openEditor(editorInput, "org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$

		} finally {

			/* Reset default encoding */
			if (replaceEncoding) {

				// The saved default is restored in finally, so the JVM-wide property never stays
				// changed, even if the try block throws. While it is swapped, every thread sees
				// the new value.
				System.setProperty("file.encoding", defaultEncoding); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Open a file with the default editor
	 * 
	 * @param fileToOpen
	 * @param workbenchPage
	 */
	public static void openFileInEditor(File fileToOpen, IWorkbenchPage workbenchPage)
			throws CoreException {

		ValidationHelper.validateNotNull("fileToOpen", fileToOpen); //$NON-NLS-1$
		ValidationHelper.validateNotNull("workbenchPage", workbenchPage); //$NON-NLS-1$

		IEditorRegistry editorRegistry = workbenchPage.getWorkbenchWindow().getWorkbench()
				.getEditorRegistry();
		// The lookup goes by file name only, so the chosen editor follows the name or extension,
		// not the file content.
		IEditorDescriptor descriptor = editorRegistry.getDefaultEditor(fileToOpen.getName());

		/* Take fallback descriptors */
		if (descriptor == null) {

			// Fallback order: system in-place editor, then system external editor, then the plain
			// text editor by id.
			if (editorRegistry.isSystemInPlaceEditorAvailable(fileToOpen.getName())) {

				descriptor = editorRegistry
						.findEditor(IEditorRegistry.SYSTEM_INPLACE_EDITOR_ID);

			} else if (editorRegistry.isSystemExternalEditorAvailable(fileToOpen.getName())) {

				descriptor = editorRegistry
						.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
			}

			/* Last choice to open file as text */
			if (descriptor == null) {

				descriptor = editorRegistry
						.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
			}
		}

		workbenchPage.openEditor(new FileStoreEditorInput(EFS.getLocalFileSystem().getStore(
				fileToOpen.toURI())), descriptor.getId());

	}

	/* ====================================================================== */
	/* ====================== MESSAGE DIALOGS =============================== */
	/* ====================================================================== */

	/**
	 * Shows a standardized Eclipse error dialog based on the provided
	 * error-message and the resulting status.
	 * 
	 * @param errorMessage
	 */
	public static void showErrorDialog(String errorMessage) {

		// createErrorStatus rejects a null or empty message. Dialog text and title are null, so
		// only the status message is shown.
		IStatus errorStatus = createErrorStatus(errorMessage);
		showErrorDialog(null, null, errorStatus);
	}

	/**
	 * Shows a standardized Eclipse error dialog based on the provided
	 * error-message and the resulting status.
	 * 
	 * @param errorMessage
	 * @param title
	 * @param exception
	 */
	public static void showErrorDialog(String errorMessage, String title, Exception exception) {

		// With an exception, the caller's text becomes the dialog message and the status carries a
		// message derived from the exception type. Without one, the caller's text moves into the
		// status and the dialog message stays null.
		String dialogMessage = (exception == null) ? null : errorMessage;

		String statusMessage = (exception == null) ? errorMessage : DsDefJobHelper
				.getStatusMessage(exception);
		IStatus errorStatus = new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(),
				statusMessage, exception);
		showErrorDialog(dialogMessage, title, DsDefJobHelper.createDisplayableStatus(errorStatus));
	}

	/**
	 * Shows a standardized Eclipse error dialog based on the provided
	 * error-message and the resulting status.
	 * 
	 * @param message
	 * @param reason
	 * @param title
	 * @param exception
	 */
	public static void showErrorDialog(String message, String reason, String title,
			Exception exception) {

		IStatus errorStatus = new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(),
				reason, exception);
		showErrorDialog(message, title, DsDefJobHelper.createDisplayableStatus(errorStatus));
	}

	/**
	 * Shows a standardized Eclipse error dialog based on the provided
	 * error-message and the resulting status.
	 * 
	 * @param errorMessage
	 * @param title
	 * @param status
	 */
	public static void showErrorDialog(String errorMessage, String title, IStatus status) {

		IWorkbench workbench = PlatformUI.getWorkbench();
		// The parent is the first workbench window's shell, or null when no window is open.
		Shell parent = (workbench.getWorkbenchWindowCount() > 0) ? workbench
				.getWorkbenchWindows()[0].getShell() : null;

		// The mask takes OK, INFO, WARNING and ERROR, so child statuses of any of these severities
		// are listed in the details.
		final ErrorDialog dialog = new ErrorDialog(parent, title, errorMessage, status, IStatus.OK
				| IStatus.INFO | IStatus.WARNING | IStatus.ERROR);
		dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);

		// Display.getCurrent() is null off the UI thread. The dialog is then queued with asyncExec
		// and this method returns before it opens, so block-on-open cannot hold the caller.
		if (Display.getCurrent() == null) {

			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {

					dialog.open();
				}
			});

		} else {

			dialog.open();
		}
	}

	/**
	 * Opens an information message dialog.
	 * 
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the message-text
	 */
	public static void showInfoDialog(final Shell parent, final String title, final String message) {

		// Off the UI thread the dialog is queued and opens later; on the UI thread it opens at
		// once.
		if (Display.getCurrent() == null) {

			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {

					doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
				}
			});

		} else {

			doShowMessageDialog(parent, title, message, MessageDialog.INFORMATION);
		}
	}

	/**
	 * Opens a warning message dialog.
	 * 
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the message-text
	 */
	public static void showWarningDialog(final Shell parent, final String title,
			final String message) {

		if (Display.getCurrent() == null) {

			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {

					doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
				}
			});

		} else {

			doShowMessageDialog(parent, title, message, MessageDialog.WARNING);
		}
	}

	private static void doShowMessageDialog(Shell parent, String title, String message, int kind) {

		// A single OK button at index 0, which is also the default button.
		MessageDialog dialog = new MessageDialog(parent, title, null, message, kind,
				new String[] { IDialogConstants.OK_LABEL }, 0);
		dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);
		dialog.open();
	}

	/**
	 * Asks a question through a dialog and returns the boolean result.
	 * 
	 * @param title
	 * @param message
	 * @return true if the user pressed the yesButton, otherwise false
	 */
	public static boolean showQueryDialog(String title, String message) {

		// Yes is index 0 and No is index 1, and No is the default button. This dialog is not
		// handed to asyncExec, so callers must already be on the UI thread.
		MessageDialog dialog = new MessageDialog(null, title, null, message, MessageDialog.WARNING,
				new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
		dialog.setBlockOnOpen(DIALOG_BLOCK_ON_OPEN);

		// Only Yes returns true; No or closing the dialog any other way returns false.
		switch (dialog.open()) {

		case 0:
			return true;

		default:
		}

		return false;
	}

	/**
	 * Creates an error status object from the specified error message.
	 * 
	 * @param errorMessage
	 *            the error message
	 * @return the error status object
	 */
	public static IStatus createErrorStatus(String errorMessage) {

		// Null or empty messages are rejected before the status is built.
		ValidationHelper.validateNotEmpty("errorMessage", errorMessage); //$NON-NLS-1$
		return new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(), errorMessage);
	}
}
