// Stand-in for the remote-system framework: the remote file a local (temporary) workspace file is a copy of.
package org.eclipse.rse.subsystems.files.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/** Kept as a session property of the local resource, so it lasts while the workbench runs. */
public class SystemIFileProperties {

	private static final QualifiedName REMOTE_FILE_OBJECT = new QualifiedName("org.eclipse.rse.subsystems.files.core", "remoteFileObject"); //$NON-NLS-1$ //$NON-NLS-2$

	private final IResource resource;

	public SystemIFileProperties(IResource resource) {
		this.resource = resource;
	}

	/** The remote file object, or null when the resource has none (or does not exist). */
	public Object getRemoteFileObject() {
		try {
			return resource.exists() ? resource.getSessionProperty(REMOTE_FILE_OBJECT) : null;
		} catch (CoreException e) {
			return null;
		}
	}

	public void setRemoteFileObject(Object remoteFile) {
		try {
			resource.setSessionProperty(REMOTE_FILE_OBJECT, remoteFile);
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
	}
}
