/*
 * Builds an icon by drawing one image over the lower-right corner of another, at the base image's
 * size.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

public class OverlayImageDescriptor extends CompositeImageDescriptor{
	
	private Image topImage;
	private Image baseImage;
	private Point baseImageSize;

	public OverlayImageDescriptor(Image baseImage, Image topImage){
		this.baseImage = baseImage;
		this.topImage = topImage;
		// The size is taken once from the base image's bounds. Both images must still be
		// undisposed when createImage later draws them.
		baseImageSize = new Point(baseImage.getBounds().width, baseImage.getBounds().height);
	}
	
	protected void drawCompositeImage(int width, int height) {
		drawImage(baseImage.getImageData(), 0, 0);
	      ImageData topImageData = topImage.getImageData();
	      // Aligns the top image to the lower-right corner. For a 16x16 base and a 7x8 badge it is
	      // drawn at (9, 8).
	      drawImage(topImageData, baseImageSize.x - topImageData.width, baseImageSize.y - topImageData.height);	
	}

	protected Point getSize() {
		return baseImageSize;
	}

}
