// Stand-in for the team platform: a share whose loaded state is not the state its workspace holds.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShare;

public interface IShareOutOfSync {

	IShare getShare();
}
