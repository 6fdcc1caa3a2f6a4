// Stand-in for the team platform: an output stream computing the digest and size of the bytes written.
package com.ibm.team.internal.repository.rcp.streams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public class DigestComputingOutputStream extends FilterOutputStream {

	private final MessageDigest digest;

	private long size;

	private byte[] finalDigest;

	public DigestComputingOutputStream(OutputStream out, MessageDigest digest) {
		super(out);
		this.digest = digest;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		digest.update((byte) b);
		size++;
	}

	/**
	 * Unlike FilterOutputStream, which loops over write(int), this sends the whole range to the
	 * wrapped stream in one call.
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		digest.update(b, off, len);
		size += len;
	}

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
