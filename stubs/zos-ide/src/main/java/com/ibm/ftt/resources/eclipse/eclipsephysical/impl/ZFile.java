// Stand-in for the z/OS IDE platform: a file of the local workspace.
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import java.io.InputStream;
import java.io.UncheckedIOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;

/** The physical file of a workspace file (the source of a copy or drag and drop to z/OS); it has no system or container of the z/OS model. */
public class ZFile extends File implements IPhysicalFile {

	private final ResourcePublisher publisher = new ResourcePublisher();
	private boolean stale;

	public ZFile(IFile referent) {
		super(referent);
	}

	public InputStream getContents(boolean refresh) {
		try {
			return ((IFile) getReferent()).getContents(refresh);
		} catch (CoreException e) {
			throw new UncheckedIOException(new java.io.IOException(e.getMessage(), e));
		}
	}

	public IContainer getParent() {
		return null;
	}

	public IOSImage getSystem() {
		return null;
	}

	public boolean exists() {
		return getReferent().exists();
	}

	public long getModificationStamp() {
		return exists() ? getReferent().getLocalTimeStamp() : 0;
	}

	public long getModificationStamp(boolean refresh) {
		return getModificationStamp();
	}

	public boolean isStale() {
		return stale;
	}

	public void setStale(boolean stale) {
		this.stale = stale;
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		try {
			getReferent().delete(force, monitor);
		} catch (CoreException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.eclipse", -1, e); //$NON-NLS-1$
		}
	}

	public IPath getFullPath() {
		return getReferent().getFullPath();
	}

	public ResourcePublisher getResourcePublisher() {
		return publisher;
	}
}
