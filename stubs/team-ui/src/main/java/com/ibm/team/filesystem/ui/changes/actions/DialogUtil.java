// Stand-in for the team platform UI: small helpers of its dialogs.
package com.ibm.team.filesystem.ui.changes.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public final class DialogUtil {

	private DialogUtil() {
	}

	/** The label's mnemonic (and a click on it) moves the focus to the control. */
	public static void setFocusControl(Label label, final Control control) {
		label.addListener(SWT.Traverse, event -> {
			if (event.detail == SWT.TRAVERSE_MNEMONIC) {
				event.doit = false;
				control.setFocus();
			}
		});
		label.addListener(SWT.MouseDown, event -> control.setFocus());
	}

	/** Lets pending UI work (e.g. a closing progress dialog) finish before a dialog opens from a job. */
	public static void pauseIfNeededBeforeShowingDialog() {
		org.eclipse.swt.widgets.Display display = org.eclipse.swt.widgets.Display.getCurrent();
		while (display != null && display.readAndDispatch()) {
			// dispatch the pending events
		}
	}
}
