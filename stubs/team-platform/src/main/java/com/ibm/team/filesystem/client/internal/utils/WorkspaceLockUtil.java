// Stand-in for the team platform: locks workspaces in this client while operations read or change what is loaded from them.
package com.ibm.team.filesystem.client.internal.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.core.runtime.IProgressMonitor;

public final class WorkspaceLockUtil {

	private static final Map<String, ReentrantReadWriteLock> LOCKS = new ConcurrentHashMap<String, ReentrantReadWriteLock>();

	private WorkspaceLockUtil() {
	}

	private static ReentrantReadWriteLock lockOf(String workspaceId) {
		ReentrantReadWriteLock lock = LOCKS.get(workspaceId);
		if (lock == null) {
			LOCKS.putIfAbsent(workspaceId, new ReentrantReadWriteLock());
			lock = LOCKS.get(workspaceId);
		}
		return lock;
	}

	/** Takes read locks on the workspaces of the configurations (in a fixed order, so locks never cross). */
	public static FlowNodeLock acquireReadForConfigurations(java.util.Collection<ConfigurationFacade> configurations, IProgressMonitor monitor) {
		TreeMap<String, ReentrantReadWriteLock> wanted = new TreeMap<String, ReentrantReadWriteLock>();
		for (ConfigurationFacade configuration : configurations) {
			String id = configuration.getConnection().getContextHandle().getItemId().getUuidValue();
			wanted.put(id, lockOf(id));
		}
		List<Lock> taken = new ArrayList<Lock>();
		for (ReentrantReadWriteLock lock : wanted.values()) {
			lock.readLock().lock();
			taken.add(lock.readLock());
		}
		return new FlowNodeLock(taken);
	}

	/** Takes the write lock of a workspace (operations that change it). */
	public static FlowNodeLock acquireWrite(String workspaceId) {
		Lock lock = lockOf(workspaceId).writeLock();
		lock.lock();
		List<Lock> taken = new ArrayList<Lock>();
		taken.add(lock);
		return new FlowNodeLock(taken);
	}

	public static void release(FlowNodeLock lock) {
		if (lock == null) {
			return;
		}
		List<Lock> locks = lock.getLocks();
		for (int i = locks.size() - 1; i >= 0; i--) {
			locks.get(i).unlock();
		}
	}
}
