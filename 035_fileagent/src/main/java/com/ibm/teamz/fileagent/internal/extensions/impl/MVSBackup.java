package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.api.storage.IBackupHandler;
import com.ibm.team.filesystem.client.operations.BackupDilemmaHandler;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This extension disables the backup tasks performed by the standard SCM client. This implementation simply stubs
 * out <code>IBackupHandler</code>.
 * 
 */
public class MVSBackup implements IBackupHandler {

    /**
     * Constructor.
     * 
     * @param sandbox the sandbox managed by this extension point.
     * @param handler backup dilemma handler.
     */
    public MVSBackup(ISandbox sandbox, BackupDilemmaHandler handler) {
        // intentionally empty.
    }
    
    /**
     * This method always returns false.
     * 
     * The result indicates whether or not the backup handler 
     * should be called to perform alternate backup logic; files
     * are never saved to a shed directory.
     * 
     * @return boolean Always returns false.
     */
    public boolean supportsShedBackup() {
        // Reporting no shed backup support is what switches off the standard client's backup.
        // backupInShed below does nothing either way, so no copy of replaced content is kept.
        return false;
    }

    /**
     * Stubbed by design.
     * 
     * Will not perform any functions.
     * 
     * @param itemToBackup specifies the item to backup.
     * @param monitor progress monitor.
     */
    public void backupInShed(IShareable itemToBackup, IProgressMonitor monitor) throws FileSystemException {
        // intentionally empty.
    }

}
