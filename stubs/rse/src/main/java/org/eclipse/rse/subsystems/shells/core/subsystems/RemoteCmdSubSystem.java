// Stand-in for the remote-system framework: the command subsystem of a connection; the stand-in's remote host is this machine, so its environment is this process's.
package org.eclipse.rse.subsystems.shells.core.subsystems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public class RemoteCmdSubSystem extends SubSystem implements IRemoteCmdSubSystem {

	public RemoteCmdSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
		if (connectorService instanceof AbstractConnectorService) {
			((AbstractConnectorService) connectorService).registerSubSystem(this);
		}
	}

	@Override
	public String getConfigurationId() {
		return "ibm.shells"; //$NON-NLS-1$
	}

	public List<String> getHostEnvironmentVariables() {
		List<String> result = new ArrayList<String>();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(System.getenv()).entrySet()) {
			result.add(e.getKey() + "=" + e.getValue()); //$NON-NLS-1$
		}
		return result;
	}
}
