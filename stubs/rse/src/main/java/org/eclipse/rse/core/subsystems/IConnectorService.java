// Stand-in for the remote-system framework: the connection of a host that its subsystems share.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public interface IConnectorService {

	IHost getHost();

	ISubSystem[] getSubSystems();

	boolean isConnected();

	void connect(IProgressMonitor monitor) throws Exception;

	void disconnect(IProgressMonitor monitor) throws Exception;
}
