// Stand-in for the team platform: the stored content of one file state (bytes, encoding, line delimiter, hash).
package com.ibm.team.filesystem.common;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.scm.common.ContentHash;

public interface IFileContent extends IContent {

	FileLineDelimiter getLineDelimiter();

	/** The hash of the stored bytes. */
	ContentHash getHash();

	/** The size of the stored bytes. */
	long getSize();
}
