/*
 * Supplies the icon for IMVSPart elements in viewers: the part icon, or the same icon with an
 * error overlay when the part is invalid. updateLabel also copies the label's current text into
 * the part's comment, and it leaves any other element untouched.
 */
package com.ibm.teamz.interop.ui;

import com.ibm.team.jface.OverlayIcon;
import com.ibm.team.jface.labelProviders.TypeLabelProvider;
import com.ibm.teamz.interop.ide.ui.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.swt.graphics.Image;

public class MVSPartLabelProvider extends TypeLabelProvider {

	private static final ImageDescriptor MVSPART_ICON = Activator.getImageDescriptor("icons/view16/zOSJLPEX.gif"); 
	private static final ImageDescriptor ERROR_OVERLAY_ICON = Activator.getImageDescriptor("icons/ovr16/error_co.gif"); 
		
	public void updateLabel(ViewerLabel label, Object elem) {
		if (elem instanceof IMVSPart) {
			IMVSPart part = (IMVSPart) elem;
			label.setImage(createImage(part));

			// keep the label text as the part's comment
			String comment = label.getText();
			if (comment != null)
				part.setComment(comment);
			
		}
	}
	
	private Image createImage(IMVSPart part) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// The key encodes the validity state, so there are at most two shared images. The
		// class-name prefix keeps them apart from other entries in the global JFace registry.
		String key = MVSPartLabelProvider.class.getName() + (part.isValid() ? ".part" : ".errorPart");
		Image image = registry.get(key);
		if (image != null)
			return image;
		ImageDescriptor descriptor = MVSPART_ICON;
		if (!part.isValid())
			descriptor = new OverlayIcon(descriptor, new ImageDescriptor[] {
						null, ERROR_OVERLAY_ICON},
						17408);	
		// The SWT Image is created once per key and shared through the registry.
		registry.put(key, descriptor);
		return registry.get(key);	
	}
	
}
