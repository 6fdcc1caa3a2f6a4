// Stand-in for the team platform: supplies content to be stored from a byte array.
package com.ibm.team.scm.client.content.util;

import com.ibm.team.scm.client.content.AbstractVersionedContentManagerInputStreamProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class VersionedContentManagerByteArrayInputStreamPovider extends AbstractVersionedContentManagerInputStreamProvider {

	private final byte[] bytes;

	public VersionedContentManagerByteArrayInputStreamPovider(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public InputStream getInputStream(int index) {
		return new ByteArrayInputStream(bytes);
	}
}
