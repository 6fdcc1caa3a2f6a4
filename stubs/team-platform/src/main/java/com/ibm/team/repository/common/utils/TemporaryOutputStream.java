// Stand-in for the team platform: an output stream that keeps what is written for reading it back later.
package com.ibm.team.repository.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/** Keeps the bytes in memory; they can be read back any number of times until disposed. */
public class TemporaryOutputStream extends ByteArrayOutputStream {

	private TemporaryOutputStream(int size) {
		super(Math.max(32, size));
	}

	/** A stream for about that many bytes. */
	public static TemporaryOutputStream getTemporaryOutputStream(long estimatedLength) {
		return new TemporaryOutputStream((int) Math.min(estimatedLength, 1 << 20));
	}

	/** The bytes written so far. */
	public synchronized InputStream getInputStream(IProgressMonitor monitor) {
		return new ByteArrayInputStream(toByteArray());
	}

	/** Forgets the bytes. */
	public synchronized void dispose() {
		reset();
		buf = new byte[0];
	}
}
