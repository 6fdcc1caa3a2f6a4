/*
 * Pairs a workspace file with the repository ids needed to find its remote copy. Equality comes
 * from the file alone, so two elements for one file are equal even when their identifiers differ.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.resources.IFile;

public class FileElement extends ResourceWrapper{
    private final RemoteFileIdentifier remoteFileIdentifier;
    
    public static class RemoteFileIdentifier {
    	public ITeamRepository repository;
    	public String associateWorkspaceUUIDValue;
    	public String associateComponentUUIDValue;
    	public String fileItemId;
    	public String fileStateId;    	
    }

	public FileElement(IFile file, RemoteFileIdentifier remoteFileIdentifier) {
		super(file);
		this.remoteFileIdentifier=remoteFileIdentifier;
	}

	public RemoteFileIdentifier getRemoteFileIdentifier() {
		return remoteFileIdentifier;
	}

	public IFile getFile() {
		return (IFile)getResource();
	}
}
