// Stand-in for the team platform's enterprise UI: what the impact analysis needs to know of shared resources and streams.
package com.ibm.team.enterprise.metadata.query.ui.util;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.core.resources.IResource;

public final class ImpactAnalysisUtils {

	private ImpactAnalysisUtils() {
	}

	/** True when the resource is shared with a repository through a sandbox. */
	public static boolean isShared(IResource resource) {
		IShareable shareable = resource == null ? null : (IShareable) resource.getAdapter(IShareable.class);
		try {
			return shareable != null && shareable.getShare(null) != null;
		} catch (FileSystemException e) {
			return false;
		}
	}

	/** The repository the shareable is shared with, or null. */
	public static ITeamRepository getTeamRepository(IShareable shareable) {
		return com.ibm.team.enterprise.common.client.util.ZComponentUtils.getTeamRepository(shareable);
	}

	/** The known repository with the id (UUID value), or null. */
	public static ITeamRepository getRepository(String repositoryId) {
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repository.getId() != null && repository.getId().getUuidValue().equals(repositoryId)) {
				return repository;
			}
		}
		return null;
	}

	/** The repository workspace the shareable was loaded from, or null. */
	public static IWorkspaceHandle getWorkspaceHandle(IShareable shareable) throws FileSystemException {
		IShare share = shareable.getShare(null);
		return share == null ? null : (IWorkspaceHandle) share.getSharingDescriptor().getConnectionHandle();
	}

	/** The stream the workspace delivers to; a stream is its own. */
	public static IWorkspace getWorkspaceStream(IWorkspace workspace, ITeamRepository repository) throws TeamRepositoryException {
		IWorkspaceHandle target = workspace.isStream() ? null
				: SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, null).getFlowTarget();
		return target == null ? workspace : (IWorkspace) repository.itemManager().fetchCompleteItem(target, 0, null);
	}

	/** The bindings the Query view shows of the impact analysis results, as its columns. */
	public static String[] getViewerColumns() {
		return new String[] { "filePath", "componentName" }; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
