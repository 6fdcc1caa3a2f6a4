// Stand-in for the team platform: the content of a local file could not be read.
package com.ibm.team.filesystem.client.internal.exceptions;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;

public class ContentRetrievalFailure extends FileSystemException {

	private static final long serialVersionUID = 1L;

	private final IRelativeLocation path;

	public ContentRetrievalFailure(String message, IRelativeLocation path) {
		super(message);
		this.path = path;
	}

	public ContentRetrievalFailure(String message, IRelativeLocation path, Throwable cause) {
		super(message, cause);
		this.path = path;
	}

	public IRelativeLocation getPath() {
		return path;
	}
}
