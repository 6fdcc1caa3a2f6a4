// Stand-in for the team platform: moves folders in a workspace.
package com.ibm.team.filesystem.client.operations;

public interface IMoveFoldersOperation {
}
