/*
 * Describes a composite image that draws a small top image over the bottom-right corner of a base
 * image, at the base image's size.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

public class OverlayImageDescriptor  extends CompositeImageDescriptor{

    private Image topImage;
    private Image baseImage;
    private Point baseImageSize;
    
    public OverlayImageDescriptor(Image baseImage, Image topImage){
        super();
        this.baseImage = baseImage;
        this.topImage = topImage;
        // The size is taken once here and is used both as the canvas size and to place the top
        // image.
        baseImageSize = new Point(baseImage.getBounds().width, baseImage.getBounds().height);
    }
    
    @Override
    protected void drawCompositeImage(int width, int height) {
        drawImage(baseImage.getImageData(), 0, 0);
        ImageData topImageData = topImage.getImageData();
        // With a 16x16 base and a 7x8 top, the top is drawn at (9, 8), so their bottom-right
        // corners line up.
        drawImage(topImageData, baseImageSize.x - topImageData.width, baseImageSize.y - topImageData.height);
    }

    @Override
    protected Point getSize() {
        return baseImageSize;
    }

}
