// Stand-in for the team platform: keeps content about to be replaced (registered per storage type).
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IBackupHandler {

	/** The extension point backup handlers are registered at (element backupHandler: storageId, class). */
	String EXTENSION_POINT = "com.ibm.team.filesystem.client.backupHandlers"; //$NON-NLS-1$

	/** True if content is copied to the shed before it is replaced; false if this handler does the backup. */
	boolean supportsShedBackup();

	void backupInShed(IShareable itemToBackup, IProgressMonitor monitor) throws FileSystemException;
}
