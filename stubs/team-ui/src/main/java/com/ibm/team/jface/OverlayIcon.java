// Stand-in for the team platform UI: an icon with small overlay images drawn in one corner.
package com.ibm.team.jface;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;

/**
 * The base image with the overlays drawn over it, side by side from the corner the position names
 * (SWT.LEFT or SWT.RIGHT combined with SWT.TOP or SWT.BOTTOM; default bottom right). Null
 * overlays leave their place empty.
 */
public class OverlayIcon extends CompositeImageDescriptor {

	private final ImageDescriptor base;
	private final ImageDescriptor[] overlays;
	private final int position;

	public OverlayIcon(ImageDescriptor base, ImageDescriptor[] overlays, int position) {
		this.base = base;
		this.overlays = overlays == null ? new ImageDescriptor[0] : overlays.clone();
		this.position = position;
	}

	@Override
	protected void drawCompositeImage(int width, int height) {
		if (base != null) {
			drawImage(createCachedImageDataProvider(base), 0, 0);
		}
		boolean left = (position & SWT.LEFT) != 0;
		boolean top = (position & SWT.TOP) != 0;
		int x = left ? 0 : width;
		for (ImageDescriptor overlay : overlays) {
			if (overlay == null) {
				continue;
			}
			CachedImageDataProvider data = createCachedImageDataProvider(overlay);
			int w = data.getWidth();
			int h = data.getHeight();
			if (!left) {
				x -= w;
			}
			drawImage(data, x, top ? 0 : height - h);
			if (left) {
				x += w;
			}
		}
	}

	@Override
	protected Point getSize() {
		if (base == null) {
			return new Point(16, 16);
		}
		CachedImageDataProvider data = createCachedImageDataProvider(base);
		return new Point(data.getWidth(), data.getHeight());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OverlayIcon)) {
			return false;
		}
		OverlayIcon other = (OverlayIcon) o;
		return java.util.Objects.equals(base, other.base) && java.util.Arrays.equals(overlays, other.overlays) && position == other.position;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(base) * 31 + java.util.Arrays.hashCode(overlays) + position;
	}
}
