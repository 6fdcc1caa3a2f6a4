// Stand-in for the team platform's UI: helpers of the enterprise extensions UI.
package com.ibm.team.enterprise.common.ui.util;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import org.eclipse.core.runtime.NullProgressMonitor;

public final class Utils {

	private Utils() {
	}

	/** The known (logged in or used) repository with the id, or null. */
	public static ITeamRepository getTeamRepository(com.ibm.team.repository.common.UUID repositoryId) {
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repositoryId != null && repositoryId.equals(repository.getId())) {
				return repository;
			}
		}
		return null;
	}

	/**
	 * The repository the shareable is shared with: a known repository with the share's repository
	 * id, else the one at the share's URI. Null when the shareable is null or not shared.
	 */
	public static ITeamRepository getTeamRepository(IShareable shareable) {
		if (shareable == null) {
			return null;
		}
		IShare share;
		try {
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {
			return null;
		}
		if (share == null) {
			return null;
		}
		ISharingDescriptor descriptor = share.getSharingDescriptor();
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (descriptor.getRepositoryId() != null && descriptor.getRepositoryId().equals(repository.getId())) {
				return repository;
			}
		}
		return TeamPlatform.getTeamRepositoryService().getTeamRepository(descriptor.getRepositoryUri(), 0);
	}
}
