// Stand-in for the team platform UI: the editor input of one state of a file in the repository (read-only).
package com.ibm.team.filesystem.ui.editor;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.internal.util.StateId;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

/**
 * Fetches the complete file state once, when the input is created, and then streams the content
 * from the repository again on every read; the storage and the copy on disk both read through the
 * same stream provider. Equality and hash use only the state id, so two inputs of one state
 * compare equal even when their workspace names differ.
 */
public class RemoteFileEditorInput implements IStorageEditorInput {

	/** Gives the bytes of the file state each time it is asked. */
	public interface IInputStreamProvider {
		InputStream getInputStream(IProgressMonitor monitor) throws TeamRepositoryException;
	}

	private final ITeamRepository repository;
	private final StateId<?> state;
	private final String workspaceName;
	private final IFileItem file;

	private RemoteFileEditorInput(ITeamRepository repository, StateId<?> state, String workspaceName, IFileItem file) {
		this.repository = repository;
		this.state = state;
		this.workspaceName = workspaceName;
		this.file = file;
	}

	/** The input of the file state; the path names it in the tool tip (the file name when null). */
	public static RemoteFileEditorInput createInput(ITeamRepository repository, StateId<?> state, String workspaceName, String path)
			throws TeamRepositoryException {
		IFileItem file = (IFileItem) SCMPlatform.getWorkspaceManager(repository).versionableManager()
				.fetchCompleteState((IVersionableHandle) state.toHandle(), null);
		return new RemoteFileEditorInput(repository, state, workspaceName, file);
	}

	public IInputStreamProvider getInputStreamProvider() {
		return new IInputStreamProvider() {
			public InputStream getInputStream(IProgressMonitor monitor) throws TeamRepositoryException {
				return FileSystemCore.getContentManager(repository).retrieveContentStream(file, file.getContent(), monitor);
			}
		};
	}

	public IStorage getStorage() {
		return new IStorage() {
			public InputStream getContents() throws CoreException {
				try {
					return getInputStreamProvider().getInputStream(null);
				} catch (TeamRepositoryException e) {
					throw new CoreException(new Status(IStatus.ERROR, "com.ibm.team.filesystem.ui", e.getMessage(), e)); //$NON-NLS-1$
				}
			}

			public IPath getFullPath() {
				return null;
			}

			public String getName() {
				return file.getName();
			}

			public boolean isReadOnly() {
				return true;
			}

			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		};
	}

	/** The same content as a file on disk (a copy in the temporary folder), for editors outside the workbench. */
	public IStorageEditorInput asPathEditorInput(IProgressMonitor monitor) throws IOException {
		File copy = new File(Files.createTempDirectory("remote-file").toFile(), file.getName()); //$NON-NLS-1$
		try (InputStream in = getInputStreamProvider().getInputStream(monitor)) {
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (TeamRepositoryException e) {
			throw new IOException(e.getMessage(), e);
		}
		return new LocalCopy(copy);
	}

	public ITeamRepository getRepository() {
		return repository;
	}

	public StateId<?> getStateId() {
		return state;
	}

	public String getWorkspaceName() {
		return workspaceName;
	}

	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return file.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return workspaceName == null ? file.getName() : file.getName() + " (" + workspaceName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RemoteFileEditorInput && ((RemoteFileEditorInput) other).state.equals(state);
	}

	@Override
	public int hashCode() {
		return state.hashCode();
	}

	/** A file on disk holding a copy of the remote content. */
	private final class LocalCopy implements IStorageEditorInput, IPathEditorInput {

		private final File copy;

		LocalCopy(File copy) {
			this.copy = copy;
		}

		public IPath getPath() {
			return IPath.fromOSString(copy.getPath());
		}

		public IStorage getStorage() {
			return RemoteFileEditorInput.this.getStorage();
		}

		public boolean exists() {
			return copy.exists();
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return copy.getName();
		}

		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return copy.getPath();
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}
	}
}
