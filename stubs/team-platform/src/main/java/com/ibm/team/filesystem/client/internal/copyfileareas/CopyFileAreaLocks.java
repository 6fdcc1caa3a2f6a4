// Stand-in for the team platform: the locks of the copy file areas of this client, by root.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class CopyFileAreaLocks {

	private static final Map<String, ReentrantReadWriteLock> LOCKS = new ConcurrentHashMap<String, ReentrantReadWriteLock>();

	private CopyFileAreaLocks() {
	}

	static ReentrantReadWriteLock of(String root) {
		LOCKS.putIfAbsent(root, new ReentrantReadWriteLock());
		return LOCKS.get(root);
	}
}
