// Stand-in for the remote-system framework: a subsystem that serves remote files.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public interface IRemoteFileSubSystem extends ISubSystem {

	/** The remote file at the absolute path (it may not exist); fails where the subsystem serves no such files. */
	default IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		throw new SystemMessageException(getConfigurationId() + " serves no file " + path); //$NON-NLS-1$
	}
}
