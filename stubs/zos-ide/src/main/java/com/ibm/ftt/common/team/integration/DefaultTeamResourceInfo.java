// Stand-in for the z/OS IDE platform: base of team resource infos: the resource, sent as text in UTF-8.
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;

public class DefaultTeamResourceInfo implements ITeamResourceInfo {

	protected Object resource;
	private IPath remoteSandboxPath;

	public DefaultTeamResourceInfo(Object resource) {
		this.resource = resource;
	}

	public Object getResource() {
		return resource;
	}

	public String getIdentifier() {
		return String.valueOf(resource);
	}

	public TRANSFER_MODE getTransferMode() {
		return TRANSFER_MODE.TEXT;
	}

	public String getLocalCodePage() throws UnsupportedOperationException {
		return "UTF-8"; //$NON-NLS-1$
	}

	public String getRemoteCodePage() throws UnsupportedOperationException {
		return getLocalCodePage();
	}

	public IPath getLocalSandboxPath() {
		return null;
	}

	public IPath getRemoteSandboxPath() {
		return remoteSandboxPath;
	}

	public void setRemoteSandboxPath(IPath remoteSandboxPath) {
		this.remoteSandboxPath = remoteSandboxPath;
	}

	@Override
	public String toString() {
		return getIdentifier();
	}
}
