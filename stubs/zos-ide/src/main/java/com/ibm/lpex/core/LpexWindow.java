// Stand-in for the LPEX editor: an editor window; its text window is the control the user types in.
package com.ibm.lpex.core;

import org.eclipse.swt.widgets.Control;

public class LpexWindow {

	private final Control textWindow;

	public LpexWindow(Control textWindow) {
		this.textWindow = textWindow;
	}

	public Control textWindow() {
		return textWindow;
	}
}
