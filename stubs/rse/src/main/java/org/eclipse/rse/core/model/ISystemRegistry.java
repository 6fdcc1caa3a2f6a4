// Stand-in for the remote-system framework: the registry of connections and the resource-change events.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;

public interface ISystemRegistry {

	IHost[] getHosts();

	/** Creates a connection (no subsystems yet) and adds it to the registry. */
	IHost createHost(String profileName, IRSESystemType systemType, String connectionName, String hostName, String description) throws Exception;

	void addSystemResourceChangeListener(ISystemResourceChangeListener l);

	void removeSystemResourceChangeListener(ISystemResourceChangeListener l);

	void fireEvent(ISystemResourceChangeEvent event);
}
