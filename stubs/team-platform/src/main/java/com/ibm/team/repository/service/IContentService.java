// Stand-in for the team platform: the server's content (bytes) store.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;
import java.io.OutputStream;

public interface IContentService {

	/** Stores the bytes read from the stream and answers the content that describes them. */
	IContent storeContent(String contentType, String characterEncoding, InputStream data) throws TeamRepositoryException;

	/** Writes the stored bytes of the content to the stream. */
	void retrieveContent(IContent content, OutputStream out) throws TeamRepositoryException;

	InputStream retrieveContentStream(IContent content) throws TeamRepositoryException;
}
