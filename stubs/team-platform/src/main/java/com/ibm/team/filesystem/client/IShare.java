// Stand-in for the team platform: the root of a local tree shared with a repository workspace.
package com.ibm.team.filesystem.client;

public interface IShare {

	ISharingDescriptor getSharingDescriptor();

	IShareable getShareable();

	/** The path of the share root below the sandbox root. */
	IRelativeLocation getPath();

	ISandbox getSandbox();
}
