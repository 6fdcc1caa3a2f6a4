// Stand-in for the team platform: helpers of zComponent projects (the repository a shareable is shared with).
package com.ibm.team.enterprise.common.client.util;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import org.eclipse.core.runtime.NullProgressMonitor;

public final class ZComponentUtils {

	private ZComponentUtils() {
	}

	/** The connected repository the shareable is shared with, or null when it is not shared or not connected. */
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
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (share.getSharingDescriptor().getRepositoryId().equals(repository.getId())) {
				return repository;
			}
		}
		return null;
	}
}
