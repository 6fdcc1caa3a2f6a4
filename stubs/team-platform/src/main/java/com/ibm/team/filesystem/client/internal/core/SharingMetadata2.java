// Stand-in for the team platform: the sharing descriptors of the share roots of a sandbox.
package com.ibm.team.filesystem.client.internal.core;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISharingDescriptor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A share may not be nested in another one or hold one: {@link #findConflictingShare} answers the
 * share a new share at a path would conflict with. Storage types relax this by subclassing (their
 * metadata factory creates the subclass).
 */
public class SharingMetadata2 extends com.ibm.team.filesystem.client.internal.api.storage.AbstractSharingMetadata {

	private final ILocation copyFileAreas;

	private final boolean caseSensitive;

	private final ILocation sandbox;

	private final Map<IRelativeLocation, ISharingDescriptor> descriptors = new LinkedHashMap<IRelativeLocation, ISharingDescriptor>();

	public SharingMetadata2(ILocation copyFileAreas, boolean caseSensitiveSandbox, ILocation sandbox) throws FileSystemException {
		this.copyFileAreas = copyFileAreas;
		this.caseSensitive = caseSensitiveSandbox;
		this.sandbox = sandbox;
	}

	public ILocation getCopyFileAreaRoot() {
		return copyFileAreas;
	}

	public ILocation getSandboxRoot() {
		return sandbox;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/** The descriptor of the share rooted at the path, or null. */
	public synchronized ISharingDescriptor getSharingDescriptor(IRelativeLocation path) throws FileSystemException {
		return descriptors.get(path);
	}

	/** The path of a share at, above or below the path, or null. */
	public synchronized IRelativeLocation findConflictingShare(IRelativeLocation path) throws FileSystemException {
		for (IRelativeLocation shared : descriptors.keySet()) {
			if (shared.isPrefixOf(path) || path.isPrefixOf(shared)) {
				return shared;
			}
		}
		return null;
	}

	public synchronized void setSharingDescriptor(IRelativeLocation path, ISharingDescriptor descriptor) throws FileSystemException {
		if (descriptor == null) {
			descriptors.remove(path);
		} else {
			descriptors.put(path, descriptor);
		}
	}

	/** Every share root with its descriptor. */
	public synchronized Map<IRelativeLocation, ISharingDescriptor> getSharingDescriptors() {
		return new LinkedHashMap<IRelativeLocation, ISharingDescriptor>(descriptors);
	}

	private int pagingSize;

	/** How many items one read of the metadata takes at a time (a hint; the metadata is read whole here). */
	public synchronized void setPagingSize(int pagingSize) {
		this.pagingSize = pagingSize;
	}

	public synchronized int getPagingSize() {
		return pagingSize;
	}
}
