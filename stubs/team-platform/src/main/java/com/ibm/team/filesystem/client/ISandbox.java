// Stand-in for the team platform: a local area items are loaded into (a folder, a data set prefix, ...).
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISandbox {

	ILocation getRoot();

	/** The shareable at the path (whether or not something is there). */
	IShareable findShareable(IRelativeLocation path, ResourceType type);

	/** Where the versionable of the component of the workspace is loaded in this sandbox, or null. */
	IShareable findShareable(IContextHandle context, IComponentHandle component, IVersionableHandle versionable,
			IProgressMonitor monitor) throws FileSystemException;

	/** Every share of the sandbox. */
	IShare[] allShares(IProgressMonitor monitor) throws FileSystemException;

	/** The configurations something is loaded from into this sandbox, each once. */
	default java.util.Collection<com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor> allLoadedConfigurations(
			IProgressMonitor monitor) throws FileSystemException {
		java.util.Map<String, com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor> configurations = new java.util.LinkedHashMap<String, com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor>();
		for (IShare share : allShares(monitor)) {
			ISharingDescriptor d = share.getSharingDescriptor();
			String key = d.getRepositoryId() + "/" + d.getConnectionHandle().getItemId() + "/" + d.getComponent().getItemId(); //$NON-NLS-1$ //$NON-NLS-2$
			if (!configurations.containsKey(key)) {
				configurations.put(key, new com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor(d.getRepositoryId(),
						d.getRepositoryUri(), d.getConnectionHandle(), d.getConnectionName(), d.getComponent(), d.getComponentName()));
			}
		}
		return configurations.values();
	}

	/** True when the sandbox is registered (its root holds loaded or shared items). */
	default boolean isExistingSandbox() {
		for (ISandbox registered : com.ibm.team.filesystem.client.internal.SharingManager.getInstance().getSandboxes()) {
			if (registered.getRoot().sameLocation(getRoot(), isCaseSensitive())) {
				return true;
			}
		}
		return false;
	}

	default boolean isCaseSensitive() {
		return getRoot().isCaseSensitive();
	}
}
