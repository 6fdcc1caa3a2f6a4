// Stand-in for the team platform: stores and retrieves the contents of files.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.content.AbstractVersionedContentManagerInputStreamProvider;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IFileContentManager {

	/**
	 * Stores the bytes (in the encoding, lines ended as they are) and answers the content to set
	 * on a file; the predecessor (may be null) is the content it replaces.
	 */
	IFileContent storeContent(String encoding, FileLineDelimiter delimiter, AbstractVersionedContentManagerInputStreamProvider provider,
			IFileContent predecessor, IProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * Stores the bytes as {@link #storeContent(String, FileLineDelimiter, AbstractVersionedContentManagerInputStreamProvider, IFileContent, IProgressMonitor)}
	 * does; the hint (the hash of the content it replaces, a ContentHash) is not needed here.
	 */
	default IFileContent storeContent(String encoding, FileLineDelimiter delimiter, AbstractVersionedContentManagerInputStreamProvider provider,
			Object predecessorHintHash, IProgressMonitor monitor) throws TeamRepositoryException {
		return storeContent(encoding, delimiter, provider, (IFileContent) null, monitor);
	}

	/** The stored bytes of a file content. */
	InputStream retrieveContentStream(IFileItemHandle file, IFileContent content, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The stored bytes converted to the encoding and line delimiter. */
	InputStream retrieveContentStream(IFileItemHandle file, IFileContent content, String encoding, FileLineDelimiter delimiter,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** True if retrieving the content converts its line delimiters (it is text). */
	boolean convertDelimitersDuringRetrieval(IFileContent content);

	/** A session retrieving the contents of many files (expected: how many transfers will be asked). */
	IFileContentManagerSession createSession(int flags, boolean cancelOnFailure, String label, int expected, IProgressMonitor monitor);

	/** A session with no flags. */
	default IFileContentManagerSession createSession(String label, boolean cancelOnFailure, int expected, IProgressMonitor monitor) {
		return createSession(0, cancelOnFailure, label, expected, monitor);
	}
}
