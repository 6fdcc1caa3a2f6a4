// Stand-in for the team platform: the sandboxes known to this client.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISharingManager {

	/** The sandbox rooted at the location (registered on first use when register is true). */
	ISandbox getSandbox(ILocation root, boolean register);

	/** The sandboxes in use. */
	ISandbox[] getSandboxes();

	/** Forgets the sandbox and what is known about its shares (the content on disk stays). */
	void deregister(ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException;

	/** What a scheduling rule of the IDE is asked for. */
	enum RuleKind {
		CREATE, MODIFY, DELETE
	}

	/** The shares of all registered sandboxes. */
	IShare[] allShares(IProgressMonitor monitor) throws FileSystemException;

	/** Tells the listener about changes of copy file areas (items loaded, shares removed). */
	void addListener(ICopyFileAreaListener listener);

	void removeListener(ICopyFileAreaListener listener);

	/** The local copies of the file in the shares of the component, over all registered sandboxes. */
	default java.util.Collection<IShareable> findShareables(com.ibm.team.scm.common.IComponentHandle component,
			com.ibm.team.filesystem.common.IFileItemHandle file, IProgressMonitor monitor) throws FileSystemException {
		java.util.List<IShareable> found = new java.util.ArrayList<IShareable>();
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (ISandbox sandbox : getSandboxes()) {
			for (IShare share : sandbox.allShares(monitor)) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				if (descriptor.getComponent() == null || !descriptor.getComponent().getItemId().equals(component.getItemId())
						|| !seen.add(sandbox.getRoot() + "|" + descriptor.getConnectionHandle().getItemId())) { //$NON-NLS-1$
					continue;
				}
				IShareable shareable = sandbox.findShareable(descriptor.getConnectionHandle(), component, file, monitor);
				if (shareable != null) {
					found.add(shareable);
				}
			}
		}
		return found;
	}

	/** The registered sandboxes. */
	default java.util.Collection<ISandbox> getRegisteredSandboxes() {
		return java.util.Arrays.asList(getSandboxes());
	}

	/** The local copies of the item of the component loaded from the workspace (or stream), over all registered sandboxes. */
	default java.util.Collection<IShareable> findShareables(com.ibm.team.scm.common.IContextHandle workspace,
			com.ibm.team.scm.common.IComponentHandle component, com.ibm.team.scm.common.IVersionableHandle item, IProgressMonitor monitor)
			throws FileSystemException {
		java.util.List<IShareable> found = new java.util.ArrayList<IShareable>();
		for (ISandbox sandbox : getRegisteredSandboxes()) {
			IShareable shareable = sandbox.findShareable(workspace, component, item, monitor);
			if (shareable != null) {
				found.add(shareable);
			}
		}
		return found;
	}

	/** The shareable at the location in the registered sandbox holding it, or null when no sandbox holds it. */
	IShareable findShareable(ILocation location, ResourceType type);

	/** Registers the sandboxes (loads into them and shares from them are then known). */
	void register(java.util.Collection<ISandbox> sandboxes, IProgressMonitor monitor) throws FileSystemException;

	/** Registers the sandbox (persist is not needed here: registered sandboxes are kept). */
	default void register(ISandbox sandbox, boolean persist, IProgressMonitor monitor) throws FileSystemException {
		register(java.util.Collections.singletonList(sandbox), monitor);
	}

	/** The local copies of the file in any component's shares, over all registered sandboxes. */
	default java.util.Collection<IShareable> findShareables(com.ibm.team.filesystem.common.IFileItemHandle file, IProgressMonitor monitor)
			throws FileSystemException {
		java.util.List<IShareable> found = new java.util.ArrayList<IShareable>();
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (ISandbox sandbox : getSandboxes()) {
			for (IShare share : sandbox.allShares(monitor)) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				if (descriptor.getComponent() == null
						|| !seen.add(sandbox.getRoot() + "|" + descriptor.getConnectionHandle().getItemId() + "|" + descriptor.getComponent().getItemId())) { //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}
				IShareable shareable = sandbox.findShareable(descriptor.getConnectionHandle(), descriptor.getComponent(), file, monitor);
				if (shareable != null) {
					found.add(shareable);
				}
			}
		}
		return found;
	}

	ILocalChangeManager getLocalChangeManager();
}
