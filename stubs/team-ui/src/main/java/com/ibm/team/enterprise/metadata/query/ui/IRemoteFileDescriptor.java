// Stand-in for the team platform UI: names a file in a repository stream (what metadata queries open).
package com.ibm.team.enterprise.metadata.query.ui;

import com.ibm.team.repository.common.UUID;

public interface IRemoteFileDescriptor {

	UUID getRepoUUID();

	UUID getStreamUUID();

	UUID getComponentUUID();

	UUID getFileUUID();
}
