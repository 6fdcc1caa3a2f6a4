// Stand-in for the team platform: asked when content about to be replaced could not be backed up.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShareable;

public class BackupDilemmaHandler {

	private static final BackupDilemmaHandler DEFAULT = new BackupDilemmaHandler();

	public static BackupDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** 0 replaces the content without a backup, 1 cancels. */
	public int backupFailed(IShareable shareable, Exception failure) {
		return DilemmaHandler.CONTINUE;
	}
}
