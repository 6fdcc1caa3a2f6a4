// Stand-in for the z/OS IDE platform: base of the z/OS resources (one object per resource, kept by its container).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

public abstract class ZOSResource extends PlatformObject implements IZOSResource {

	protected final ZOSSystemImage system;
	protected final IContainer parent;
	private final ResourcePublisher publisher = new ResourcePublisher();
	private boolean stale;

	protected ZOSResource(ZOSSystemImage system, IContainer parent) {
		this.system = system;
		this.parent = parent;
	}

	/** The local file or folder that holds the resource. */
	public abstract File getFile();

	public IContainer getParent() {
		return parent;
	}

	public IZOSSystemImage getSystem() {
		return system;
	}

	public boolean exists() {
		return getFile().exists();
	}

	public long getModificationStamp() {
		return getModificationStamp(false);
	}

	public long getModificationStamp(boolean refresh) {
		File file = getFile();
		return file.exists() ? file.lastModified() : 0L;
	}

	public boolean isStale() {
		return stale;
	}

	public void setStale(boolean stale) {
		this.stale = stale;
	}

	public ResourcePublisher getResourcePublisher() {
		return publisher;
	}

	/** DATA.SET.NAME[/MEMBER] (relative to its system). */
	public IPath getFullPath() {
		IPath path = parent instanceof ZOSResource ? ((ZOSResource) parent).getFullPath() : Path.EMPTY;
		return getName().length() == 0 ? path : path.append(getName());
	}

	/** The MVS file-system resource of a member; null for other resources. */
	public IMVSResource getMvsResource() {
		return null;
	}

	@Override
	public String toString() {
		return system.getName() + ":" + getFullPath(); //$NON-NLS-1$
	}
}
