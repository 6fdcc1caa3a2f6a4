// Stand-in for the team platform: finds the copy file area of a location.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.ILocation;

public interface ICopyFileAreaManager {

	ICopyFileAreaManager instance = new CopyFileAreaManager();

	/** The copy file area of the sandbox the location is in (the location itself as a root if none is). */
	ICopyFileArea getCopyFileAreaForPath(ILocation location);

	/** The copy file area the location is in, or null when there is none yet. */
	ICopyFileArea getExistingCopyFileArea(ILocation location);

	/** Forgets the copy file area of a sandbox root. */
	void remove(ILocation root);

	/** Makes lock requests. */
	interface ICopyFileAreaLockRequestFactory {
		ICopyFileAreaLockRequest getLockRequest(ILocation root, java.util.Set<com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade> configurations,
				boolean write);
	}

	default ICopyFileAreaLockRequestFactory lockRequestFactory() {
		return new ICopyFileAreaLockRequestFactory() {
			public ICopyFileAreaLockRequest getLockRequest(final ILocation root,
					final java.util.Set<com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade> configurations, final boolean write) {
				return new ICopyFileAreaLockRequest() {
					public ILocation getRoot() {
						return root;
					}

					public java.util.Set<com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade> getConfigurations() {
						return configurations;
					}

					public boolean isWrite() {
						return write;
					}
				};
			}
		};
	}

	/** Locks the copy file areas of the requests (in the order of their roots, so locks never cross); released together. */
	default ICopyFileAreasLock lock(java.util.List<ICopyFileAreaLockRequest> requests, org.eclipse.core.runtime.IProgressMonitor monitor) {
		java.util.TreeMap<String, ICopyFileAreaLockRequest> ordered = new java.util.TreeMap<String, ICopyFileAreaLockRequest>();
		for (ICopyFileAreaLockRequest request : requests) {
			ordered.put(request.getRoot().getCanonicalForm().toOSString(), request);
		}
		final java.util.List<java.util.concurrent.locks.Lock> taken = new java.util.ArrayList<java.util.concurrent.locks.Lock>();
		for (java.util.Map.Entry<String, ICopyFileAreaLockRequest> entry : ordered.entrySet()) {
			java.util.concurrent.locks.ReentrantReadWriteLock lock = CopyFileAreaLocks.of(entry.getKey());
			java.util.concurrent.locks.Lock chosen = entry.getValue().isWrite() ? lock.writeLock() : lock.readLock();
			chosen.lock();
			taken.add(chosen);
		}
		return new ICopyFileAreasLock() {
			public void release(org.eclipse.core.runtime.IProgressMonitor m) {
				for (int i = taken.size() - 1; i >= 0; i--) {
					taken.get(i).unlock();
				}
				taken.clear();
			}
		};
	}
}
