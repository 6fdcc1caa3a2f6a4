// Stand-in for the team platform: a checksum (SHA-256) of content bytes.
package com.ibm.team.repository.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class HashCode {

	private final byte[] digest;

	private HashCode(byte[] digest) {
		this.digest = digest;
	}

	/** The checksum of the bytes read from the stream up to its end (the stream is not closed). */
	public static HashCode createHashCode(InputStream in) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-256"); //$NON-NLS-1$
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
			md.update(buffer, 0, n);
		}
		return new HashCode(md.digest());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HashCode && Arrays.equals(digest, ((HashCode) o).digest);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(digest);
	}

	@Override
	public String toString() {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b)); //$NON-NLS-1$
		}
		return hex.toString();
	}
}
