// Stand-in for the team platform UI: adapts workspace resources to the shareables of the sandbox they lie in.
package com.ibm.team.filesystem.rcp.core.internal.resources;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;

/** A resource whose location lies in a registered sandbox adapts to its shareable there; others adapt to nothing. */
public class ShareableAdapterFactory implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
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

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IShareable.class };
	}
}
