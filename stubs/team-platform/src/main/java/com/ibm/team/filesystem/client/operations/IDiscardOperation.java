// Stand-in for the team platform: discards change sets from a workspace.
package com.ibm.team.filesystem.client.operations;

public interface IDiscardOperation {
}
