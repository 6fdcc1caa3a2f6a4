// Stand-in for the team platform: changes the properties (encoding, line delimiter, user properties) of loaded files.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IChangePropertiesOperation extends IFileSystemOperation {

	/** Sets (null value: removes) user properties of the shareable. */
	void setProperties(IShareable shareable, Map<String, String> properties);

	/** Changes the line delimiter of the loaded file. */
	void setLineDelimiter(IShareable shareable, com.ibm.team.filesystem.common.FileLineDelimiter lineDelimiter);

	void run(IProgressMonitor monitor) throws FileSystemException;

	/** Changes the content type of the loaded file. */
	void setContentType(IShareable shareable, String contentType);
}
