// Stand-in for the remote-system framework: copies remote files into the workspace (project RemoteSystemsTempFiles/CONNECTION/path).
package org.eclipse.rse.files.ui.resources;

import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * Copies a remote file that is backed by a local file into the temp project, under a folder named
 * after the connection's alias, creating the project and folders as needed.
 */
public final class UniversalFileTransferUtility {

	public static final String TEMP_PROJECT = "RemoteSystemsTempFiles"; //$NON-NLS-1$

	private UniversalFileTransferUtility() {
	}

	/** The workspace copy (an IFile) of the remote file, made or refreshed now. */
	public static Object downloadResourceToWorkspace(IRemoteFile remoteFile, IProgressMonitor monitor) throws SystemMessageException {
		// Only files backed by a local file are accepted here, while the framework's utility
		// downloads any remote file through its subsystem.
		if (!(remoteFile instanceof FileServiceSubSystem.LocalRemoteFile) || !remoteFile.exists() || remoteFile.isDirectory()) {
			throw new SystemMessageException("Cannot download " + remoteFile.getAbsolutePath()); //$NON-NLS-1$
		}
		try {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(TEMP_PROJECT);
			if (!project.exists()) {
				project.create(monitor);
			}
			if (!project.isOpen()) {
				project.open(monitor);
			}
			String connection = remoteFile.getParentRemoteFileSubSystem().getHost().getAliasName();
			IFile file = project.getFolder(connection).getFile(new Path(remoteFile.getAbsolutePath()).setDevice(null).makeRelative());
			create(file.getParent());
			try (InputStream in = new FileInputStream(((FileServiceSubSystem.LocalRemoteFile) remoteFile).getFile())) {
				if (file.exists()) {
					file.setContents(in, true, false, monitor);
				} else {
					file.create(in, true, monitor);
				}
			}
			return file;
		} catch (CoreException e) {
			throw new SystemMessageException(e.getMessage(), e);
		} catch (java.io.IOException e) {
			throw new SystemMessageException(e.getMessage(), e);
		}
	}

	private static void create(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			create(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
