// Stand-in for the z/OS IDE platform: at remote-system start, creates the z/OS connection to the host named by system property zos.host.
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.etools.zos.system.ZOSSystemType;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.IRSEModelInitializer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.core.model.Host;

/**
 * The connection is named as the host (default localhost) and has an MVS file, a UNIX file and a command subsystem,
 * and the connector service of the host's remote-system server.
 */
public class MVSConnectionInitializer implements IRSEModelInitializer {

	public static final String HOST_PROPERTY = "zos.host"; //$NON-NLS-1$

	public IStatus run(IProgressMonitor monitor) {
		String hostName = System.getProperty(HOST_PROPERTY, "localhost"); //$NON-NLS-1$
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		for (IHost host : registry.getHosts()) {
			if (host.getAliasName().equalsIgnoreCase(hostName)) {
				return Status.OK_STATUS;
			}
		}
		try {
			IHost host = registry.createHost(null, new ZOSSystemType(), hostName, hostName, "z/OS"); //$NON-NLS-1$
			MVSFileSubSystem.MVSConnectorService service = new MVSFileSubSystem.MVSConnectorService(host);
			new MVSFileSubSystem(host, service);
			// its z/OS UNIX files and commands (local files and this process's environment)
			new FileServiceSubSystem(host, service);
			new RemoteCmdSubSystem(host, service);
			((Host) host).addConnectorService(service);
			// the host's remote-system server (dstore), whose miners (the File Agent's) the IDE reaches
			((Host) host).addConnectorService(new DStoreConnectorService(host));
			return Status.OK_STATUS;
		} catch (Exception e) {
			return new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client", e.getMessage(), e); //$NON-NLS-1$
		}
	}
}
