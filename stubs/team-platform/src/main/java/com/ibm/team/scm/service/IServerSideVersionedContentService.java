// Stand-in for the team platform: server service that reads the content of file states.
package com.ibm.team.scm.service;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.OutputStream;

public interface IServerSideVersionedContentService {

	/** Writes the content with that hash of the file state to the stream. */
	void fetchContent(IVersionableHandle state, ContentHash hash, OutputStream out) throws TeamRepositoryException;

	/** The same, for callers that already checked the caller may read the file. */
	void fetchContentTrusted(IVersionableHandle state, ContentHash hash, OutputStream out) throws TeamRepositoryException;
}
