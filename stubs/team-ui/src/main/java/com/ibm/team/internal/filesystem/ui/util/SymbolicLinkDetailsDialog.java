// Stand-in for the team platform UI: lists the symbolic links of a check-in that are broken or not portable.
package com.ibm.team.internal.filesystem.ui.util;

import com.ibm.team.filesystem.client.IShareable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class SymbolicLinkDetailsDialog extends Dialog {

	private final boolean fShowNonInteroperable;
	private final IShareable[] fShareables;
	private final String[] fTargets;
	private final Boolean[] fBroken;
	private final Boolean[] fNonInteroperable;
	private Button fPromptAgain;
	private boolean fShouldPromptAgain = true;

	public SymbolicLinkDetailsDialog(Shell shell, boolean showNonInteroperable, IShareable[] shareables, String[] targets, Boolean[] directoryLinks,
			Boolean[] broken, Boolean[] nonInteroperable) {
		super(shell);
		fShowNonInteroperable = showNonInteroperable;
		fShareables = shareables;
		fTargets = targets;
		fBroken = broken;
		fNonInteroperable = nonInteroperable;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		List links = new List(area, SWT.BORDER | SWT.V_SCROLL);
		links.setLayoutData(new GridData(GridData.FILL_BOTH));
		for (int i = 0; i < fShareables.length; i++) {
			if (Boolean.TRUE.equals(fBroken[i]) || (fShowNonInteroperable && Boolean.TRUE.equals(fNonInteroperable[i]))) {
				links.add(fShareables[i].getFullPath().toOSString() + " -> " + fTargets[i]); //$NON-NLS-1$
			}
		}
		fPromptAgain = new Button(area, SWT.CHECK);
		fPromptAgain.setText("Warn about such links again"); //$NON-NLS-1$
		fPromptAgain.setSelection(true);
		return area;
	}

	@Override
	public boolean close() {
		if (fPromptAgain != null && !fPromptAgain.isDisposed()) {
			fShouldPromptAgain = fPromptAgain.getSelection();
		}
		return super.close();
	}

	public boolean shouldPromptAgain() {
		return fShouldPromptAgain;
	}
}
