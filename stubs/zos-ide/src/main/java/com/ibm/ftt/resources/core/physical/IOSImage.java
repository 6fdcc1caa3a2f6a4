// Stand-in for the z/OS IDE platform: a remote system.
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IOSImage extends IAdaptable {

	/** The connection name. */
	String getName();

	String getIpAddress();

	boolean isConnected();

	/** Connects to the system. */
	void connect() throws Exception;

	/** The remote-system subsystem that reaches it. */
	Object getSystemImplementation();

	IContainer getRoot();

	/** The user id the connection signs on with (null when not known). */
	default String getUserId() {
		return null;
	}
}
