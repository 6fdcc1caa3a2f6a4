// Stand-in for the remote-system framework: finds the file subsystems of a connection.
package org.eclipse.rse.subsystems.files.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public final class RemoteFileUtility {

	private RemoteFileUtility() {
	}

	public static IRemoteFileSubSystem[] getFileSubSystems(IHost host) {
		List<IRemoteFileSubSystem> result = new ArrayList<IRemoteFileSubSystem>();
		if (host != null) {
			for (ISubSystem s : host.getSubSystems()) {
				if (s instanceof IRemoteFileSubSystem) {
					result.add((IRemoteFileSubSystem) s);
				}
			}
		}
		return result.toArray(new IRemoteFileSubSystem[result.size()]);
	}
}
