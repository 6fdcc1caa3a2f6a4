// Stand-in for the team platform: what a content examiner found out about a file (encoding, type, line delimiter).
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.common.FileLineDelimiter;

public interface IContentProperties {

	String getEncoding();

	String getMimeType();

	FileLineDelimiter getLineDelimiter();

	/** The content type merges use (null: the mime type). */
	String getContentTypeForMerge();

	boolean isText();
}
