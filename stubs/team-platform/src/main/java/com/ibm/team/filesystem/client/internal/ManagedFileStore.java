// Stand-in for the team platform: a file store of a sandbox path that forwards to the store of the storage.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/** A move goes to the canonical form of the destination (subclasses say what that is). */
public class ManagedFileStore extends FileStore {

	private final ILocation sandboxRoot;
	private final IRelativeLocation path;
	private final IFileStore base;

	public ManagedFileStore(ILocation sandboxRoot, IRelativeLocation path, IFileStore base) {
		this.sandboxRoot = sandboxRoot;
		this.path = path;
		this.base = base;
	}

	/** The store a move writes to for the destination. */
	protected IFileStore getCanonicalFileStore(IFileStore destination, SubMonitor progress) throws CoreException {
		return destination;
	}

	public ILocation getSandboxRoot() {
		return sandboxRoot;
	}

	public IRelativeLocation getPath() {
		return path;
	}

	@Override
	public String[] childNames(int options, IProgressMonitor monitor) throws CoreException {
		return base.childNames(options, monitor);
	}

	@Override
	public IFileInfo fetchInfo(int options, IProgressMonitor monitor) throws CoreException {
		return base.fetchInfo(options, monitor);
	}

	@Override
	public IFileStore getChild(String name) {
		return base.getChild(name);
	}

	@Override
	public String getName() {
		return base.getName();
	}

	@Override
	public IFileStore getParent() {
		return base.getParent();
	}

	@Override
	public InputStream openInputStream(int options, IProgressMonitor monitor) throws CoreException {
		return base.openInputStream(options, monitor);
	}

	@Override
	public OutputStream openOutputStream(int options, IProgressMonitor monitor) throws CoreException {
		return base.openOutputStream(options, monitor);
	}

	@Override
	public void delete(int options, IProgressMonitor monitor) throws CoreException {
		base.delete(options, monitor);
	}

	@Override
	public void putInfo(IFileInfo info, int options, IProgressMonitor monitor) throws CoreException {
		base.putInfo(info, options, monitor);
	}

	@Override
	public void move(IFileStore destination, int options, IProgressMonitor monitor) throws CoreException {
		SubMonitor progress = SubMonitor.convert(monitor, 2);
		IFileStore target = getCanonicalFileStore(destination instanceof ManagedFileStore ? ((ManagedFileStore) destination).base : destination,
				progress.newChild(1));
		base.move(target, options, progress.newChild(1));
	}

	@Override
	public URI toURI() {
		return base.toURI();
	}
}
