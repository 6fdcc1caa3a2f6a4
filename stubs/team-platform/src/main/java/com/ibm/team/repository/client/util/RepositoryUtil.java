// Stand-in for the team platform: repository facts for clients.
package com.ibm.team.repository.client.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public final class RepositoryUtil {

	private RepositoryUtil() {
	}

	/** The version of the repository (see TeamRepository.getRepositoryVersion); asking the server may fail. */
	public static String getRepositoryVersion(ITeamRepository repository, IProgressMonitor monitor) throws TeamRepositoryException {
		return ((TeamRepository) repository).getRepositoryVersion();
	}
}
