// Stand-in for the team platform: reads file contents from the repository's content store.
package com.ibm.team.scm.service.internal;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.service.IScmItemService;
import com.ibm.team.scm.service.IServerSideVersionedContentService;

import java.io.OutputStream;

public class ServerSideVersionedContentService extends AbstractService implements IServerSideVersionedContentService {

	/**
	 * This stub checks no read access and just delegates, unlike the team platform, whose
	 * fetchContent checks that the caller may read the file.
	 */
	public void fetchContent(IVersionableHandle state, ContentHash hash, OutputStream out) throws TeamRepositoryException {
		fetchContentTrusted(state, hash, out);
	}

	public void fetchContentTrusted(IVersionableHandle state, ContentHash hash, OutputStream out) throws TeamRepositoryException {
		IVersionable versionable = state instanceof IFileItem ? (IVersionable) state : getService(IScmItemService.class).fetchState(state, null);
		IFileContent content = versionable instanceof IFileItem ? ((IFileItem) versionable).getContent() : null;
		if (content == null || (hash != null && !hash.equals(content.getHash()))) {
			throw new TeamRepositoryException("The file state holds no content with the hash " + hash); //$NON-NLS-1$
		}
		getService(IContentService.class).retrieveContent(content, out);
	}
}
