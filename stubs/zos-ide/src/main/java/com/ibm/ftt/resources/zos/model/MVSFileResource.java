// Stand-in for the z/OS IDE platform: the remote-systems view's object of an MVS data set or member.
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.PlatformObject;

public class MVSFileResource extends PlatformObject {

	private final IZOSResource resource;

	public MVSFileResource(IZOSResource resource) {
		this.resource = resource;
	}

	public IZOSResource getZOSResource() {
		return resource;
	}

	public String getName() {
		return resource.getName();
	}

	@Override
	public String toString() {
		return resource.toString();
	}
}
