// Stand-in for the team platform: unlocks versionables in a stream.
package com.ibm.team.filesystem.client.operations;

public interface IUnlockOperation {
}
