// Stand-in for the team platform: stores and reads content through the repository's content store.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.IContentManager;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.IContentService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.IProgressMonitor;

public class ContentManager implements IContentManager {

	private final TeamRepository repository;

	ContentManager(TeamRepository repository) {
		this.repository = repository;
	}

	private IContentService service() {
		return ClientLibraryContext.serviceProxy(repository, IContentService.class);
	}

	/**
	 * The monitor is ignored by every method of this stub, so it reports no progress and is never
	 * checked for cancellation, unlike the platform's content manager, which reports progress
	 * through it.
	 */
	public IContent storeContent(String contentType, String content, IProgressMonitor monitor) throws TeamRepositoryException {
		return service().storeContent(contentType, "UTF-8", new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
	}

	public IContent storeContent(String contentType, String characterEncoding, InputStream data, IProgressMonitor monitor) throws TeamRepositoryException {
		return service().storeContent(contentType, characterEncoding, data);
	}

	public void retrieveContent(IContent content, OutputStream out, IProgressMonitor monitor) throws TeamRepositoryException {
		service().retrieveContent(content, out);
	}

	public InputStream retrieveContentStream(IContent content, IProgressMonitor monitor) throws TeamRepositoryException {
		return service().retrieveContentStream(content);
	}

	/** Copies the stream to the output (neither is closed). */
	public static void read(java.io.InputStream in, java.io.OutputStream out) throws java.io.IOException {
		in.transferTo(out);
	}
}
