// Stand-in for the team platform: told about content downloads of a load or update.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;

public interface IDownloadListener {

	void downloadStarted(ILocation sandboxRoot, IRelativeLocation path, long estimatedSize);
}
