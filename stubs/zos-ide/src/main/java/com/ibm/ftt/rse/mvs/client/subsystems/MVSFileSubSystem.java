// Stand-in for the z/OS IDE platform: the MVS file subsystem: reaches the z/OS system (the local z/OS folder).
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public class MVSFileSubSystem extends SubSystem implements IMVSFileSubSystem {

	/** System property: the version, release and modification the system reports (default 02.05.00). */
	public static final String VERSION_PROPERTY = "zos.version"; //$NON-NLS-1$

	private final ZOSSystemImage system;

	public MVSFileSubSystem(IHost host, MVSConnectorService connectorService) {
		super(host, connectorService);
		connectorService.registerSubSystem(this);
		system = new ZOSSystemImage(host.getAliasName(), this);
	}

	@Override
	public String getConfigurationId() {
		return "ibm.mvs.files"; //$NON-NLS-1$
	}

	public ZOSSystemImage getZOSSystemImage() {
		return system;
	}

	@Override
	public MVSConnectorService getConnectorService() {
		return (MVSConnectorService) super.getConnectorService();
	}

	/** The connection of a z/OS host; connecting makes sure its data set folder can be used. */
	public static class MVSConnectorService extends AbstractConnectorService {

		public MVSConnectorService(IHost host) {
			super(host);
		}

		@Override
		protected void internalConnect(IProgressMonitor monitor) throws IOException {
			File root = ZOSSystemImage.getDataRoot();
			if (!root.isDirectory() || !root.canWrite()) {
				throw new IOException("Cannot reach the z/OS data sets at " + root); //$NON-NLS-1$
			}
		}

		/** "z/OS VV.RR.MM" */
		public String getVersionReleaseModification() {
			return "z/OS " + System.getProperty(VERSION_PROPERTY, "02.05.00"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
