/*
 * Builds DD names as "ZEE" plus five digits from a static counter shared through one lazily
 * created instance, so each get call returns the next number.
 */
package com.ibm.teamz.fileagent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton to generate unique DD names.
 */
public class UniqueDD  {
	private static volatile UniqueDD instance;
	private static final AtomicInteger ddCounter = new AtomicInteger(0);

	private UniqueDD() {
	}

	public synchronized String get() {
		final String pfx = "ZEE"; //$NON-NLS-1$
		final String sfx = String.format("%05d", ddCounter.incrementAndGet()); //$NON-NLS-1$
		// Only the last five digits are kept, so counter 42 gives ZEE00042 and counter 123456
		// gives ZEE23456.
		return new StringBuilder(pfx).append(sfx.substring(sfx.length()  - 5)).toString();
	}

	public static UniqueDD getInstance() {
		// The second null check under the lock, with the volatile field, keeps concurrent first
		// callers from creating two instances.
		if (UniqueDD.instance == null) {
			synchronized (UniqueDD.class) {
				if (UniqueDD.instance == null) {
					UniqueDD.instance = new UniqueDD();
				}
			}
		}
		return UniqueDD.instance;
	}
}
