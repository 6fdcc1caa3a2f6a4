// Stand-in for the team platform: where a share comes from (repository, workspace, component).
package com.ibm.team.filesystem.client;

import com.ibm.team.repository.common.UUID;

public interface ISharingDescriptor {

	UUID getRepositoryId();

	String getRepositoryUri();
}
