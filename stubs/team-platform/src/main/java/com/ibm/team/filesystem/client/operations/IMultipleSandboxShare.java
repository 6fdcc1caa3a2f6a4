// Stand-in for the team platform: a configuration a share puts into more than one sandbox.
package com.ibm.team.filesystem.client.operations;

public interface IMultipleSandboxShare extends IMultipleSandboxLoad {

	/** The shareables the share would put into the sandboxes. */
	java.util.Collection<com.ibm.team.filesystem.client.IShareable> getShareables();
}
