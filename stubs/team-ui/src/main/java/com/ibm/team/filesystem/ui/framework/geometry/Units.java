// Stand-in for the team platform UI: converts dialog units (of the dialog font) to pixels.
package com.ibm.team.filesystem.ui.framework.geometry;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/** A scale for widths and heights: {@link #multiply} gives the pixels of a size in dialog units. */
public final class Units {

	private final double fWidth;
	private final double fHeight;

	private Units(double width, double height) {
		fWidth = width;
		fHeight = height;
	}

	/** Dialog units to pixels for the dialog font: a quarter of the average character width, an eighth of its height. */
	public static Units getDLUToPixels() {
		GC gc = new GC(Display.getDefault());
		try {
			gc.setFont(JFaceResources.getDialogFont());
			FontMetrics metrics = gc.getFontMetrics();
			return new Units(metrics.getAverageCharacterWidth() / 4.0, metrics.getHeight() / 8.0);
		} finally {
			gc.dispose();
		}
	}

	public Point multiply(Point size) {
		return new Point((int) Math.round(size.x * fWidth), (int) Math.round(size.y * fHeight));
	}
}
