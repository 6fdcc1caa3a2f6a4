// Stand-in for the team platform: a reference to content (bytes) stored in the repository.
package com.ibm.team.repository.common;

/**
 * Describes bytes stored in the repository's content store: their id, their content type, the
 * character encoding of text content and the stored length.
 */
public interface IContent extends IHelper {

	String CONTENT_TYPE_TEXT = "text/plain"; //$NON-NLS-1$

	UUID getContentId();

	String getContentType();

	String getCharacterEncoding();

	long getRawLength();

	/** For text content the length in characters after decoding; otherwise the raw length. */
	long getEstimatedConvertedLength();
}
