// Stand-in for the team platform: the failure when another process holds the lock of a copy file area (sandbox metadata).
package com.ibm.team.filesystem.client;

public class CopyFileAreaLockedByOtherProcess extends FileSystemException {

	private static final long serialVersionUID = 1L;

	public CopyFileAreaLockedByOtherProcess(String message) {
		super(message);
	}
}
