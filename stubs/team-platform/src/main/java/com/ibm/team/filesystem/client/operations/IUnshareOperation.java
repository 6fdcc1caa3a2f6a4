// Stand-in for the team platform: stops sharing local files.
package com.ibm.team.filesystem.client.operations;

public interface IUnshareOperation {
}
