// Stand-in for the team platform: locks versionables in a stream.
package com.ibm.team.filesystem.client.operations;

public interface ILockOperation {
}
