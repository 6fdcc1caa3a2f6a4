/*
 * Supplies the node tree's text and icons: nodes show their own names, the background-loading
 * placeholder shows a localized message, and each node kind maps to one of five icons. The icons
 * are created once per provider instance and released together in dispose, so the provider owns
 * them for its whole life.
 */
package com.ibm.teamz.zide.ui.viewer;

import com.ibm.teamz.zide.ui.wizards.Messages;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class NodeLabelProvider extends LabelProvider {

		/**
		 * All five images are created eagerly in field initializers, so each new provider makes a
		 * fresh set that only its own dispose releases.
		 */
		private final Image repoWSImage = AbstractUIPlugin.imageDescriptorFromPlugin(
					"com.ibm.teamz.zide.ui",
					"icons/obj16/workspace_obj.gif").createImage(); //$NON-NLS-1$
		private final Image compImage = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui",
				"icons/obj16/compont_obj.gif").createImage(); //$NON-NLS-1$
		private final Image projectImage = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui",
				"icons/obj16/zcomp_nav_project.gif").createImage(); //$NON-NLS-1$
		private final Image folderImage = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui",
				"icons/obj16/zfold_nav.gif").createImage(); //$NON-NLS-1$
		private final Image fileImage = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui",
				"icons/obj16/zfile_nav.gif").createImage(); //$NON-NLS-1$

	@Override
	public String getText(Object element) {
		// Every node kind, including the tree root, is labelled by its own getName.
		if (element instanceof AbstractNode) {
			return ((AbstractNode) element).getName();
		}
		// PendingUpdateAdapter is the placeholder a deferred tree shows while children are still
		// being fetched.
		if (element instanceof PendingUpdateAdapter) {
			return Messages.PendingUpdateAdapter_PENDING;
		}

		// Fallback for any other element; a null element throws NullPointerException here.
		return element.toString();
	}

	@Override
	public Image getImage(Object element) {
		// ZProjectNode must be tested before FolderNode because it extends FolderNode; reversing
		// the order would give projects the folder icon, and ZSrcFolderNode also gets the folder
		// icon this way.
		if (element instanceof WorkspaceNode) {
			return repoWSImage;
		} else if (element instanceof ComponentNode) {
			return compImage;
		} else if(element instanceof ZProjectNode) {
			return projectImage;
		} else if(element instanceof FolderNode) {
			return folderImage;
		} else if(element instanceof ZFileNode) {
			return fileImage;
		}
		// The tree root and the pending placeholder fall through here and show no icon.
		return null;
	}

	public void dispose() {
		// The isDisposed checks make a repeated dispose call harmless.
		if (repoWSImage != null && !repoWSImage.isDisposed()) {
			repoWSImage.dispose();
		}
		if (compImage != null && !compImage.isDisposed()) {
			compImage.dispose();
		}
		if (projectImage != null && !projectImage.isDisposed()) {
			projectImage.dispose();
		}
		if (folderImage != null && !folderImage.isDisposed()) {
			folderImage.dispose();
		}
		if (fileImage != null && !fileImage.isDisposed()) {
			fileImage.dispose();
		}
	}

}
