// Stand-in for the team platform: content properties found for a file.
package com.ibm.team.filesystem.client.internal.magic;

import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.common.FileLineDelimiter;

public class ContentProperties implements IContentProperties {

	public static final String UNKNOWN_MIME_TYPE = "application/unknown"; //$NON-NLS-1$

	public static final ContentProperties UNKNOWN = new ContentProperties(null, UNKNOWN_MIME_TYPE, FileLineDelimiter.LINE_DELIMITER_NONE);

	private final String encoding;

	private final String mimeType;

	private final FileLineDelimiter delimiter;

	private final String contentTypeForMerge;

	private final boolean text;

	public ContentProperties(String encoding, String mimeType, FileLineDelimiter delimiter) {
		this(encoding, mimeType, delimiter, null, delimiter != null && delimiter != FileLineDelimiter.LINE_DELIMITER_NONE);
	}

	public ContentProperties(String encoding, String mimeType, FileLineDelimiter delimiter, String contentTypeForMerge, boolean text) {
		this.encoding = encoding;
		this.mimeType = mimeType;
		this.delimiter = delimiter;
		this.contentTypeForMerge = contentTypeForMerge;
		this.text = text;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getMimeType() {
		return mimeType;
	}

	public FileLineDelimiter getLineDelimiter() {
		return delimiter;
	}

	public String getContentTypeForMerge() {
		return contentTypeForMerge == null ? mimeType : contentTypeForMerge;
	}

	public boolean isText() {
		return text;
	}

	@Override
	public String toString() {
		return "ContentProperties(" + encoding + ", " + mimeType + ", " + delimiter + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
