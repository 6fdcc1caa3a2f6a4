package com.ibm.teamz.interop.ui;

import com.ibm.team.jface.OverlayIcon;
import com.ibm.team.jface.labelProviders.TypeLabelProvider;
import com.ibm.teamz.interop.ide.ui.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.swt.graphics.Image;

// Label provider for MVS parts: sets the part icon (with an error overlay for
//    invalid parts) and stores the label text as the part's comment.

public class MVSPartLabelProvider extends TypeLabelProvider {

	private static final ImageDescriptor MVSPART_ICON = Activator.getImageDescriptor("icons/view16/zOSJLPEX.gif"); //$NON-NLS-1$
	private static final ImageDescriptor ERROR_OVERLAY_ICON = Activator.getImageDescriptor("icons/ovr16/error_co.gif"); //$NON-NLS-1$

	
	/********************************************
	 * updateLabel
	 *    Set what we want to be displayed.
	 *    The image is an icon.Text can be used to set a comment
	 ********************************************/
	public void updateLabel(ViewerLabel label, Object element) {
		// Other element types are left untouched.
		if (element instanceof IMVSPart) {
			IMVSPart part = (IMVSPart)element;
			Image image = createImage(part);
			label.setImage(image);
			
			
			/**
			 * Store the label text as the part's 'comment'
			 */
			String comment = label.getText();
			// A null text leaves any earlier comment on the part in place.
			if (comment != null) {
				part.setComment(comment);
			}
		}
	}
	
	private Image createImage(IMVSPart part) {
		/**
		 * Check if part is valid
		 *   If so then use simple image
		 *   If not decorate it with an error image
		 */
		
		ImageDescriptor descriptor = null ;
		ImageDescriptor mvsdescriptor = MVSPART_ICON ;

		boolean valid = part.isValid() ;
		ImageRegistry registry = JFaceResources.getImageRegistry();
		String key = MVSPartLabelProvider.class.getName() + (valid ? ".part" : ".errorPart"); //$NON-NLS-1$ //$NON-NLS-2$
		Image image = registry.get(key);
		if (image != null)
			return image;
		if (valid)
			 descriptor = mvsdescriptor ;
		else {
									
			ImageDescriptor error = ERROR_OVERLAY_ICON;
			
			 // The error image fills the second slot of the overlay array. The first slot is left
			 // null.
			 descriptor = new OverlayIcon(mvsdescriptor, 
									new ImageDescriptor[]{ null, error },
									17408) ;
	    }

		// The SWT Image is created once per key and shared through the registry.
		registry.put(key, descriptor);
		return registry.get(key) ;
	}
}
