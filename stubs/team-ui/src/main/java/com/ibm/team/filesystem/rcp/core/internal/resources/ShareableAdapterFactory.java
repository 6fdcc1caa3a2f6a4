// Stand-in for the team platform UI: adapts workspace resources to the shareables of the sandbox they lie in, and back.
package com.ibm.team.filesystem.rcp.core.internal.resources;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * A resource whose location lies in a registered sandbox adapts to its shareable there; others
 * adapt to nothing. The other way, a shareable adapts to the workspace resource at its location.
 */
public class ShareableAdapterFactory implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adaptableObject instanceof IShareable && IResource.class.isAssignableFrom(adapterType)) {
			return adapterType.cast(resource((IShareable) adaptableObject, adapterType));
		}
		if (adapterType != IShareable.class || !(adaptableObject instanceof IResource)) {
			return null;
		}
		IResource resource = (IResource) adaptableObject;
		if (resource.getLocation() == null) {
			return null;
		}
		ResourceType type = resource.getType() == IResource.FILE ? ResourceType.FILE : ResourceType.FOLDER;
		return adapterType.cast(SharingManager.getInstance().findShareable(new PathLocation(resource.getLocation().toFile()), type));
	}

	/** The workspace resource of the type at the shareable's location, or null when there is none (or no workspace). */
	private static IResource resource(IShareable shareable, Class<?> type) {
		File file = (File) shareable.getAdapter(File.class);
		if (file == null) {
			return null;
		}
		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IResource[] found = type == IFile.class ? root.findFilesForLocationURI(file.toURI()) : root.findContainersForLocationURI(file.toURI());
			for (IResource resource : found) {
				if (type.isInstance(resource)) {
					return resource;
				}
			}
		} catch (IllegalStateException e) {
			// the workspace is not open
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IShareable.class, IResource.class, IFile.class, IFolder.class };
	}
}
