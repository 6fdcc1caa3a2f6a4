// Stand-in for the z/OS IDE platform: the editor locks on remote members (one editor holds a member for edit).
package com.ibm.ftt.resources.zos.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;

public final class LockManager {

	public static final LockManager INSTANCE = new LockManager();

	private final Map<IFile, Object> locks = new HashMap<IFile, Object>();

	private LockManager() {
	}

	/** Locks the local copy for the editor; false when another editor holds it. */
	public synchronized boolean lock(Object editor, IFile file) {
		Object holder = locks.get(file);
		if (holder != null && holder != editor) {
			return false;
		}
		locks.put(file, editor);
		return true;
	}

	public synchronized void unlock(Object editor, IFile file) {
		if (locks.get(file) == editor) {
			locks.remove(file);
		}
	}

	public synchronized boolean isLocked(IFile file) {
		return locks.containsKey(file);
	}
}
