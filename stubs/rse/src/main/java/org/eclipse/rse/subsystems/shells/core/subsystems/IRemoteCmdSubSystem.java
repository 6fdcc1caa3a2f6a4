// Stand-in for the remote-system framework: a subsystem that runs commands on the remote host.
package org.eclipse.rse.subsystems.shells.core.subsystems;

import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IRemoteCmdSubSystem extends ISubSystem {

	/** The environment of the host's command shells, as NAME=value entries. */
	List<String> getHostEnvironmentVariables();
}
