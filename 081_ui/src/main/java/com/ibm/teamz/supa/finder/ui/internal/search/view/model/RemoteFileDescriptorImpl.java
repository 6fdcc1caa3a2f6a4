/*
 * Holds the identifiers that locate a search result's file remotely: repository, stream, component
 * and file, each as a UUID. All four are read once in the constructor, from the result's
 * repository and its context result, and the getters only return the stored values.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import com.ibm.team.enterprise.metadata.query.ui.IRemoteFileDescriptor;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

class RemoteFileDescriptorImpl implements IRemoteFileDescriptor {

	private final UUID repoUUID;
	private final UUID streamUUID;
	private final UUID componentUUID;
	private final UUID fileUUID;

	RemoteFileDescriptorImpl(FinderSearchResult fsr) {
		repoUUID = fsr.getRepository().getId();
		ISearchResult searchResult = fsr.getCtxResult();
		// The stream identifier is parsed from the result's associated workspace UUID string.
		streamUUID = UUID.valueOf(searchResult.getAssociateWorkspaceUUID());
		componentUUID = UUID.valueOf(searchResult.getAssociateComponentUUID());
		fileUUID = UUID.valueOf(searchResult.getFileItemId());
	}

	@Override
	public UUID getRepoUUID() {
		return repoUUID;
	}

	@Override
	public UUID getStreamUUID() {
		return streamUUID;
	}

	@Override
	public UUID getComponentUUID() {
		return componentUUID;
	}

	@Override
	public UUID getFileUUID() {
		return fileUUID;
	}

}
