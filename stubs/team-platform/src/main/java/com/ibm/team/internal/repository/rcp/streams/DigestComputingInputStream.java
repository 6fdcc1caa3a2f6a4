// Stand-in for the team platform: an input stream computing the digest and size of the bytes read.
package com.ibm.team.internal.repository.rcp.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class DigestComputingInputStream extends FilterInputStream {

	private final MessageDigest digest;

	private long size;

	private byte[] finalDigest;

	public DigestComputingInputStream(InputStream in, MessageDigest digest) {
		super(in);
		this.digest = digest;
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		if (b >= 0) {
			digest.update((byte) b);
			size++;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0) {
			digest.update(b, off, n);
			size += n;
		}
		return n;
	}

	/**
	 * Unlike FilterInputStream, which hands skip to the wrapped stream, this reads the skipped
	 * bytes, so they still enter the digest and the size.
	 */
	@Override
	public long skip(long n) throws IOException {
		byte[] buffer = new byte[(int) Math.min(n, 8192)];
		long skipped = 0;
		while (skipped < n) {
			int read = read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
			if (read < 0) {
				break;
			}
			skipped += read;
		}
		return skipped;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	/** The digest of the bytes read so far (computed once). */
	public synchronized byte[] getFinalDigest() {
		if (finalDigest == null) {
			finalDigest = digest.digest();
		}
		return finalDigest.clone();
	}

	public long getContentSize() {
		return size;
	}
}
