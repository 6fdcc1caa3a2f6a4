// Stand-in for the z/OS IDE platform: asks whether generated JCL is submitted or opened, and submits it.
package com.ibm.ftt.language.manager.impl.dialogs;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.services.impl.ServicesUtil;

/** Buttons as given (Submit, Open); open() returns the index of the button pressed, -1 when closed. */
public class SubmitGeneratedJCLMessageDialog extends MessageDialog {

	private String lastError;

	public SubmitGeneratedJCLMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	@Override
	public void cancelPressed() {
		setReturnCode(-1);
		close();
	}

	/**
	 * Submits the JCL file to the system named on it (see {@link ServicesUtil}); returns the job
	 * id, null when it could not be submitted ({@link #getLastError()} tells why). The dialog is
	 * closed when closeDialog is set.
	 */
	public String submitPressed(IFile jclFile, boolean closeDialog) {
		if (closeDialog && getShell() != null && !getShell().isDisposed()) {
			close();
		}
		try {
			lastError = null;
			return new ServicesUtil().submitGeneratedJCL(jclFile);
		} catch (OperationFailedException e) {
			lastError = e.getMessage();
			return null;
		}
	}

	public String getLastError() {
		return lastError;
	}
}
