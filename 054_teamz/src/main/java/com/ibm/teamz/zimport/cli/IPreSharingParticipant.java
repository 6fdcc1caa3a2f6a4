/*
 * Callback contract that receives the client configuration, repository, project area handle and
 * loaded projects grouped by string key, and may fail with a file system client exception.
 */
package com.ibm.teamz.zimport.cli;

import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;

public interface IPreSharingParticipant {
	void run(IClientConfiguration config, ITeamRepository repository, IProjectAreaHandle projectAreaItem, HashMap<String, List<IProject>> loadedProjects) throws FileSystemClientException;
}
