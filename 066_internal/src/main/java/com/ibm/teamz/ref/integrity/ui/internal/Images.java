/*
 * Loads plug-in icons from the bundle's icons folder as GIF files and caches them in the
 * activator's image registry. Callers either pass a key such as obj16/dsdef_obj to a named getter
 * or use getSpecifiedImage. The descriptor-only getters skip the registry and build a fresh
 * descriptor on each call.
 */
package com.ibm.teamz.ref.integrity.ui.internal;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * A utility class for looking up images.
 * 
 */
public class Images {

	/**
	 * Both static fields call Activator.getDefault() when the class loads, so the activator must
	 * already be started before any method here is used.
	 */
	private static ImageRegistry imageRegistry = Activator.getDefault()
			.getImageRegistry();

	/**
	 * All icon URLs are resolved against this bundle root entry.
	 */
	private static URL installURL = Activator.getDefault().getBundle()
			.getEntry("/"); //$NON-NLS-1$

	private Images() {

	}
	
	public static final Image getSpecifiedImage(String imagePath){
		return getImage(imagePath);
	}
	
	public static final Image getDataSetDefinitionImage() {
		return getImage("obj16/dsdef_obj"); //$NON-NLS-1$
	}
	
	public static final Image getLanguageDefinitionImage() {
		return getImage("obj16/langdef_obj"); //$NON-NLS-1$
	}
	
	public static final Image getTranslatorImage() {
		return getImage("obj16/translator_obj"); //$NON-NLS-1$
	}
	
	public static final Image getDataSetDefinitionArchivedImage() {
		return getImage("obj16/dsdef_arch_obj"); //$NON-NLS-1$
	}
	
	public static final Image getLanguageDefinitionArchivedImage() {
		return getImage("obj16/langdef_arch_obj"); //$NON-NLS-1$
	}
	
	public static final Image getTranslatorArchivedImage() {
		return getImage("obj16/translator_arch_obj"); //$NON-NLS-1$
	}
	
	public static final ImageDescriptor getExpandAllImageDescriptor() {
		return getImageDescriptor("etool16/expand");
	}
	
	public static final ImageDescriptor getCollapseAllImageDescriptor() {
		return getImageDescriptor("etool16/collapse");
	}
	
	public static final ImageDescriptor getExpandSelectedImageDescriptor() {
		return getImageDescriptor("elcl16/expand_selected");
	}

	/**
	 * The image is created lazily and cached. On the first call for a key, a descriptor is
	 * registered and the image is read back. Later calls return the cached Image from the
	 * registry, which owns its disposal.
	 */
	private static Image getImage(String key) {
		Image image = imageRegistry.get(key);
		if (image == null) {
			imageRegistry.put(key, getImageDescriptor(key));
			image = imageRegistry.get(key);
		}
		return image;
	}

	public static ImageDescriptor getImageDescriptor(String key) {
		return primGetImageDescriptor(key);
	}

	/**
	 * A key maps to icons/<key>.gif under the bundle root. For example, "etool16/expand" resolves
	 * to icons/etool16/expand.gif.
	 */
	private static ImageDescriptor primGetImageDescriptor(String key) {
		ImageDescriptor imageDescriptor = null;
		try {
			// If the URL cannot be formed, the exception is swallowed and null is returned.
			imageDescriptor = ImageDescriptor.createFromURL(new URL(installURL,
					"icons/" + key + ".gif")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (MalformedURLException e) {
			// no image for you
		}
		return imageDescriptor;
	}

}
