// Stand-in for the team platform UI: the images of its file system views and wizards (blank placeholders here).
package com.ibm.team.internal.filesystem.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public final class ImagePool {

	/** The banner of the sharing wizard. */
	public static final ImageDescriptor WIZ_SHARING = blank(75, 66);

	private ImagePool() {
	}

	private static ImageDescriptor blank(final int width, final int height) {
		return ImageDescriptor.createFromImageDataProvider(
				zoom -> new ImageData(width, height, 1, new PaletteData(new RGB(255, 255, 255), new RGB(0, 0, 0))));
	}
}
