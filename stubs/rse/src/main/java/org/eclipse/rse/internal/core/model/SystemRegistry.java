// Stand-in for the remote-system framework: the connections of this workbench and the listeners of resource changes.
package org.eclipse.rse.internal.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;

/**
 * One shared registry that rejects a connection name already in use regardless of case, ignores
 * the profile name and description, and calls listeners on the firing thread.
 */
public final class SystemRegistry implements ISystemRegistry {

	private static final SystemRegistry INSTANCE = new SystemRegistry();

	private final List<IHost> hosts = new ArrayList<IHost>();
	private final List<ISystemResourceChangeListener> listeners = new CopyOnWriteArrayList<ISystemResourceChangeListener>();

	private SystemRegistry() {
	}

	public static SystemRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized IHost[] getHosts() {
		return hosts.toArray(new IHost[hosts.size()]);
	}

	public synchronized IHost createHost(String profileName, IRSESystemType systemType, String connectionName, String hostName, String description) {
		for (IHost host : hosts) {
			if (host.getAliasName().equalsIgnoreCase(connectionName)) {
				throw new IllegalArgumentException("A connection named " + connectionName + " exists"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Host host = new Host(systemType, connectionName, hostName);
		hosts.add(host);
		return host;
	}

	public void addSystemResourceChangeListener(ISystemResourceChangeListener l) {
		listeners.add(l);
	}

	public void removeSystemResourceChangeListener(ISystemResourceChangeListener l) {
		listeners.remove(l);
	}

	public void fireEvent(ISystemResourceChangeEvent event) {
		for (ISystemResourceChangeListener l : listeners) {
			l.systemResourceChanged(event);
		}
	}
}
