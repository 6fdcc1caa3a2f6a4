// Stand-in for the team platform: finds the encoding, content type and line delimiter of local files (per storage type).
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IContentExaminer {

	/** Looks at the file as it is on disk. */
	IContentProperties examine(IShareable shareable, IProgressMonitor monitor) throws FileSystemException;

	/** The properties recorded for the loaded file (examining it when none are). */
	IContentProperties findStoredProperties(IShareable shareable, IProgressMonitor monitor) throws FileSystemException;

	String getEncoding(IShareable shareable, IProgressMonitor monitor) throws FileSystemException;
}
