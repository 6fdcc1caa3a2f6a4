// Stand-in for the team platform: keeps copies of local content a load or update replaces.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.api.storage.IBackupHandler;
import com.ibm.team.filesystem.client.operations.BackupDilemmaHandler;
import com.ibm.team.filesystem.client.operations.DilemmaHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Before content is replaced or deleted, the backup handler registered for the storage type is
 * asked; when it leaves the backup to the shed, local files are copied into the shed folder
 * (system property scm.shed.dir, default "scm-shed" in java.io.tmpdir).
 */
public class Shed {

	private final BackupDilemmaHandler handler;

	private File folder;

	public Shed(BackupDilemmaHandler handler) {
		this.handler = handler == null ? BackupDilemmaHandler.getDefault() : handler;
	}

	/** Keeps a copy of the shareable's content (if it has content that is not the one loaded). */
	public void backup(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		String storageId = shareable.getSandbox().getRoot().getStorageId();
		IBackupHandler backupHandler = backupHandler(shareable.getSandbox(), storageId);
		if (backupHandler != null && !backupHandler.supportsShedBackup()) {
			backupHandler.backupInShed(shareable, monitor);
			return;
		}
		File file = (File) shareable.getFullPath().getAdapter(File.class);
		if (file == null || !file.isFile() || isLoadedContent(shareable, file)) {
			return;
		}
		try {
			File target = new File(folder(), shareable.getLocalPath().toString());
			target.getParentFile().mkdirs();
			Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			if (handler.backupFailed(shareable, e) == DilemmaHandler.CANCEL) {
				throw new OperationCanceledException();
			}
		}
	}

	/** The backup handler registered for the storage type (made for the sandbox), or null. */
	private IBackupHandler backupHandler(com.ibm.team.filesystem.client.ISandbox sandbox, String storageId) {
		java.util.List<org.eclipse.core.runtime.IConfigurationElement> found = com.ibm.team.repository.common.internal.registry.Registrations
				.find(IBackupHandler.EXTENSION_POINT, "storageId", storageId); //$NON-NLS-1$
		if (found.isEmpty()) {
			return null;
		}
		String className = found.get(0).getAttribute("class"); //$NON-NLS-1$
		try {
			Class<?> type = Class.forName(className, true, com.ibm.team.repository.common.internal.registry.RegistryHost.classLoader());
			try {
				return (IBackupHandler) type.getConstructor(com.ibm.team.filesystem.client.ISandbox.class, BackupDilemmaHandler.class)
						.newInstance(sandbox, handler);
			} catch (NoSuchMethodException e) {
				return (IBackupHandler) type.getConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the backup handler " + className, e); //$NON-NLS-1$
		}
	}

	/** Keeps a copy of the content when it was changed locally after it was loaded. */
	public void backupIfDirty(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		backup(shareable, monitor);
	}

	private static boolean isLoadedContent(IShareable shareable, File file) throws FileSystemException {
		FileItemInfo info = ((IShareableInternal) shareable).getFileItemInfo(null);
		return info != null && info.getModificationStamp() == file.lastModified();
	}

	private synchronized File folder() {
		if (folder == null) {
			File base = new File(System.getProperty("scm.shed.dir", new File(System.getProperty("java.io.tmpdir"), "scm-shed").getPath())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			folder = new File(base, Long.toString(System.currentTimeMillis()));
		}
		return folder;
	}
}
