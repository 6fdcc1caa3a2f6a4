// Stand-in for the LPEX editor: a source viewer over an LPEX editor window (here a multi-line text control).
package com.ibm.lpex.alef;

import org.eclipse.swt.widgets.Text;

import com.ibm.lpex.core.LpexWindow;

public class LpexSourceViewer {

	private final Text text;
	private final LpexWindow window;

	public LpexSourceViewer(Text text) {
		this.text = text;
		this.window = new LpexWindow(text);
	}

	public LpexWindow getActiveLpexWindow() {
		return window;
	}

	public Text getTextWidget() {
		return text;
	}
}
