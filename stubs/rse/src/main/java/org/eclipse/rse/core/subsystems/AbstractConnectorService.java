// Stand-in for the remote-system framework: a connector service that holds its subsystems and a connected flag.
package org.eclipse.rse.core.subsystems;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public abstract class AbstractConnectorService implements IConnectorService {

	private final IHost host;
	private final List<ISubSystem> subSystems = new ArrayList<ISubSystem>();
	private boolean connected;

	protected AbstractConnectorService(IHost host) {
		this.host = host;
	}

	public IHost getHost() {
		return host;
	}

	public ISubSystem[] getSubSystems() {
		return subSystems.toArray(new ISubSystem[subSystems.size()]);
	}

	public void registerSubSystem(ISubSystem subSystem) {
		subSystems.add(subSystem);
	}

	public boolean isConnected() {
		return connected;
	}

	/** Connects through {@link #internalConnect(IProgressMonitor)}. */
	public void connect(IProgressMonitor monitor) throws Exception {
		if (!connected) {
			internalConnect(monitor);
			connected = true;
		}
	}

	public void disconnect(IProgressMonitor monitor) throws Exception {
		connected = false;
	}

	/** Reaches the remote host; fails when it cannot. */
	protected abstract void internalConnect(IProgressMonitor monitor) throws Exception;
}
