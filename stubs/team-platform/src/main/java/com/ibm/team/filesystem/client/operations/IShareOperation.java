// Stand-in for the team platform: shares local files into a workspace.
package com.ibm.team.filesystem.client.operations;

public interface IShareOperation {
}
