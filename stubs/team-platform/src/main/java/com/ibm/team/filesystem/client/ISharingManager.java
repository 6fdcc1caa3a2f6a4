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
}
