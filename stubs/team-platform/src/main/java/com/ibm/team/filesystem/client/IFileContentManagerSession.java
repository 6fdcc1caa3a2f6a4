// Stand-in for the team platform: retrieves file contents and hands each stream to a download handler.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IFileContentManagerSession {

	/** Retrieves the content as stored (its encoding, its lines ended by its line delimiter). */
	void retrieveContent(IFileItemHandle file, IFileContent content, FileDownloadHandler handler) throws TeamRepositoryException;

	/** Retrieves the content converted to the encoding and line delimiter. */
	void retrieveContent(IFileItemHandle file, IFileContent content, String encoding, FileLineDelimiter delimiter,
			FileDownloadHandler handler) throws TeamRepositoryException;

	/** One (or more) of the expected transfers will not be asked for. */
	void decrementTransferCount(int count);

	/** Waits until every retrieval asked for is done. */
	void join() throws TeamRepositoryException;

	boolean isCanceled();
}
