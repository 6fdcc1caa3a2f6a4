// Stand-in for the team platform: repairs the sharing metadata of a copy file area.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.FileSystemException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMetadataRepairOperation extends IFileSystemOperation {

	void run(IProgressMonitor monitor) throws FileSystemException;
}
