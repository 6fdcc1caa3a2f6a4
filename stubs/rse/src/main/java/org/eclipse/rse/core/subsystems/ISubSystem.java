// Stand-in for the remote-system framework: a service of a connection (files, commands, ...).
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public interface ISubSystem extends IAdaptable {

	IHost getHost();

	IConnectorService getConnectorService();

	boolean isConnected();

	/** Connects the connector service; fires EVENT_SUBSYSTEM_CONNECTED the first time. */
	void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception;

	String getUserId();

	/** The id of the kind of subsystem (e.g. "ibm.mvs.files" for MVS files); here its class name unless it tells another. */
	default String getConfigurationId() {
		return getClass().getName();
	}
}
