// Stand-in for the team platform: how content is written to (or read from) local storage.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.common.FileLineDelimiter;

import java.util.Map;

public interface IFileOptions {

	boolean isExecutable();

	FileLineDelimiter getLineDelimiter();

	/** The encoding of the content as the repository keeps it. */
	String getCharacterEncoding();

	/** The user properties of the item (never null). */
	Map<String, String> getProperties();
}
