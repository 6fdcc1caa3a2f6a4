// Stand-in for the team platform: a share root of a sandbox.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;

public class Share implements IShare {

	private final ISandbox sandbox;

	private final IRelativeLocation path;

	private final ISharingDescriptor descriptor;

	public Share(ISandbox sandbox, IRelativeLocation path, ISharingDescriptor descriptor) {
		this.sandbox = sandbox;
		this.path = path;
		this.descriptor = descriptor;
	}

	public ISharingDescriptor getSharingDescriptor() {
		return descriptor;
	}

	public IShareable getShareable() {
		ResourceType type = descriptor == null ? ResourceType.FOLDER : ResourceType.getResourceType(descriptor.getRootVersionable());
		return sandbox.findShareable(path, type == null ? ResourceType.FOLDER : type);
	}

	public IRelativeLocation getPath() {
		return path;
	}

	public ISandbox getSandbox() {
		return sandbox;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Share && ((Share) obj).sandbox == sandbox && ((Share) obj).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return "Share " + sandbox.getRoot() + " " + path; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
