// Stand-in for the remote-system framework: the subsystem of a connection's UNIX files; the stand-in's remote system is this machine, so they are local files.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class FileServiceSubSystem extends SubSystem implements IRemoteFileSubSystem {

	public FileServiceSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
		if (connectorService instanceof AbstractConnectorService) {
			((AbstractConnectorService) connectorService).registerSubSystem(this);
		}
	}

	@Override
	public String getConfigurationId() {
		return "ibm.files"; //$NON-NLS-1$
	}

	@Override
	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		if (path == null || path.length() == 0) {
			throw new SystemMessageException("No file path given"); //$NON-NLS-1$
		}
		return new LocalRemoteFile(new File(path));
	}

	/** A file of this subsystem: the local file of the same path. */
	public class LocalRemoteFile implements IRemoteFile {

		private final File file;

		LocalRemoteFile(File file) {
			this.file = file;
		}

		public String getName() {
			return file.getName();
		}

		public String getAbsolutePath() {
			return file.getAbsolutePath();
		}

		public boolean exists() {
			return file.exists();
		}

		public boolean isDirectory() {
			return file.isDirectory();
		}

		public IRemoteFileSubSystem getParentRemoteFileSubSystem() {
			return FileServiceSubSystem.this;
		}

		/** The local file standing for the remote one. */
		public File getFile() {
			return file;
		}
	}
}
