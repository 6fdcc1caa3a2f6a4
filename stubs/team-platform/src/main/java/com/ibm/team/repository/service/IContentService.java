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

	/**
	 * Stores the size bytes read from the stream, checked against their length and checksum
	 * (TeamRepositoryException when they differ), with the line ends as the delimiter says.
	 */
	default IContent storeContent3(String contentType, String characterEncoding, com.ibm.team.repository.common.LineDelimiter lineDelimiter,
			InputStream data, long size, com.ibm.team.repository.common.UUID predecessor, com.ibm.team.repository.common.utils.HashCode hash)
			throws TeamRepositoryException {
		byte[] bytes;
		try {
			bytes = data.readAllBytes();
			if (bytes.length != size || (hash != null && !hash.equals(com.ibm.team.repository.common.utils.HashCode
					.createHashCode(new java.io.ByteArrayInputStream(bytes))))) {
				throw new TeamRepositoryException("The content read does not match its size or checksum"); //$NON-NLS-1$
			}
		} catch (java.io.IOException e) {
			throw new TeamRepositoryException(e);
		}
		return storeContent(contentType, characterEncoding, new java.io.ByteArrayInputStream(bytes));
	}
}
