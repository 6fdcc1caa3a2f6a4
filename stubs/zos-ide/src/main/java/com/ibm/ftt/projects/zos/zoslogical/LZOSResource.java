// Stand-in for the z/OS IDE platform: a resource of an MVS subproject, standing for a z/OS resource.
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.PlatformObject;

public class LZOSResource extends PlatformObject implements ILZOSResource {

	private final ILZOSSubProject subProject;
	private final IZOSResource physical;

	public LZOSResource(ILZOSSubProject subProject, IZOSResource physical) {
		this.subProject = subProject;
		this.physical = physical;
	}

	public String getName() {
		return physical.getName();
	}

	public IZOSResource getPhysicalResource() {
		return physical;
	}

	public com.ibm.ftt.resources.core.physical.IOSImage getSystem() {
		return physical.getSystem();
	}

	public ILZOSSubProject getSubProject() {
		return subProject;
	}

	@Override
	public String toString() {
		return subProject.getName() + ":" + physical; //$NON-NLS-1$
	}
}
