// Stand-in for the remote-system framework's UI: the icons of a system type (connection kind).
package org.eclipse.rse.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public class RSESystemTypeAdapter {

	/** The icon of a connected system of this type: a blank placeholder image. */
	public ImageDescriptor getLiveImageDescriptor(IRSESystemType systemType) {
		return ImageDescriptor.createFromImageDataProvider(
				zoom -> new ImageData(16, 16, 1, new PaletteData(new RGB(255, 255, 255), new RGB(0, 0, 0))));
	}
}
