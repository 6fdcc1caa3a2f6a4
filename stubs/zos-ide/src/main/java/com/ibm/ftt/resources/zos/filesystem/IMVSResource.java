// Stand-in for the z/OS IDE platform: an MVS file-system resource with a local (temporary) copy in the workspace.
package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

public interface IMVSResource {

	String getName();

	/** The extension of the local copy, "" for none. */
	String getExtension();

	/** The local copy (it exists once {@link #getFile} has run). */
	IFile getLocalResource();

	/**
	 * Downloads the resource into its local copy and answers the copy. The encodings, record
	 * length and options are those of the transfer; null and -1 mean the mapping's.
	 */
	IFile getFile(IProgressMonitor monitor, String localEncoding, boolean overwrite, int recordLength, int options, boolean binary,
			String hostEncoding, boolean refresh) throws RemoteFileException, InterruptedException;

	ResourcePublisher getResourcePublisher();

	IMVSFileSystem getMVSFileSystem();

	IZOSResource getZOSResource();
}
