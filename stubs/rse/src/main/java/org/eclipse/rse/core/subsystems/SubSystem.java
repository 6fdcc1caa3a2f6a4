// Stand-in for the remote-system framework: base of the subsystems; connecting fires the connect event to the registry listeners.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvents;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;

/**
 * Connection state comes from the connector service; connect ignores forcePrompt, which the
 * framework uses to prompt for a password.
 */
public abstract class SubSystem extends PlatformObject implements ISubSystem {

	private final IHost host;
	private final IConnectorService connectorService;

	protected SubSystem(IHost host, IConnectorService connectorService) {
		this.host = host;
		this.connectorService = connectorService;
	}

	public IHost getHost() {
		return host;
	}

	public IConnectorService getConnectorService() {
		return connectorService;
	}

	public boolean isConnected() {
		return connectorService.isConnected();
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		if (!isConnected()) {
			connectorService.connect(monitor);
			RSECorePlugin.getTheSystemRegistry().fireEvent(
					new SystemResourceChangeEvent(this, ISystemResourceChangeEvents.EVENT_SUBSYSTEM_CONNECTED, null));
		}
	}

	public String getUserId() {
		return host.getDefaultUserId();
	}
}
