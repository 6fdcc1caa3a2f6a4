// Stand-in for the team platform: receives the content streams a content session retrieves.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;

public abstract class FileDownloadHandler {

	/** The stream of the content; the handler reads it (and may close it). */
	public abstract void downloadStreamAcquired(IFileItemHandle item, IFileContent content, InputStream in) throws TeamRepositoryException;

	/** The stream was handled (called after {@link #downloadStreamAcquired} returned). */
	public void downloadCompleted(IFileItemHandle item, IFileContent content) throws TeamRepositoryException {
		// nothing to do by default
	}

	/** The content could not be retrieved or handled. */
	public void downloadFailed(IFileItemHandle item, IFileContent content, Exception failure) {
		// nothing to do by default
	}
}
