// Stand-in for the team platform's UI: checks a repository connection before a job works on it.
package com.ibm.team.foundation.rcp.ui.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.NotLoggedInException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class FoundationUIUtils {

	private FoundationUIUtils() {
	}

	/**
	 * OK when the repository is logged in. Otherwise an ERROR status with a NotLoggedInException;
	 * with {@code login} true a login is tried first.
	 */
	public static IStatus validateRepository(ITeamRepository repository, boolean login, IProgressMonitor monitor) {
		if (!repository.loggedIn() && login) {
			try {
				repository.login(monitor);
			} catch (Exception e) {
				return new Status(IStatus.ERROR, "com.ibm.team.foundation.rcp.ui", e.getMessage(), e); //$NON-NLS-1$
			}
		}
		if (repository.loggedIn()) {
			return Status.OK_STATUS;
		}
		return new Status(IStatus.ERROR, "com.ibm.team.foundation.rcp.ui", repository.getRepositoryURI(), //$NON-NLS-1$
				new NotLoggedInException(repository.getRepositoryURI()));
	}
}
