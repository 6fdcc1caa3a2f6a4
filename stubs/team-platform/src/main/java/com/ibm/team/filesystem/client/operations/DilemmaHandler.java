// Stand-in for the team platform: the base of the handlers an operation asks when it meets a problem.
package com.ibm.team.filesystem.client.operations;

public class DilemmaHandler {

	/** Answer: go on. */
	public static final int CONTINUE = 0;

	/** Answer: cancel the operation. */
	public static final int CANCEL = 1;

	/** The handler asked when content about to be replaced cannot be backed up. */
	public BackupDilemmaHandler getBackupDilemmaHandler() {
		return BackupDilemmaHandler.getDefault();
	}
}
