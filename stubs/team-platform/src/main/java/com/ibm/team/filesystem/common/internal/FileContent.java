// Stand-in for the team platform: the EMF form of a file content.
package com.ibm.team.filesystem.common.internal;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.repository.common.model.Content;
import com.ibm.team.scm.common.ContentHash;

public interface FileContent extends Content, IFileContent {

	void setLineDelimiter(FileLineDelimiter delimiter);

	void setHash(ContentHash hash);
}
