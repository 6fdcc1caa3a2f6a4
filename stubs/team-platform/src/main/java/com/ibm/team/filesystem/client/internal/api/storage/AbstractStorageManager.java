// Stand-in for the team platform: the base a storage type's manager extends (locations, storages, content, load and update).
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IContentExaminer;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.StorageManager;
import com.ibm.team.filesystem.client.internal.load.HierarchicalLoadEvaluator;
import com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator;
import com.ibm.team.filesystem.client.operations.BackupDilemmaHandler;

/** What a storage type does not say otherwise: no EFS, the default content examiner, no backups. */
public abstract class AbstractStorageManager extends StorageManager {

	/** True when the storage can be reached through an Eclipse file system (EFS). */
	public boolean hasEFSSupport() {
		return false;
	}

	public IContentExaminer getContentExaminer(IShareable shareable) {
		return FileSystemCore.getContentExaminer(shareable.getFullPath().getStorageId());
	}

	/** Keeps the content a load replaces; null when the storage keeps none. */
	public IBackupHandler getBackupHandler(ISandbox sandbox, BackupDilemmaHandler backupDilemmaHandler) {
		return null;
	}

	/** Decides the order items are loaded in. */
	public ILoadEvaluator getLoadEvaluator() {
		return new HierarchicalLoadEvaluator();
	}

	/** True when the storage transforms content as it is written. */
	public boolean transformsContentsSet() {
		return false;
	}
}
