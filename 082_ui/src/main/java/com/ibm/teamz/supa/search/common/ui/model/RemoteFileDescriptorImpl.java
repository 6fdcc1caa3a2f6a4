/*
 * Turns the string ids of a FileElement or CtxMatch into the UUIDs of an IRemoteFileDescriptor.
 * The conversion happens at construction, so later getters only return fields.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import com.ibm.team.enterprise.metadata.query.ui.IRemoteFileDescriptor;
import com.ibm.team.repository.common.UUID;

class RemoteFileDescriptorImpl implements IRemoteFileDescriptor {
	private final UUID repoUUID;
    private final UUID streamUUID;
    private final UUID componentUUID;
    private final UUID fileUUID;
    
	RemoteFileDescriptorImpl(FileElement fileElement) {
		FileElement.RemoteFileIdentifier rfID=fileElement.getRemoteFileIdentifier();
		// The repository must be set: a null one throws NullPointerException here, as getId is
		// called on it.
		repoUUID=rfID.repository.getId();
		// The associate workspace id is exposed as the stream UUID.
		streamUUID=UUID.valueOf(rfID.associateWorkspaceUUIDValue);
		componentUUID=UUID.valueOf(rfID.associateComponentUUIDValue);
		fileUUID=UUID.valueOf(rfID.fileItemId);
	}

	public RemoteFileDescriptorImpl(CtxMatch match) {
		repoUUID=match.getRepository().getId();
		streamUUID=UUID.valueOf(match.getAssociateWorkspace());
		componentUUID=UUID.valueOf(match.getAssociateComponent());
		fileUUID=UUID.valueOf(match.getFileItemId());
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
