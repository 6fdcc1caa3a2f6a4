// Stand-in for the team platform: the hash (SHA-1) of stored file content.
package com.ibm.team.scm.common;

import com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream;
import com.ibm.team.internal.repository.rcp.streams.DigestComputingOutputStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class ContentHash implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ALGORITHM = "SHA-1"; //$NON-NLS-1$

	private final byte[] digest;

	private ContentHash(byte[] digest) {
		this.digest = digest.clone();
	}

	public static ContentHash valueOf(byte[] digest) {
		return new ContentHash(digest);
	}

	/** The hash written by {@link #toString()}. */
	public static ContentHash fromString(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new ContentHash(bytes);
	}

	/** The hash of the bytes. */
	public static ContentHash hashOf(byte[] bytes) {
		try {
			return new ContentHash(getHashDigest().digest(bytes));
		} catch (ContentHashAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new digest of the algorithm content hashes use. */
	public static MessageDigest getHashDigest() throws ContentHashAlgorithmException {
		try {
			return MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			throw new ContentHashAlgorithmException(e.getMessage(), e);
		}
	}

	/** A stream computing the hash and size of what is read through it. */
	public static DigestComputingInputStream getDigestComputingStream(InputStream in) throws ContentHashAlgorithmException {
		return new DigestComputingInputStream(in, getHashDigest());
	}

	/** A stream computing the hash and size of what is written through it. */
	public static DigestComputingOutputStream getDigestComputingOutputStream(OutputStream out) throws ContentHashAlgorithmException {
		return new DigestComputingOutputStream(out, getHashDigest());
	}

	public byte[] getBytes() {
		return digest.clone();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ContentHash && Arrays.equals(digest, ((ContentHash) obj).digest);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(digest);
	}

	@Override
	public String toString() {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", Integer.valueOf(b & 0xff))); //$NON-NLS-1$
		}
		return hex.toString();
	}
}
