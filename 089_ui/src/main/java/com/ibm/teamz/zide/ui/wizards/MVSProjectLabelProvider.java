package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Label provider for IModelResourceInfo elements that falls back to the workbench label provider
 * and then to the LabelProvider defaults.
 */
public class MVSProjectLabelProvider extends LabelProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$ 

	// Delegate to the workbench label provider
	private WorkbenchLabelProvider workbenchLabelProvider = new WorkbenchLabelProvider();

	/**
	 * Returns the image used to label the given element, or <code>null</code>
	 * if no image is available. This delegates to IModelResourceInfo for the
	 * appropriate image.
	 * 
	 * @param element
	 *            the element for which to provide the label image
	 * @return the image used to label the element, or <code>null</code> if
	 *         there is no image for the given object
	 */
	public Image getImage(Object element) {
		Image image = null;
		
		// IModelResourceInfo knows how to do its own image
		if (element instanceof IModelResourceInfo) {
			image = ((IModelResourceInfo)element).getImage();
		}
		
		// If the image label provider for IModelResourceInfo does
		// not provide an image for the object being shown then
		// delegate it down to the workbench label provider
		if (image == null) 
			image = workbenchLabelProvider.getImage(element);
		
		// If an image was found good to go
		if (image != null) 
			return image;
		
		// No image, last ditch try the super class
		return super.getImage(element);
	}

	/**
	 * Returns the label text for the given element.
	 * 
	 * @param element
	 *            the element for which to provide the label text
	 * @return the text string used to label the element
	 */
	public String getText(Object element) {
		// Get text from IModelResourceInfo implementation
		if (element instanceof IModelResourceInfo) {
			String text = ((IModelResourceInfo)element).getText();
			// Empty text counts as missing, so the default label from LabelProvider, the element's
			// toString, is used instead.
			if ((text != null) && (text.length() > 0))
				return text;
		}

		// Not an IModelResourceInfo or no text, do the default
		return super.getText(element);
	}

	/**
	 * Disposes the delegate workbench label provider along with this provider.
	 */
	public void dispose() {
		workbenchLabelProvider.dispose();
		super.dispose();
	}
}
