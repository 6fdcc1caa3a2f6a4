// Stand-in for the z/OS IDE platform: a JCL editing field of property and preference pages (a fixed-pitch multi-line text).
package com.ibm.ftt.ui.properties.formpages.lpex;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.ibm.lpex.alef.LpexSourceViewer;

/** Sized for the given rows and columns of JCL; lines are kept as typed (no wrapping). */
public class JCLLpexSourceViewer {

	private final Text text;
	private final LpexSourceViewer viewer;

	public JCLLpexSourceViewer(Composite parent, int rows, int columns) {
		text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		text.setFont(JFaceResources.getTextFont());
		GC gc = new GC(text);
		Point charSize;
		try {
			charSize = new Point(gc.getFontMetrics().getAverageCharacterWidth() > 0 ? (int) Math.ceil(gc.getFontMetrics().getAverageCharacterWidth()) : 8,
					gc.getFontMetrics().getHeight());
		} finally {
			gc.dispose();
		}
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = charSize.x * columns;
		data.heightHint = charSize.y * rows;
		text.setLayoutData(data);
		viewer = new LpexSourceViewer(text);
	}

	public String getText() {
		return text.getText().replace("\r\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setText(String value) {
		text.setText(value == null ? "" : value); //$NON-NLS-1$
	}

	public LpexSourceViewer getViewer() {
		return viewer;
	}

	public Text getTextWidget() {
		return text;
	}
}
