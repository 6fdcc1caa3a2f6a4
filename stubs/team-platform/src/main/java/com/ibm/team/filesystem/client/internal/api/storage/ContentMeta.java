// Stand-in for the team platform: the hash and length of content as written.
package com.ibm.team.filesystem.client.internal.api.storage;

import com.ibm.team.scm.common.ContentHash;

public class ContentMeta {

	private final ContentHash hash;
	private final long length;

	public ContentMeta(ContentHash hash, long length) {
		this.hash = hash;
		this.length = length;
	}

	public ContentHash getHash() {
		return hash;
	}

	public long getLength() {
		return length;
	}
}
