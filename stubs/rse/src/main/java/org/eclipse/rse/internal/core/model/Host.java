// Stand-in for the remote-system framework: a connection and its connector services.
package org.eclipse.rse.internal.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * A connection record that gathers its subsystems from its connector services on each call, and
 * takes the default user id from the system property user.name.
 */
public class Host extends PlatformObject implements IHost {

	private final IRSESystemType systemType;
	private final String aliasName;
	private final String hostName;
	private final List<IConnectorService> connectorServices = new ArrayList<IConnectorService>();

	public Host(IRSESystemType systemType, String aliasName, String hostName) {
		this.systemType = systemType;
		this.aliasName = aliasName;
		this.hostName = hostName;
	}

	public String getAliasName() {
		return aliasName;
	}

	public String getHostName() {
		return hostName;
	}

	public IRSESystemType getSystemType() {
		return systemType;
	}

	/** The user of this workbench (upper case, as host user ids are). */
	public String getDefaultUserId() {
		return System.getProperty("user.name", "").toUpperCase(Locale.US); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public synchronized IConnectorService[] getConnectorServices() {
		return connectorServices.toArray(new IConnectorService[connectorServices.size()]);
	}

	public synchronized void addConnectorService(IConnectorService service) {
		connectorServices.add(service);
	}

	public ISubSystem[] getSubSystems() {
		List<ISubSystem> all = new ArrayList<ISubSystem>();
		for (IConnectorService service : getConnectorServices()) {
			for (ISubSystem s : service.getSubSystems()) {
				all.add(s);
			}
		}
		return all.toArray(new ISubSystem[all.size()]);
	}

	public String toString() {
		return aliasName;
	}
}
