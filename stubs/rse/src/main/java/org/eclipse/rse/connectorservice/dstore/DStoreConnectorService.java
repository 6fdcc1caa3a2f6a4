// Stand-in for the remote-system framework: the connection to the remote-system server (dstore) of a host.
package org.eclipse.rse.connectorservice.dstore;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.Server;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;

/**
 * Connecting reaches the server of the host (see {@link Server#forHost}); its data store is then
 * the client's view of the host's miners and byte stream handlers.
 */
public class DStoreConnectorService extends AbstractConnectorService {

	private DataStore fDataStore;

	public DStoreConnectorService(IHost host) {
		super(host);
	}

	/** The data store of the host's server; null until connected. */
	public DataStore getDataStore() {
		return isConnected() ? fDataStore : null;
	}

	@Override
	protected void internalConnect(IProgressMonitor monitor) throws Exception {
		fDataStore = Server.forHost(getHost().getHostName()).getDataStore();
	}
}
