// Stand-in for the team platform: supplies the bytes of content to be stored (possibly more than once).
package com.ibm.team.scm.client.content;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractVersionedContentManagerInputStreamProvider {

	/** A new stream of the bytes (the index counts the reads). */
	public abstract InputStream getInputStream(int index) throws IOException, TeamRepositoryException;

	/** Lets a subclass filter the bytes read. */
	public InputStream wrapInputStream(InputStream baseInput) throws IOException, TeamRepositoryException {
		return baseInput;
	}

	/** Releases what the provider holds. */
	public void dispose() throws IOException, TeamRepositoryException {
		// nothing held
	}
}
