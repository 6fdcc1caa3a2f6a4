// Stand-in for the remote-system framework: finds the command subsystem of a connection.
package org.eclipse.rse.shells.ui;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;

public final class RemoteCommandHelpers {

	private RemoteCommandHelpers() {
	}

	/** The first command subsystem of the connection, or null. */
	public static IRemoteCmdSubSystem getCmdSubSystem(IHost host) {
		if (host != null) {
			for (ISubSystem s : host.getSubSystems()) {
				if (s instanceof IRemoteCmdSubSystem) {
					return (IRemoteCmdSubSystem) s;
				}
			}
		}
		return null;
	}
}
