// Stand-in for the team platform: accepts or discards change sets in a workspace and updates the sandboxes.
package com.ibm.team.filesystem.client.operations;

public interface IWorkspaceUpdateOperation {
}
