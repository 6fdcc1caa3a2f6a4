// Stand-in for the z/OS IDE platform: the remote-systems view's object of an MVS data set or member.
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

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

	/** True for a member or a sequential data set (something with contents). */
	public boolean isFile() {
		return resource instanceof IPhysicalFile;
	}

	/** DATA.SET(MEMBER) for a member, DATA.SET for a data set. */
	public String getAbsolutePath() {
		if (resource instanceof IZOSDataSetMember) {
			IZOSDataSetMember member = (IZOSDataSetMember) resource;
			return member.getDataset().getName() + "(" + member.getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return resource.getName();
	}

	/** The connection of the resource's system. */
	public IHost getSystemConnection() {
		Object implementation = resource.getSystem().getSystemImplementation();
		return implementation instanceof ISubSystem ? ((ISubSystem) implementation).getHost() : null;
	}

	@Override
	public String toString() {
		return resource.toString();
	}
}
