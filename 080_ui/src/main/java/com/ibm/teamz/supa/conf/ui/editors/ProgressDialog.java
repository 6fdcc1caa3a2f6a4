/*
 * Buttonless dialog that shows a message above a progress indicator, which starts animating as
 * soon as the dialog area is built. No shell title is set. Closing stops and disposes the
 * indicator and the label before the usual dialog close.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ProgressDialog extends Dialog {
	private String msg;
	private Label lblMsg = null;
	private ProgressIndicator progressBar = null;

	protected ProgressDialog(Shell parentShell, String msg) {
		super(parentShell);
		this.msg = msg;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// the progress dialog shows no buttons
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		initialize(composite);
		return composite;
	}

	private void initialize(Composite parent) {
		GridData progressData = new GridData();
		progressData.grabExcessHorizontalSpace = true;
		progressData.verticalAlignment = GridData.CENTER;
		progressData.horizontalAlignment = SWT.FILL;
		GridData labelData = new GridData();

		labelData.horizontalAlignment = SWT.FILL;
		labelData.grabExcessHorizontalSpace = true;
		labelData.verticalAlignment = GridData.CENTER;

		// A null message leaves the label blank.
		lblMsg = new Label(parent, SWT.NONE);
		if (msg != null) {
			lblMsg.setText(msg);
		}

		lblMsg.setLayoutData(labelData);

		progressBar = new ProgressIndicator(parent);
		progressBar.setLayoutData(progressData);
		// Animated mode because no amount of work is known; it runs until close.
		progressBar.beginAnimatedTask();
		parent.setSize(new Point(391, 51));
	}

	
	@Override
	public boolean close() {
		// The indicator is finished with sendRemainingWork and done before disposal, and this is
		// skipped if its widget is already disposed.
		if (!progressBar.isDisposed()) {
			progressBar.sendRemainingWork();
			progressBar.done();
			progressBar.dispose();
		}
		// Disposed before super.close, which then closes and disposes the shell.
		lblMsg.dispose();
		return super.close();
	}
}
