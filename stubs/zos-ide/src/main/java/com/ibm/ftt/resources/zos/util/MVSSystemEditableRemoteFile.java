// Stand-in for the z/OS IDE platform: the remote file object of a local copy of an MVS member.
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.filesystem.IMVSResource;

public class MVSSystemEditableRemoteFile {

	private final IMVSResource resource;

	public MVSSystemEditableRemoteFile(IMVSResource resource) {
		this.resource = resource;
	}

	public IMVSResource getMvsResource() {
		return resource;
	}
}
