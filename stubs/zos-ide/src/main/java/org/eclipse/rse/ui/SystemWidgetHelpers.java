// Stand-in for the remote-system framework's UI (kept with the z/OS IDE stand-in, which has SWT): widget helpers.
package org.eclipse.rse.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public final class SystemWidgetHelpers {

	private SystemWidgetHelpers() {
	}

	/** A composite of the given columns with no margins, filling its parent's width. */
	public static Composite createFlushComposite(Composite parent, int columns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return composite;
	}
}
