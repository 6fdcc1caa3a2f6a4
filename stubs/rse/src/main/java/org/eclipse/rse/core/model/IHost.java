// Stand-in for the remote-system framework: a connection to a remote host.
package org.eclipse.rse.core.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IHost extends IAdaptable {

	/** The connection name shown to the user. */
	String getAliasName();

	/** The connection name (the alias name). */
	default String getName() {
		return getAliasName();
	}

	/** The host name or IP address the connection reaches. */
	String getHostName();

	IRSESystemType getSystemType();

	String getDefaultUserId();

	IConnectorService[] getConnectorServices();

	ISubSystem[] getSubSystems();
}
