// Stand-in for the team platform: hears when a copy file area becomes corrupt or is repaired.
package com.ibm.team.filesystem.client.internal.copyfileareas;

public interface ICorruptCopyFileAreaListener {

	void corrupt(ICorruptCopyFileAreaEvent event);
}
