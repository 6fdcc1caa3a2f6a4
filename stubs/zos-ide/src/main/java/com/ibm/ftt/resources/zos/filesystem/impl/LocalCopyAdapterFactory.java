// Stand-in for the z/OS IDE platform: the local copy of a remote member adapts to the shareable of that member in the sandbox it is loaded into.
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.StorageManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;

/**
 * The copy RemoteSystemsTempFiles/SYSTEM/DATA.SET/MEMBER (see {@link CacheManager}) stands for the
 * remote member SYSTEM:DATA.SET/MEMBER; the storage of each registered sandbox that is not local
 * makes its location of that text, and the sandbox holding it answers the shareable. Other files
 * adapt to nothing here.
 */
public class LocalCopyAdapterFactory implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adapterType != IShareable.class || !(adaptableObject instanceof IFile) || !CacheManager.isCachedResource((IFile) adaptableObject)) {
			return null;
		}
		IPath path = ((IFile) adaptableObject).getFullPath();
		String remote = CacheManager.getSystemName(path) + ":" + CacheManager.getResourcePath(path); //$NON-NLS-1$
		for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
			ILocation root = sandbox.getRoot();
			if (!PathLocation.STORAGE_ID.equals(root.getStorageId())) {
				ILocation location = StorageManager.forLocation(root).createLocation(remote);
				if (root.isPrefixOf(location)) {
					return adapterType.cast(SharingManager.getInstance().findShareable(location, ResourceType.FILE));
				}
			}
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IShareable.class };
	}
}
