// Stand-in for the team platform: the file system client of one repository.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.repository.client.ITeamRepository;

public class FileSystemManager {

	private final ITeamRepository repository;
	private final FileSystemServiceProxy service = new FileSystemServiceProxy();

	public FileSystemManager(ITeamRepository repository) {
		this.repository = repository;
	}

	public ITeamRepository teamRepository() {
		return repository;
	}

	public FileSystemServiceProxy getFileSystemService() {
		return service;
	}
}
