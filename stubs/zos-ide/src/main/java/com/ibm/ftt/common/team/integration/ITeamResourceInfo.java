// Stand-in for the z/OS IDE platform: a shared resource as its team proxy describes it.
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;

public interface ITeamResourceInfo extends IResourceInfo {

	String getIdentifier();

	IPath getLocalSandboxPath();

	IPath getRemoteSandboxPath();

	void setRemoteSandboxPath(IPath remoteSandboxPath);
}
