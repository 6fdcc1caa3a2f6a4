/*
 * Supplies content to the versioned content manager from one temporary output stream that the
 * caller sets: every input stream request reads that stream, and wrapping returns streams
 * unchanged.
 */
package com.ibm.teamz.migration.operation.requires;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.utils.TemporaryOutputStream;
import com.ibm.team.scm.client.content.AbstractVersionedContentManagerInputStreamProvider;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.NullProgressMonitor;

public class VersionedContentManagerInputStreamProvider extends
		AbstractVersionedContentManagerInputStreamProvider {
	private TemporaryOutputStream temporaryOutputStream;

	@Override
	public void dispose() throws IOException, TeamRepositoryException {
		temporaryOutputStream.dispose();
	}

	@Override
	public InputStream getInputStream(int index) throws IOException,
			TeamRepositoryException {
		// The index is ignored, so every request gets a stream over the same buffered content; the
		// stream must be set first, here and in dispose, or a NullPointerException follows.
		return temporaryOutputStream.getInputStream(new NullProgressMonitor());
	}

	@Override
	public InputStream wrapInputStream(InputStream baseInput)
			throws IOException, TeamRepositoryException {
		return baseInput;
	}

	public void setTemporaryOutputStream(
			TemporaryOutputStream temporaryOutputStream) {
		this.temporaryOutputStream = temporaryOutputStream;
	}

	public TemporaryOutputStream getTemporaryOutputStream() {
		return temporaryOutputStream;
	}
}
